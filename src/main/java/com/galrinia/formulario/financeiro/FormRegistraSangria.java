/*
 * Records a cash withdrawal from a value, a description and a cost object chosen in a combo box.
 * Enter moves from the cost object to the description to the value. Enter in the value, F5 or the
 * confirm button all run realizaSangria, which accepts only a value above zero and passes it to
 * CaixaRealizarSangria with or without the static CAIXA_CENTRAL. After a successful withdrawal the
 * register screens are refreshed, CAIXA_CENTRAL and the shared instance are cleared and the dialog
 * is disposed. The next getInstancia then starts over with the date-stamped default description.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.helpers.financeiro.conta.pagar.ListarObjetosDeCusto;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ObjetoCusto;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JMoneyField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import componentes.UJComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Registers a withdrawal (sangria) with its cost object. It is taken from CAIXA_CENTRAL when
 * the caller set it (a register chosen in the register manager or its details), otherwise from the
 * open register of this station.
 */
public class FormRegistraSangria extends javax.swing.JDialog {
    /**
     * Cleared after each successful withdrawal and on Escape, so a later opening uses the
     * station's register again unless a caller sets it anew.
     */
    public static Caixa CAIXA_CENTRAL;

    private JDialog janela;
    /**
     * Single shared dialog, nulled on Escape and after a withdrawal. getInstancia then builds a
     * new one with a fresh description and a reloaded cost-object list.
     */
    private static FormRegistraSangria formRegistraSangria = null;

