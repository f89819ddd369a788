/*
 * A single-field input dialog: the user types product text and presses Enter to accept it, or
 * presses Escape to cancel. The result is passed back through static state. The static flag
 * operacao and the public field txtValor are read by callers after the dialog closes. The dialog
 * is a lazily created shared instance, and both ways of closing clear that instance, so the next
 * getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormPesquisaVendaPorProduto extends javax.swing.JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; set to null on every close so a disposed dialog is
     * never handed out again.
     */
    private static FormPesquisaVendaPorProduto formLiberacao;
    /**
     * Outcome flag: TRUE after Enter with non-blank text, FALSE after Escape. The constructor does
     * not reset it, so it keeps the last result until one of those two events happens.
     */
    public static Boolean operacao = Boolean.FALSE;

    public FormPesquisaVendaPorProduto() {
        initComponents();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW so it fires whichever child
        // has focus. It clears the text as well, so a cancelled dialog leaves both an empty field
        // and FALSE.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                operacao = Boolean.FALSE;
                txtValor.setText("");
                janela = null;
                formLiberacao = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Focus and select the text so that typing replaces any earlier content.
        txtValor.grabFocus();
        txtValor.selectAll();
    }

    public static FormPesquisaVendaPorProduto getInstancia() {

        if (formLiberacao == null) {
            formLiberacao = new FormPesquisaVendaPorProduto();
        }

        return formLiberacao;
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtValor = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        jInternalFrame1.setTitle("Descrição do produto");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new java.awt.BorderLayout());

        txtValor.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel1.add(txtValor, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 1070, 60));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }

    private void fechar() {
        janela = null;
        formLiberacao = null;
        dispose();
    }

    private void processar() {

        // Whitespace-only input such as "   " trims to length 0, so Enter is ignored and the
        // dialog stays open.
        if (txtValor.getText().trim().length() > 0) {

            operacao = Boolean.TRUE;
            fechar();

        }
    }

    // Variables declaration - do not modify
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    /**
     * Public so the caller can read the typed text after closing; a successful Enter does not
     * clear it, unlike Escape.
     */
    public javax.swing.JTextField txtValor;
    // End of variables declaration
}
