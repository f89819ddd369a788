/*
 * Shows a one-field borderless dialog where the user types a product description. Enter with
 * non-blank text closes the dialog and passes the trimmed text to
 * FormVendasRealizadas.setarVendasPorProduto. getInstancia keeps one instance in a static field,
 * which both the Escape action and the Enter path clear before disposing, so the next call builds
 * a fresh dialog.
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

public class FormPesquisaVendaPorProduto extends JDialog {

    private JDialog janela;

    private static FormPesquisaVendaPorProduto formPesquisaVendaPorProduto;
    public static Boolean operacao = Boolean.FALSE;

    public FormPesquisaVendaPorProduto() {
        initComponents();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0, false);
        // Escape clears the cached instance before disposing, so the next getInstancia call builds
        // a new dialog instead of returning this disposed one.
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaVendaPorProduto = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        txtValor.grabFocus();

        txtValor.selectAll();
    }

    public static FormPesquisaVendaPorProduto getInstancia() {

        if (formPesquisaVendaPorProduto == null) {
            formPesquisaVendaPorProduto = new FormPesquisaVendaPorProduto();
        }
        return formPesquisaVendaPorProduto;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        // pack sizes the dialog from the internal frame, whose content is fixed at 1070 by 60 by
        // the absolute constraint.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processar();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    /**
     * The same cleanup as the Escape action, used by processar.
     */
    private void fecharFormulario() {
        janela = null;
        formPesquisaVendaPorProduto = null;
        dispose();
    }

    /**
     * Whitespace-only input is ignored and the dialog stays open. The dialog is closed before the
     * search is handed over, and the field is still read afterwards; this works because dispose
     * does not clear the text field's document.
     */
    private void processar() {

        if (txtValor.getText().trim().length() > 0) {
            fecharFormulario();
            FormVendasRealizadas.getInstancia().setarVendasPorProduto(txtValor.getText().trim());
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
