/*
 * Shows a single borderless dialog where the user picks a number of days and starts a report on
 * products without movement over that period. getInstancia hands out one shared dialog, creating
 * it on first use. The Escape key clears that shared reference and then disposes the window, so
 * the next getInstancia call builds a fresh dialog. The button reads the spinner, builds a
 * RelatorioProdutosSemMovimento with that count and passes it to ExecutorRelatorio.executar;
 * nothing from a run is kept for the next one.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosSemMovimento;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormRelatorioProdutosSemMovimentacao extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null means the next call will construct a new
     * dialog.
     */
    private static FormRelatorioProdutosSemMovimentacao formRelatorioProdutosSemMovimentacao;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosSemMovimentacao() {

        initComponents();

        //SETAR O ICONE DO SISTEMA NA BARRA DE TAREFA------------------------------
        setIconImage(new IconeSistema().iconeDoSistema());

        // The false flag binds the key press rather than its release, so the dialog closes as soon
        // as Escape goes down.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The static reference is reset before dispose; without it getInstancia would keep
        // returning this disposed dialog.
        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosSemMovimentacao = null;
                dispose();
            }
        };

        // add a keyboard action for the window
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        // The input map only maps the keystroke to the name ESCAPE; this action map entry under
        // the same name is what runs the action, so both strings must match.
        getRootPane().getActionMap().put(
                "ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog only when the shared field is null, with no locking; the same instance
     * comes back until Escape clears the field.
     */
    public static FormRelatorioProdutosSemMovimentacao getInstancia() {
        if (formRelatorioProdutosSemMovimentacao == null) {
            formRelatorioProdutosSemMovimentacao = new FormRelatorioProdutosSemMovimentacao();
        }

        return formRelatorioProdutosSemMovimentacao;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel45 = new javax.swing.JLabel();
        txtDias = new javax.swing.JSpinner();

        // Closing by this route disposes the window but, unlike the Escape action, leaves the
        // static reference set.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA"); // NOI18N
        // With no decorations there is no title bar or close button, so closing relies on the
        // Escape binding set up in the constructor.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório"); // NOI18N
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório"); // NOI18N
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de produtos sem movimento"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Quantidade de dias"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 450, 50));

        txtDias.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Starts at 1, with arrows stepping by 1 between 1 and 100000; the int arguments make the
        // model's values Integer objects, which the cast in chamarRelatorio depends on.
        txtDias.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100000, 1));
        txtDias.setAutoscrolls(true);
        jInternalFrame1.getContentPane().add(txtDias, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 360, 60));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Public, so the report can be started without the button; it reads the spinner on every call,
     * so a changed value is used on the next run.
     */
    public void chamarRelatorio() {
        RelatorioProdutosSemMovimento relatorio = new RelatorioProdutosSemMovimento((Integer) txtDias.getValue());
        ExecutorRelatorio.executar(relatorio);
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JButton btProcessar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSpinner txtDias;
    // End of variables declaration
}
