/*
 * Shows an undecorated dialog where the user picks a start date, an end date and a state, then
 * runs the accounts-payable report grouped by supplier. One instance is kept in a static field and
 * handed out by getInstancia. Pressing Escape clears that field and disposes the dialog, so the
 * next request builds a fresh one. Clicking the process button checks that both calendars hold a
 * date before chamarRelatorio builds the report object from the three inputs and hands it to
 * ExecutorRelatorio. Any exception raised there is shown in a dialog and written to the error log.
 */
package com.galrinia.formulario.relatorio.financeiro.pagar;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContaPagarAgrupadoPorFornecedorFiltradorEstadoData;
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

public class FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It stays non-null until Escape resets it, so
     * repeated calls reuse the same dialog with the dates and state that were last chosen.
     */
    private static FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado formRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    /**
     * Builds the widgets first, because the Escape binding below goes through the root pane. The
     * binding uses the WHEN_IN_FOCUSED_WINDOW input map, so the key works whichever child
     * component has focus.
     */
    public FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado() {
        //tamanho e propriedade da janela 
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        //Acão ao apertar o esc
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing both references before dispose makes getInstancia build a new dialog on
                // its next call instead of returning the disposed one.
                FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado.this.janela = null;
                formRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado = null;
                FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado.this.dispose();
            }
        };
        // The string ESCAPE links this input-map entry to the action-map entry on the next line,
        // so both lines must use the same name.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * until Escape sets the field back to null.
     */
    public static FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado getInstancia() {
        if (formRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado == null) {
            formRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado = new FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado();
        }

        return formRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado;
    }
    
    /**
     * Creates the widgets and places them at fixed pixel positions with AbsoluteLayout inside an
     * internal frame. That frame fills the dialog's BorderLayout center, and pack sizes the dialog
     * to fit it.
     */
    private void initComponents() {

        grupoSelecaoStatus = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        btProcessar = new javax.swing.JButton();
        txtInicio = new com.toedter.calendar.JCalendar();
        txtFinal = new com.toedter.calendar.JCalendar();
        jLabel6 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtEstado = new javax.swing.JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de relatórios");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel2.setText("Data de inicio");
        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 230, 20));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel3.setText("Data final");
        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 60, 230, 20));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 18));
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 370, 810, 50));

        txtInicio.setFont(new java.awt.Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 390, 240));

        txtFinal.setFont(new java.awt.Font("Tahoma", 0, 18));
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 80, 390, 240));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de Contas a Pagar agrupadas por Fornecedor");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 760, 30));

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel1.setText("Estado");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 320, 80, 30));

        txtEstado.setFont(new java.awt.Font("Dialog", 1, 18));
        // These four strings are the only states offered. chamarRelatorio passes the selected one
        // to the report as plain text, so any new state must be added here as a string.
        txtEstado.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "PENDENTE", "QUITADA", "VENCIDA", "CANCELADA" }));
        jInternalFrame1.getContentPane().add(txtEstado, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 320, 300, -1));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Guards chamarRelatorio: if either calendar returns null, the user sees a message and no
     * report object is created.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {
            chamarRelatorio();
        } else {
            MensagemUtil.mensagemGrande("Informe a data de início e fim");
        }
    }

    /**
     * Public, but it does not repeat the null-date check itself, so any caller other than the
     * button must make sure both calendars hold a date.
     */
    public void chamarRelatorio() {

        try {
            RelatorioContaPagarAgrupadoPorFornecedorFiltradorEstadoData relatorio
                    = new RelatorioContaPagarAgrupadoPorFornecedorFiltradorEstadoData(
                            txtInicio.getDate(),
                            txtFinal.getDate(),
                            txtEstado.getSelectedItem().toString()
                    );
            // This form only gathers the three filter values; running and displaying the report is
            // left to ExecutorRelatorio.
            ExecutorRelatorio.executar(relatorio);

        } catch (Exception e) {
            // Catching Exception covers failures from both building and running the report, and
            // the dialog stays open afterwards so the user can change the filters and try again.
            DialogExcecao.show(e);
            // The logged stack is taken from the exception itself.
            ManipularFile.gravaLogErroPdv(e.getMessage(), e.getStackTrace());
        }
    }

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup grupoSelecaoStatus;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JComboBox txtEstado;
    private com.toedter.calendar.JCalendar txtFinal;
    private com.toedter.calendar.JCalendar txtInicio;

}
