/*
 * Shows an undecorated dialog with two calendars for a start and an end payment date, then builds
 * a RelatorioContaPagarExibindoTipoPagamentoPorData from them and hands it to ExecutorRelatorio.
 * getInstancia caches one dialog in a static field. The Escape binding set up in the constructor
 * clears that field before disposing, so the next getInstancia call builds a fresh dialog. The
 * button handler checks that both dates are set, then calls chamarRelatorio, which shows and logs
 * any exception.
 */
package com.galrinia.formulario.relatorio.financeiro.pagar;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.pagar.RelatorioContaPagarExibindoTipoPagamentoPorData;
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

public class FormRelatorioContaPagarExibindoTipoPagamentoPorData extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Cached instance returned by getInstancia. It is null until the first call, and in the code
     * here only the Escape action sets it back to null.
     */
    private static FormRelatorioContaPagarExibindoTipoPagamentoPorData formulario;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioContaPagarExibindoTipoPagamentoPorData() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // The false flag means the binding fires on key press, not on release. The dialog is
        // undecorated, so it has no title-bar close button.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field before dispose makes getInstancia create a new dialog
                // instead of handing back this disposed one.
                janela = null;
                formulario = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW fires while any component in the dialog has focus, such as a
        // calendar. The input map only names the key "ESCAPE" and the action map binds that name
        // to the action, so both puts are needed.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creation is lazy and has no locking. Callers get the same dialog, with its last picked
     * dates, until Escape resets the field.
     */
    public static FormRelatorioContaPagarExibindoTipoPagamentoPorData getInstancia() {
        if (formulario == null) {
            formulario = new FormRelatorioContaPagarExibindoTipoPagamentoPorData();
        }
        return formulario;
    }

    private void initComponents() {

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
        // Absolute constraints below are x, y, width and height in pixels. For example, the labels
        // at y 55 with height 30 end at 85, the calendars run from 89 to 279, and the button
        // starts at 299.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("Data do pagamento inicial");

        jInternalFrame1.getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 330, 30));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("Data do pagamento final");

        jInternalFrame1.getContentPane().add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 55, 230, 30));

        btProcessar.setBackground(new java.awt.Color(204, 204, 204));
        btProcessar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btProcessar.setText("Gerar relatório ");
        btProcessar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 299, 745, 50));

        txtInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 89, 310, 190));

        txtFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jInternalFrame1.getContentPane().add(txtFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 89, 320, 190));

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Relatório de contas a pagar exibindo tipos de pagamentos");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 720, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Only null is checked. If either calendar has no date, the user sees a message and no report
     * is built.
     */
    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {

        if (txtInicio.getDate() != null && txtFinal.getDate() != null) {

            chamarRelatorio();

        } else {

            MensagemUtil.mensagemGrande("Informe a data de início e fim");

        }

    }

    /**
     * This is public, so a direct call skips the null check in the button handler. Any exception
     * from building or running the report is shown and logged, and the dialog stays open.
     */
    public void chamarRelatorio() {

        try {

            RelatorioContaPagarExibindoTipoPagamentoPorData relatorio = new RelatorioContaPagarExibindoTipoPagamentoPorData(txtInicio.getDate(), txtFinal.getDate());
            ExecutorRelatorio.executar(relatorio);

        } catch (Exception e) {

            DialogExcecao.show(e);
            // The trace logged is the current thread's stack at this catch, not the exception's
            // own trace.
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());

        }

    }
    private javax.swing.JButton btProcessar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private com.toedter.calendar.JCalendar txtFinal;
    private com.toedter.calendar.JCalendar txtInicio;
    // End of variables declaration
}
