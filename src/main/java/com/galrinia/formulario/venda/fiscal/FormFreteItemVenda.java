/*
 * Modal, borderless dialog that edits the freight value of one sale item. The caller takes the
 * shared instance from getInstancia and passes the item to setarDados, which shows the item's
 * current freight in the single field. Pressing Enter on a non-blank value, or pressing the
 * confirm button, runs getDados and then closes the dialog. getDados parses the text into the
 * item's freight and then calls totalizaValorFrete on the item's sale. No repository call is made
 * here, and closing clears the static instance so the next getInstancia call builds a new dialog.
 */
package com.galrinia.formulario.venda.fiscal;

import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FormFreteItemVenda extends javax.swing.JDialog {

    /**
     * Set by setarDados and read by getDados, so setarDados must run before the user can confirm.
     */
    public VendaProduto item;
    private javax.swing.JDialog janela;
    /**
     * Cleared by fecharFormulario and by the Escape action, so getInstancia builds a new dialog
     * after either one.
     */
    private static FormFreteItemVenda formFreteItemVenda;

    public FormFreteItemVenda() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape closes without calling getDados, so the item's freight and its sale are left
        // unchanged.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formFreteItemVenda = null;
                dispose();
            }
        };
        getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                        "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        txtValorFrete.grabFocus();
        txtValorFrete.selectAll();
    }

    public static FormFreteItemVenda getInstancia() {
        if (formFreteItemVenda == null) {
            formFreteItemVenda = new FormFreteItemVenda();
        }
        return formFreteItemVenda;
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new javax.swing.JInternalFrame();
        btConfirmar = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        txtValorFrete = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);
        jInternalFrame1.setTitle("Alterar dados do item");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setText("Finalizar edição do produto");
        btConfirmar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(btConfirmar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 890, 50));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Valor do Frete");
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 150, 45));

        txtValorFrete.setBackground(new java.awt.Color(255, 255, 204));
        txtValorFrete.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtValorFrete.setForeground(new java.awt.Color(0, 0, 0));
        txtValorFrete.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorFrete.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtValorFrete.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorFreteKeyPressed(evt);
            }
        });

        jInternalFrame1.getContentPane().add(txtValorFrete, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 400, 45));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        finalizarEdicao();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * With only one field, Enter finishes the edit directly. Text that is blank or only spaces
     * trims to length 0 and keeps the dialog open; the button path has no such check.
     */
    private void txtValorFreteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorFreteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                && txtValorFrete.getText().trim().length() > 0) {
            finalizarEdicao();
        }
    }//GEN-LAST:event_txtValorFreteKeyPressed

    /**
     * Nulls the static instance before dispose so that getInstancia creates a fresh dialog the
     * next time it is called.
     */
    public void fecharFormulario() {
        janela = null;
        formFreteItemVenda = null;
        dispose();
    }

    /**
     * Clears the field, stores the item, then shows the item's freight converted by CampoUtil.
     * Selecting the text lets typing replace the old value.
     */
    public void setarDados(VendaProduto item) {
        limparCampos();
        this.item = item;
        txtValorFrete.setText(CampoUtil.converteBigDecimal2String(item.getValorFrete()));
        txtValorFrete.grabFocus();
        txtValorFrete.selectAll();
    }

    /**
     * The trimmed text is parsed through CampoUtil and set on the item first, so the
     * totalizaValorFrete call on its sale runs after the new value is in place.
     */
    public void getDados() {
        item.setValorFrete(CampoUtil.retornaBigDecimalFormatado2Casas(txtValorFrete.getText().trim()));
        item.getVenda().totalizaValorFrete();
    }

    private void limparCampos() {
        txtValorFrete.setText(null);
    }

    private void finalizarEdicao() {
        getDados();
        fecharFormulario();
    }

    //GEN-BEGIN:variables
    private javax.swing.JButton btConfirmar;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel12;
    /**
     * Public static, so every instance shares this field and each constructor call replaces it.
     */
    public static javax.swing.JTextField txtValorFrete;

}
