/*
 * Edits the customer points settings stored as the ConfiguracaoPontoCliente record with id 1,
 * loading and saving it through ConfiguracaoPontoClienteRepository. The constructor builds the
 * form, binds Escape to clear the cached instance and dispose, and then calls setarParametros to
 * fill description, coupon message, value per point and points per real from that record. The save
 * button, or Enter in the value field, calls salvar. salvar rereads the record, copies the fields
 * back, converts the value text to a four-decimal BigDecimal and the quantity to an int, and saves
 * only if that int parses. getInstancia keeps one shared dialog.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.modelo.ConfiguracaoPontoCliente;
import com.galrinia.repositorio.ConfiguracaoPontoClienteRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormConfiguraPontoCliente extends javax.swing.JDialog {
    /**
     * Every load and save through this repository targets the record with id 1.
     */
    private ConfiguracaoPontoClienteRepository repository;
    public static String NOME_CERTIFICADO;
    private JDialog janela;

    /**
     * Dialog returned by getInstancia; the Escape action sets it back to null.
     */
    private static FormConfiguraPontoCliente formConfiguraPontoCliente;

    /**
     * Creates new form FormConfiguraPontoCliente
     */
    public FormConfiguraPontoCliente() {

        initComponents();
        repository = new ConfiguracaoPontoClienteRepository();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before disposing makes getInstancia build a new
                // form, which rereads the record, instead of returning the disposed one.
                janela = null;
                formConfiguraPontoCliente = null;
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape work whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Must run after initComponents, because it writes into the text fields created there.
        setarParametros();

    }

    @SuppressWarnings("unchecked")    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel19 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtMensagem = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        txtValorPonto = new javax.swing.JFormattedTextField();
        txtQuantidadePontosReal = new javax.swing.JFormattedTextField();
        jLabel9 = new javax.swing.JLabel();
        btSalvar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configurações do sistema");
        setUndecorated(true);

        jInternalFrame1.setTitle("Configurações de pontos de cliente");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel19.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel19.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel4.setText("Descrição da configuração");
        jPanel19.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 5, 477, -1));

        jLabel7.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel7.setText("Mensagem do cupom de pontos");
        jPanel19.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 38, 477, 20));

        txtMensagem.setBackground(new java.awt.Color(204, 204, 204));
        txtMensagem.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtMensagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel19.add(txtMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 55, 479, 20));

        jLabel8.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel8.setText("Valor por pontos");
        jPanel19.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 73, 220, 20));

        txtDescricao.setBackground(new java.awt.Color(204, 204, 204));
        txtDescricao.setFont(new java.awt.Font("SansSerif", 0, 14)); // NOI18N
        txtDescricao.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel19.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 479, 20));

        txtValorPonto.setBackground(new java.awt.Color(255, 255, 204));
        txtValorPonto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The #####0.##### pattern renders values with up to five decimal places and drops
        // trailing zeros.
        txtValorPonto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtValorPonto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // The focus handlers highlight the field while it is being edited; see ganhaFoco and
        // perdeFoco.
        txtValorPonto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorPontoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorPontoFocusLost(evt);
            }
        });
        // Enter in this field saves straight away, the same as pressing the button.
        txtValorPonto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPontoKeyPressed(evt);
            }
        });
        jPanel19.add(txtValorPonto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 220, -1));

        txtQuantidadePontosReal.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidadePontosReal.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidadePontosReal.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtQuantidadePontosReal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // The focus and key handlers wired here are empty. Unlike txtValorPonto, this field gets
        // no highlight, and Enter does not save.
        txtQuantidadePontosReal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadePontosRealFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtQuantidadePontosRealFocusLost(evt);
            }
        });
        txtQuantidadePontosReal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadePontosRealKeyPressed(evt);
            }
        });
        jPanel19.add(txtQuantidadePontosReal, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 90, 220, -1));

        jLabel9.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel9.setText("Quantidade pontos por real");
        jPanel19.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(235, 73, 220, 20));

        jInternalFrame1.getContentPane().add(jPanel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 500, 114));

        btSalvar.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/page_go.png"))); // NOI18N
        btSalvar.setText("Salvar configurações de pontos do cliente");
        btSalvar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btSalvar.setIconTextGap(6);
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btSalvar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 115, 500, 30));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        salvar();
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Highlights the field and selects its whole text, so typing replaces the old value.
     */
    private void txtValorPontoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPontoFocusGained
        ganhaFoco(txtValorPonto);
        txtValorPonto.selectAll();
    }//GEN-LAST:event_txtValorPontoFocusGained

    private void txtValorPontoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPontoFocusLost
        perdeFoco(txtValorPonto);
    }//GEN-LAST:event_txtValorPontoFocusLost

    private void txtValorPontoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPontoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            salvar();
        }
    }//GEN-LAST:event_txtValorPontoKeyPressed

    private void txtQuantidadePontosRealFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadePontosRealFocusGained
    }//GEN-LAST:event_txtQuantidadePontosRealFocusGained

    private void txtQuantidadePontosRealFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtQuantidadePontosRealFocusLost
    }//GEN-LAST:event_txtQuantidadePontosRealFocusLost

    private void txtQuantidadePontosRealKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadePontosRealKeyPressed
    }//GEN-LAST:event_txtQuantidadePontosRealKeyPressed

    public static FormConfiguraPontoCliente getInstancia() {
        if (formConfiguraPontoCliente == null) {
            formConfiguraPontoCliente = new FormConfiguraPontoCliente();
        }
        return formConfiguraPontoCliente;
    }

    /**
     * Shared entry point for the save button and the Enter key in the value field.
     */
    private void salvar() {
        salvarParametrosGerais();
    }

    private void salvarParametrosGerais() {
        // The record is fetched again rather than reusing the one loaded at startup; only the four
        // fields below are overwritten, and the rest keep what peloId returned.
        ConfiguracaoPontoCliente config = repository.peloId(1L);
        
        config.setDescricao(txtDescricao.getText().toUpperCase().trim());
        config.setMensagemCupomPontos(txtMensagem.getText().toUpperCase().trim());
        // Unparseable value text does not stop the save, because retornaBigDecimalFormatado
        // returns zero in that case.
        config.setValorPorPonto(retornaBigDecimalFormatado(txtValorPonto.getText()));
        // Integer.parseInt throws NumberFormatException for empty text or a decimal such as "1,5".
        // The user is told, and repository.salvar is skipped.
        try {
            config.setQuantidadePontosReal(Integer.parseInt(txtQuantidadePontosReal.getText()));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Informe uma quantidade de pontos por real inteira");
            return;
        }
        // Reached only when the quantity parsed. The success message follows only if salvar
        // returns without throwing.
        repository.salvar(config);

        MensagemUtil.mensagemGrande("Configurações salvas com sucesso");
    }

    private void setarParametros() {
        // Expects record 1 to exist with its value and quantity set, since toPlainString and
        // toString are called on them directly.
        ConfiguracaoPontoCliente config = repository.peloId(1L);

        txtDescricao.setText(config.getDescricao());
        txtMensagem.setText(config.getMensagemCupomPontos());
        // toPlainString avoids exponent notation, and the dot becomes a comma: 0.5000 is shown as
        // 0,5000, the form retornaBigDecimalFormatado reads back.
        txtValorPonto.setText(config.getValorPorPonto().toPlainString().replace(".", ","));
        txtQuantidadePontosReal.setText(config.getQuantidadePontosReal().toString());
    }

    /**
     * Reads comma-decimal text by deleting every dot and turning the comma into a decimal point,
     * so "1.234,5" becomes 1234.5 and then 1234.5000. A dot is never read as a decimal point, so
     * "2.5" becomes 25.0000. Scaling to 4 places with HALF_DOWN turns 0,12345 into 0.1234 and
     * 0,123456 into 0.1235. Empty or non-numeric text raises NumberFormatException and yields
     * zero.
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            return new BigDecimal(valor.replace(".", "").replace(",", ".")).setScale(4,RoundingMode.HALF_DOWN);
        } catch (NumberFormatException se) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Rounds to two places with HALF_DOWN and swaps the dot for a comma, so 2.005 becomes "2,00"
     * and 2.006 becomes "2,01".
     */
    public String converteBigDecimal4String2Casas(BigDecimal valor) {
        return String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)).replace(".", ",");
    }

    /**
     * Paints the field red with white text and requests focus for it; when called from
     * focusGained, the field already holds focus.
     */
    public void ganhaFoco(JComponent campo) {
        campo.setBackground(Color.RED);
        campo.setForeground(Color.WHITE);
        campo.grabFocus();
    }

    /**
     * Restores the light yellow background and the black text, matching the colors the field had
     * before it was highlighted.
     */
    public void perdeFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
        campo.setForeground(Color.BLACK);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btSalvar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel19;
    /**
     * Being static, this refers to the field of the most recently constructed form, since each
     * initComponents call assigns a new one here.
     */
    public static javax.swing.JTextField txtDescricao;
    private javax.swing.JTextField txtMensagem;
    private javax.swing.JFormattedTextField txtQuantidadePontosReal;
    private javax.swing.JFormattedTextField txtValorPonto;
    // End of variables declaration//GEN-END:variables
}
