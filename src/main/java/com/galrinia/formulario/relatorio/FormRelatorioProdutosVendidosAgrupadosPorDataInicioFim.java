/*
 * Shows a single borderless dialog with two calendars, for a start date and an end date, and
 * builds a report of products sold in that range, grouped by category. The button handler first
 * requires both dates and otherwise only shows a message. chamarRelatorio shows the processing
 * indicator and queries VendaRepository for the grouped rows. It passes them, with both dates
 * formatted as dd/MM/yyyy, to RelatorioDeProdutosVendidosAgrupadosPorCategoria.visualizar.
 * getInstancia keeps one shared dialog until the Escape binding clears it and disposes the window.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.dto.VendaProdutoCategoriaDTO;
import com.galrinia.relatorio.venda.RelatorioDeProdutosVendidosAgrupadosPorCategoria;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.towel.time.DateUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; null means the next call constructs a new
     * dialog.
     */
    private static FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim formRelatorioProdutosVendidosAgrupadosPorDataInicioFim;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim() {

        initComponents();

        //SETAR O ICONE DO SISTEMA NA BARRA DE TAREFA------------------------------
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false flag binds the key press rather than the release.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The shared field is reset before dispose so getInstancia builds a new dialog next time
        // instead of returning this disposed one.
        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosVendidosAgrupadosPorDataInicioFim = null;
                dispose();
            }
        };

        // add a keyboard action for the window
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        // Pairs with the ESCAPE name placed in the input map above; both names must match for the
        // key to trigger the action.
        getRootPane().getActionMap().put(
                "ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog only when the shared field is null, without locking.
     */
    public static FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim getInstancia() {
        if (formRelatorioProdutosVendidosAgrupadosPorDataInicioFim == null) {
            formRelatorioProdutosVendidosAgrupadosPorDataInicioFim = new FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim();
        }

        return formRelatorioProdutosVendidosAgrupadosPorDataInicioFim;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jLabel6 = new javax.swing.JLabel();

        // This close path disposes the window but leaves the static field set; only the Escape
        // action clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA"); // NOI18N
        // Undecorated, so there is no title bar or close button and Escape is the way to close the
        // window.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de produtos vendidos por data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 230, 30));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 50, 230, 30));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório"); // NOI18N
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 810, 60));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 390, 300));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 80, 390, 300));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de produtos vendidos por data, agrupado por categoria");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        // Both calendars must return a date before the report runs; if either is null the user
        // only gets the message and no query is made.
        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Public, and it does not repeat the null check done by the button handler, so a direct caller
     * must make sure both calendars hold a date.
     */
    public void chamarRelatorio() {
        try {
            // The processing indicator appears before the database query, so the user sees it
            // while the repository and the report do their work.
            ProcessandoRotina.exibir();

            VendaRepository repository = new VendaRepository();
            // Passes the two chosen dates in start, end order; the repository returns one DTO per
            // product-category row for that range.
            List<VendaProdutoCategoriaDTO> registros = repository.porDataAgrupadoPorCategoriaInicioFim(
                    txtInicio.getDate(),
                    txtFinal.getDate()
            );
            
            // The dates are formatted with the dd/MM/yyyy pattern, day, month and four-digit year
            // separated by slashes, for display in the report, while the query above used the raw
            // Date values.
            RelatorioDeProdutosVendidosAgrupadosPorCategoria.visualizar(
                    registros,
                    DateUtils.format(txtInicio.getDate(), "dd/MM/yyyy"),
                    DateUtils.format(txtFinal.getDate(), "dd/MM/yyyy"));

        } catch (NullPointerException e) {
            // Only NullPointerException is caught; it is shown to the user and written to the
            // error log with its message and stack trace, while any other exception leaves the
            // method.
            DialogExcecao.show(e);
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }
    }
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JButton btProcessar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private com.toedter.calendar.JCalendar txtFinal;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration
}