    public FormRegistraSangria() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        // Escape drops any chosen register along with the instance, so cancelling leaves no
        // register selection behind for the next withdrawal.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CAIXA_CENTRAL = null;
                formRegistraSangria = null;
                janela = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 confirms from any field, the same as the button.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        javax.swing.Action f5Action = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                realizaSangria();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);        
        // Cost objects are loaded once per instance, at construction.
        buscarObjetosCusto();
        
        // Default description stamped with the moment the dialog was built, formatted by
        // DataUtil.asString; it stays unless the user edits it.
        txtDescricao.setText("SANGRIA DO CAIXA " + DataUtil.asString(LocalDateTime.now()));
        

    }

    /**
     * Lazily builds the shared dialog. It does not reset fields, so a reused instance keeps what
     * the user typed.
     */
    public static FormRegistraSangria getInstancia() {
        if (formRegistraSangria == null) {
            formRegistraSangria = new FormRegistraSangria();
        }
        return formRegistraSangria;
    }

    /**
     * Lays out the title and a seven-row grid of labels and fields ending with the confirm button,
     * and wires Enter on each field.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txtObjetoCusto = new UJComboBox();
        jLabel6 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtValor = new JMoneyField();
        btConfirma = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Registro de sangria");
        setUndecorated(true);

        jInternalFrame1.setTitle("Sangria de caixa - PDV");
        jInternalFrame1.setVisible(true);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 24));
        jLabel2.setForeground(new java.awt.Color(0, 0, 0));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Registradora de Sangria");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 610, 40));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setLayout(new java.awt.GridLayout(7, 0));

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 24)); // NOI18N
        jLabel5.setText("Objeto de Custo");
        jPanel3.add(jLabel5);

        txtObjetoCusto.setBackground(new java.awt.Color(255, 255, 204));
        txtObjetoCusto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtObjetoCusto.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        txtObjetoCusto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtObjetoCustoKeyPressed(evt);
            }
        });
        jPanel3.add(txtObjetoCusto);

        jLabel6.setFont(new java.awt.Font("SansSerif", 0, 18));
        jLabel6.setText(" Descrição");
        jPanel3.add(jLabel6);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma Mono", 0, 18));
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jPanel3.add(txtDescricao);

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 18));
        jLabel4.setText(" Valor");
        jPanel3.add(jLabel4);

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        txtValor.setDocument(new com.galrinia.util.TextFieldLimit(10));
        txtValor.setFont(new java.awt.Font("Tahoma Mono", 0, 36)); // NOI18N
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        jPanel3.add(txtValor);

        btConfirma.setFont(new java.awt.Font("SansSerif", 0, 14));
        btConfirma.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btOk.gif"))); // NOI18N
        btConfirma.setText("Confirmar processo de sangria");
        btConfirma.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btConfirma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmaActionPerformed(evt);
            }
        });
        jPanel3.add(btConfirma);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 610, 290));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(621, 362));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btConfirmaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmaActionPerformed
        realizaSangria();
    }//GEN-LAST:event_btConfirmaActionPerformed

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed

        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            realizaSangria();
        }
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            txtValor.grabFocus();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed
    /**
     * Enter walks the form in order: cost object, then description with its text selected so
     * typing replaces the default, then value.
     */
    private void txtObjetoCustoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtObjetoCustoKeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            txtDescricao.grabFocus();
            txtDescricao.selectAll();
        }
    }//GEN-LAST:event_txtObjetoCustoKeyPressed
    /**
     * Trims the value and turns commas into dots before parsing. Example: "150,50" becomes 150.50,
     * which is above zero, so the withdrawal is recorded and the dialog closes. "0", a negative
     * value or an empty field skip everything and leave the dialog open. Text BigDecimal cannot
     * parse, such as "1.234,56" becoming "1.234.56", throws into the catch, which logs it and
     * shows its message.
     */
    private void realizaSangria() {

        try {
            ProcessandoRotina.exibir();
            String valor = txtValor.getText();
            valor = valor.trim();
            valor = valor.replace(",", ".");
            if (!valor.isEmpty()) {
                BigDecimal valorConvertido = new BigDecimal(valor.replace(",", "."));
                // BigDecimal.compareTo returns 1 only when the value is strictly greater, so zero
                // is refused.
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                        // A register set by the caller takes precedence; otherwise the overload
                        // without a register is used.
                        if (CAIXA_CENTRAL != null) {
                            CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(), CAIXA_CENTRAL, (ObjetoCusto) txtObjetoCusto.getSelectedItem());
                        } else {
                            CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(), (ObjetoCusto) txtObjetoCusto.getSelectedItem());
                        }
                        // Cleanup runs only after sangria returns without throwing. limparCampos
                        // runs first, so the register screens are refreshed before this dialog
                        // goes away.
                        CAIXA_CENTRAL = null;
                        limparCampos();
                        formRegistraSangria = null;
                        janela = null;
                        dispose();
                    }
            }
            

            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        };
    }
    /**
     * Refreshes FormCaixa as well when FormPrincipal.CAIXA is set, and FormCaixaDetalhes in both
     * cases. It then empties the description and value and returns the combo to its first item if
     * it has any.
     */
    private void limparCampos() {

        ProcessandoRotina.exibir();

        if (FormPrincipal.CAIXA != null) {
            FormCaixa.getInstancia().atualizaValoresCaixa();
            FormCaixaDetalhes.getInstancia().atualizaValoresCaixa();
        } else {
            FormCaixaDetalhes.getInstancia().atualizaValoresCaixa();
        }

        txtDescricao.setText(null);
        txtValor.setText(null);
        if (txtObjetoCusto.getItemCount() > 0) {
            txtObjetoCusto.setSelectedIndex(0);
        }

        ProcessandoRotina.fechar();
    }
    /**
     * Clears the combo before filling it, so a reload does not double the list. Items come in the
     * order ListarObjetosDeCusto.lista returns them.
     */
    private void buscarObjetosCusto() {
        txtObjetoCusto.removeAllItems();
        txtObjetoCusto.setAutocompletar(true);
        ListarObjetosDeCusto.lista().stream()
                .forEach(obj -> txtObjetoCusto.addItem(obj));
        txtDescricao.requestFocus();
        txtDescricao.selectAll();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfirma;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField txtDescricao;
    private UJComboBox txtObjetoCusto;
    /**
     * Static, so each new instance replaces it, and it refers to the latest dialog's value field.
     */
    public static javax.swing.JFormattedTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
