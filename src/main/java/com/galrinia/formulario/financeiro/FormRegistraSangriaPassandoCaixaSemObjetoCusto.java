/*
 * Records a cash withdrawal from a register without asking for a cost object. An undecorated
 * dialog collects a description and an amount, and on confirmation passes them with the Caixa held
 * in CAIXA to the three-argument CaixaRealizarSangria.sangria. The user can confirm with the
 * button, F5 anywhere in the window, or Enter in the value field. One lazily built instance lives
 * in a static field; ESC or a successful withdrawal resets it to null and disposes the dialog. The
 * caller must assign CAIXA before confirming.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.caixa.CaixaRealizarSangria;
import com.galrinia.modelo.Caixa;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.JMoneyField;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Formulário para a retirada de dinheiro da registradora
 *
 */
public class FormRegistraSangriaPassandoCaixaSemObjetoCusto extends javax.swing.JDialog {

    /**
     * Register the withdrawal is taken from, assigned by the caller after getInstancia. While it
     * is null, confirming records nothing; after a successful withdrawal it is set back to null.
     */
    public Caixa CAIXA;

    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia. ESC and a successful withdrawal reset it to null
     * so a disposed dialog is not returned again.
     */
    private static FormRegistraSangriaPassandoCaixaSemObjetoCusto formRegistraSangriaPassandoCaixaSemObjetoCusto = null;

    public FormRegistraSangriaPassandoCaixaSemObjetoCusto() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        //Fechar a janela com ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clears the shared instance before disposing, so the next getInstancia builds a new
        // dialog with a new default description.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formRegistraSangriaPassandoCaixaSemObjetoCusto = null;
                janela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets ESC and F5 act whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //Confirmar a sangria com F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        javax.swing.Action f5Action = new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                realizaSangria();
            }
        };
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);        
        
        // The timestamp is taken when this instance is built, not each time it is shown, because
        // the instance is reused until it is reset.
        txtDescricao.setText("SANGRIA DO CAIXA " + DataUtil.asString(LocalDateTime.now()));
        // No combo comes first here, so the constructor itself puts the cursor in the description
        // and selects the default text for overtyping.
        txtDescricao.requestFocus();
        txtDescricao.selectAll();

    }

    /**
     * Builds an instance only when the static field is null, which is true at first use and after
     * ESC or a successful withdrawal.
     */
    public static FormRegistraSangriaPassandoCaixaSemObjetoCusto getInstancia() {
        if (formRegistraSangriaPassandoCaixaSemObjetoCusto == null) {
            formRegistraSangriaPassandoCaixaSemObjetoCusto = new FormRegistraSangriaPassandoCaixaSemObjetoCusto();
        }
        return formRegistraSangriaPassandoCaixaSemObjetoCusto;
    }

    /**
     * Lays out an undecorated dialog whose JInternalFrame supplies the visible title. It holds a
     * heading and a five-row grid: label, description, label, value field and confirm button, one
     * component per row.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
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
        jPanel3.setLayout(new java.awt.GridLayout(5, 0));

        jLabel6.setFont(new java.awt.Font("SansSerif", 0, 18));
        jLabel6.setText(" Descrição");
        jPanel3.add(jLabel6);

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma Mono", 0, 18));
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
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
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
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
        btConfirma.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btConfirma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmaActionPerformed(evt);
            }
        });
        jPanel3.add(btConfirma);

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 40, 610, 170));

        jInternalFrame1.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(621, 244));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btConfirmaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmaActionPerformed
        realizaSangria();
    }//GEN-LAST:event_btConfirmaActionPerformed

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed

        // Enter in the value field ends the keyboard flow description, then value, and confirms
        // straight away.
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
     * Records the withdrawal only when the value text is non-empty, parses to a number above zero,
     * and CAIXA is set. Otherwise the dialog stays open with nothing recorded. Example: "7,25"
     * becomes "7.25", compares as 1 against zero, and goes ahead; "0" compares as 0 and is
     * skipped; "7,2,5" becomes "7.2.5", throws NumberFormatException, and goes to the catch block.
     */
    private void realizaSangria() {

        try {
            ProcessandoRotina.exibir();
            String valor = txtValor.getText();
            valor = valor.trim();
            valor.replace(",", ".");
            if (!valor.isEmpty()) {
                // BigDecimal accepts only a dot as decimal separator, so commas are turned into
                // dots here.
                BigDecimal valorConvertido = new BigDecimal(valor.replace(",", "."));
                // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly positive;
                // zero and negative amounts are ignored.
                if (valorConvertido.compareTo(new BigDecimal(BigInteger.ZERO)) == 1) {
                //Recupera o caixa
                        Optional<Caixa> caixaCentralSangria = Optional.ofNullable(CAIXA);
                        if (caixaCentralSangria.isPresent()) {
                            // Same withdrawal call as the cost-object dialog but without that
                            // argument; the description is upper-cased first.
                            CaixaRealizarSangria.sangria(valorConvertido, txtDescricao.getText().toUpperCase(), CAIXA);
                            // CAIXA is cleared first so this instance cannot repeat the
                            // withdrawal. The register screens are refreshed next, and only then
                            // is the shared instance dropped and the dialog disposed.
                            CAIXA = null;
                            limparCampos();
                            formRegistraSangriaPassandoCaixaSemObjetoCusto = null;
                            janela = null;
                            dispose();
                        }
                    }
            }
            

            // Reached on every path that throws nothing, including those where nothing was
            // recorded.
            ProcessandoRotina.fechar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            MensagemUtil.mensagemGrande(e.getMessage());
        };
    }

    private void limparCampos() {

        ProcessandoRotina.exibir();

        //Verifica qual formulário chamou a tela da sangria para atualizar os dados
        if (FormPrincipal.CAIXA != null) {
            FormCaixa.getInstancia().atualizaValoresCaixa();
            FormCaixaDetalhes.getInstancia().atualizaValoresCaixa();
        } else {
            FormCaixaDetalhes.getInstancia().atualizaValoresCaixa();
        }

        txtDescricao.setText(null);
        txtValor.setText(null);

        ProcessandoRotina.fechar();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfirma;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTextField txtDescricao;
    /**
     * Static, so every new dialog replaces this one field, which all instances share.
     */
    public static javax.swing.JFormattedTextField txtValor;
    // End of variables declaration//GEN-END:variables
}
