/*
 * Shows a single borderless dialog where the user sets how many top products to list and over how
 * many days, then starts that report. getInstancia returns one shared dialog, created on first
 * use. The Escape binding nulls that shared field and then disposes the window, so a later call
 * builds a new one. The button reads both spinners and hands a RelatorioProdutosTopLimte built
 * from them to ExecutorRelatorio.executar. The spinners start at 10 products and 15 days.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.cadastro.RelatorioProdutosTopLimte;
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

public class FormRelatorioProdutosTopPorDiaEQuantidade extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; null means the next call constructs a fresh
     * dialog.
     */
    private static FormRelatorioProdutosTopPorDiaEQuantidade formRelatorioProdutosTopPorDiaEQuantidade;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormRelatorioProdutosTopPorDiaEQuantidade() {

        initComponents();

        //SETAR O ICONE DO SISTEMA NA BARRA DE TAREFA------------------------------
        setIconImage(new IconeSistema().iconeDoSistema());

        // The false flag binds the key press, not the release.
        final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The shared field is cleared before dispose so getInstancia cannot hand back a disposed
        // dialog.
        final Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formRelatorioProdutosTopPorDiaEQuantidade = null;
                dispose();
            }
        };

        // add a keyboard action for the window
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        // Runs the action registered under the name ESCAPE in the input map above; the two names
        // must stay identical for Escape to do anything.
        getRootPane().getActionMap().put(
                "ESCAPE", escapeAction);
    }

    /**
     * Lazy creation with no locking; the instance lives until the Escape action nulls the field.
     */
    public static FormRelatorioProdutosTopPorDiaEQuantidade getInstancia() {
        if (formRelatorioProdutosTopPorDiaEQuantidade == null) {
            formRelatorioProdutosTopPorDiaEQuantidade = new FormRelatorioProdutosTopPorDiaEQuantidade();
        }

        return formRelatorioProdutosTopPorDiaEQuantidade;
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
        txtTop = new javax.swing.JSpinner();
        txtDias = new javax.swing.JSpinner();
        jLabel46 = new javax.swing.JLabel();

        // Disposing through this path leaves the static field pointing at the disposed dialog;
        // only the Escape action resets it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA"); // NOI18N
        // With no title bar or close button, the Escape binding is the way the user leaves this
        // dialog.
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
        jLabel6.setText("Relatório de produtos Top *Sistema*"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Top"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 100, 50));

        txtTop.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Top count starts at 10, with arrows stepping by 1 between 1 and 100000; the int
        // arguments make the value an Integer, which chamarRelatorio casts directly.
        txtTop.setModel(new javax.swing.SpinnerNumberModel(10, 1, 100000, 1));
        txtTop.setAutoscrolls(true);
        jInternalFrame1.getContentPane().add(txtTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 120, 60));

        txtDias.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Day count starts at 15 with the same 1 to 100000 range; it sits to the right of txtTop,
        // at x 130, under the Dias label.
        txtDias.setModel(new javax.swing.SpinnerNumberModel(15, 1, 100000, 1));
        txtDias.setAutoscrolls(true);
        jInternalFrame1.getContentPane().add(txtDias, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 130, 180, 60));

        jLabel46.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel46.setText("Dias"); // NOI18N
        jInternalFrame1.getContentPane().add(jLabel46, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 80, 100, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {
        chamarRelatorio();
    }

    /**
     * Public so it can run without the button; it reads both spinners at call time.
     */
    public void chamarRelatorio() {
        // The constructor takes days first and the top count second, the reverse of the on-screen
        // order; with the defaults this passes 15 and then 10.
        RelatorioProdutosTopLimte relatorio = new RelatorioProdutosTopLimte((Integer) txtDias.getValue(), (Integer) txtTop.getValue());
        ExecutorRelatorio.executar(relatorio);
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JButton btProcessar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel46;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSpinner txtDias;
    private javax.swing.JSpinner txtTop;
    // End of variables declaration
}
