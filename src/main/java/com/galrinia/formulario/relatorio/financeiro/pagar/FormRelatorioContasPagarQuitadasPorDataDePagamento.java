/*
 * Collects a start and an end date from two calendars in an undecorated dialog and passes them to
 * RelatorioContasPagarQuitadaPorData, which ExecutorRelatorio then runs. getInstancia keeps a
 * single dialog in a static field. The Escape action nulls that field and disposes the window, so
 * the following getInstancia call constructs a new one. The button handler refuses to go on unless
 * both dates are chosen. Failures while building or running the report are shown to the user and
 * logged with the exception's message and trace.
 */
package com.galrinia.formulario.relatorio.financeiro.pagar;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContasPagarQuitadaPorData;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormRelatorioContasPagarQuitadasPorDataDePagamento extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Holds the instance that getInstancia reuses. In the shown code only the Escape action resets
     * it to null.
     */
    private static FormRelatorioContasPagarQuitadasPorDataDePagamento formRelatorioContasPagarQuitadasPorDataDePagamento;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioContasPagarQuitadasPorDataDePagamento() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // With no modifiers and the false flag, this matches a plain Escape press. That matters
        // because the undecorated dialog has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                // Nulling the static before dispose keeps getInstancia from returning a disposed
                // dialog afterwards.
                formRelatorioContasPagarQuitadasPorDataDePagamento = null;
                dispose();
            }
        };

        // Both maps are required. The input map turns the key into the name "ESCAPE" and the
        // action map resolves that name. WHEN_IN_FOCUSED_WINDOW lets it fire while focus is inside
        // a calendar.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog on first use with no locking. Later calls return the same object, with
     * its chosen dates, until Escape clears the field.
     */
    public static FormRelatorioContasPagarQuitadasPorDataDePagamento getInstancia() {
        if (formRelatorioContasPagarQuitadasPorDataDePagamento == null) {
            formRelatorioContasPagarQuitadasPorDataDePagamento = new FormRelatorioContasPagarQuitadasPorDataDePagamento();
        }
        return formRelatorioContasPagarQuitadasPorDataDePagamento;
    }

    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        jInternalFrame1.setVisible(true);
        // Positions below are x, y, width and height in pixels. For example, the labels at y 40
        // with height 20 end at 60, where the calendars start. The calendars are 240 high, so they
        // end at 300, where the button begins.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Data de inicio");

        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Data final");

        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 40, 230, 20));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // The icon is read from the classpath, so the image has to be packaged at this resource
        // path.
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 810, 50));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 390, 240));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 60, 390, 240));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar agrupadas por Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 0, 760, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * A missing start or end date produces a message and no report. Beyond null, the dates are not
     * compared here.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {

            chamarRelatorio();

        } else {

            MensagemUtil.mensagemGrande("Informe a data de início e fim");

        }

    }

    /**
     * This is public, so a direct call bypasses the null check in the button handler. Any
     * exception is caught here, so the dialog stays open and the user can retry with other dates.
     */
    public void chamarRelatorio() {

        try {

            RelatorioContasPagarQuitadaPorData relatorio = new RelatorioContasPagarQuitadaPorData(txtInicio.getDate(), txtFinal.getDate());
            ExecutorRelatorio.executar(relatorio);

        } catch (Exception e) {

            DialogExcecao.show(e);
            // e.getMessage() can be null. The stack passed is the exception's own trace.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());

        }

    }
    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private com.toedter.calendar.JCalendar txtFinal;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration

}
