/*
 * Modal, undecorated dialog that shows and edits the carrier and fiscal data of the sale held in
 * FormPreVenda's vendaOperacao. The constructor builds the widgets, fills the freight-mode combo
 * from FreteNotaFiscal, binds Escape, and only then copies the sale's current values into the
 * fields through setarDados. The confirm button goes through fecharFormulario, which calls
 * gravarDados to write the fields back to the sale before disposing; Escape disposes without
 * writing. getInstancia keeps one instance in a static field, and every close path clears it, so
 * the next request builds a new dialog that reloads from the sale.
 */
package com.galrinia.formulario.venda;

import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.modelo.Transportadora;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

//MODAL PARA LANÇAR A TRANSPORTADORA E OS DADOS FISCAIS DA VENDA
public class FormPreVendaDadosFiscais extends javax.swing.JDialog {

    /**
     * Carrier written to the sale by gravarDados, where null means no carrier. It is loaded from
     * the sale in setarDados, replaced by setarTransportadora and cleared by limparTransportadora
     * or on close.
     */
    private Transportadora transportadoraSelecionada;
    /**
     * Keeps the carrier search dialog opened by jButton3; it is set to null on both close paths.
     */
    private JDialog janela;
    /**
     * Shared single instance returned by getInstancia; it stays in use until fecharFormulario or
     * Escape sets it to null.
     */
    private static FormPreVendaDadosFiscais formJanela;

    /**
     * Order matters: initComponents must create the widgets before listarTiposFrete fills the
     * freight combo, and that combo must hold its items before setarDados selects the sale's
     * freight mode in it.
     */
    public FormPreVendaDadosFiscais() {
        super();
        initComponents();
        listarTiposFrete();
        setIconImage(new IconeSistema().iconeDoSistema());
        setIconImage(new IconeSistema().iconeDoSistema());

        //ESQUEMA DE FECHAR O FORMULÁRIO
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape closes without calling gravarDados, so edits made in the dialog are dropped;
        // nulling formJanela makes the next getInstancia build a fresh dialog that reloads from
        // the sale.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formJanela = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire whichever field has focus, as long as the dialog
        // is the focused window.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke,
                "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);//FINAL DO BLOCO DE CÓDIGO

        // Reads FormPreVenda.getInstancia().vendaOperacao, so a pre-sale with its sale object must
        // already exist when this dialog is built.
        setarDados();
    }

    /**
     * Lazy single instance with no locking; like all Swing component access it relies on being
     * called from the event dispatch thread.
     */
    public static FormPreVendaDadosFiscais getInstancia() {
        if (formJanela == null) {
            formJanela = new FormPreVendaDadosFiscais();
        }
        return formJanela;
    }

    /**
     * Builds every widget at fixed pixel positions with AbsoluteLayout, so moving or resizing a
     * field means changing its constraints here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        txtTransportadora = new javax.swing.JFormattedTextField();
        jLabel12 = new javax.swing.JLabel();
        txtModalidadeFrete = new componentes.UJComboBox();
        txtInformarDataHoraEntradaSaida = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        txtValorICMS = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();
        txtValorDoICMS = new javax.swing.JFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtDestacarICMS = new javax.swing.JCheckBox();
        txtvBCST = new javax.swing.JTextField();
        txtvST = new javax.swing.JTextField();
        txtvNF = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtInformarValoresTributoIBPT = new javax.swing.JCheckBox();
        btGravarVolumes = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so the caller's setVisible call blocks until this dialog is disposed; undecorated
        // removes the window's own border and title bar, so the internal frame's title is what the
        // user sees.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Informações fiscais da venda");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Modalidade Frete");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, 20));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Data Ent./Saída");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 140, 30));

        // Read-only display of the carrier's trade name, changed only through setarDados,
        // setarTransportadora and limparTransportadora. With PERSIST the text stays on focus loss
        // even though a trade name does not parse under the number formatter.
        txtTransportadora.setEditable(false);
        txtTransportadora.setBackground(new java.awt.Color(255, 255, 204));
        txtTransportadora.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtTransportadora.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtTransportadora.setFocusLostBehavior(javax.swing.JFormattedTextField.PERSIST);
        txtTransportadora.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtTransportadora, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 100, 465, 45));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Transportadora");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 140, 20));

        // Entries come from listarTiposFrete; each carries a description as its text and the
        // FreteNotaFiscal constant as its object, which gravarDados reads back.
        txtModalidadeFrete.setBackground(new java.awt.Color(255, 255, 204));
        txtModalidadeFrete.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtModalidadeFrete, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 0, 610, 45));

        txtInformarDataHoraEntradaSaida.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtInformarDataHoraEntradaSaida.setText("Preencher campo de data e hora de entrada de saída");
        jPanel1.add(txtInformarDataHoraEntradaSaida, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 450, -1));

        // Removes the carrier after a confirmation prompt, through limparTransportadora.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 100, 70, 45));

        // Opens the carrier search dialog.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(640, 100, 70, 45));

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Valor cálculo ICMS");
        jPanel1.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 160, 40));

        txtValorICMS.setBackground(new java.awt.Color(255, 255, 204));
        txtValorICMS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Pattern "#####0.#####" shows at least one integer digit, up to five decimals and no
        // grouping, so 1234.5 shows as 1234.5 and 0 as 0; the separator follows the default
        // locale.
        txtValorICMS.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtValorICMS.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtValorICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 160, 230, 45));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Valor calcúlo ICMS");
        jPanel1.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 160, 40));

        txtValorDoICMS.setBackground(new java.awt.Color(255, 255, 204));
        txtValorDoICMS.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // Same number pattern as the ICMS calculation base field; this field holds the ICMS amount
        // that setarDados and gravarDados map to getValorDoICMS and setValorDoICMS.
        txtValorDoICMS.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtValorDoICMS.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        jPanel1.add(txtValorDoICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 215, 230, 45));

        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Valor do ICMS");
        jPanel1.add(jLabel17, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 215, 160, 40));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Valor BC ICMS ST");
        jPanel1.add(jLabel18, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 160, 40));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Valor ICMS ST");
        jPanel1.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 325, 160, 40));

        txtDestacarICMS.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtDestacarICMS.setText("Destacar ICMS ST");
        jPanel1.add(txtDestacarICMS, new org.netbeans.lib.awtextra.AbsoluteConstraints(620, 60, -1, -1));

        txtvBCST.setBackground(new java.awt.Color(255, 255, 204));
        txtvBCST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtvBCST.setForeground(new java.awt.Color(0, 0, 0));
        txtvBCST.setHorizontalAlignment(SwingConstants.LEFT);
        txtvBCST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtvBCST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtvBCSTKeyPressed(evt);
            }
        });
        jPanel1.add(txtvBCST, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 270, 230, 45));

        txtvST.setBackground(new java.awt.Color(255, 255, 204));
        txtvST.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtvST.setForeground(new java.awt.Color(0, 0, 0));
        txtvST.setHorizontalAlignment(SwingConstants.LEFT);
        txtvST.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtvST.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtvSTKeyPressed(evt);
            }
        });
        jPanel1.add(txtvST, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 325, 230, 45));

        txtvNF.setBackground(new java.awt.Color(255, 255, 204));
        txtvNF.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtvNF.setForeground(new java.awt.Color(0, 0, 0));
        txtvNF.setHorizontalAlignment(SwingConstants.LEFT);
        txtvNF.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtvNF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtvNFKeyPressed(evt);
            }
        });
        jPanel1.add(txtvNF, new org.netbeans.lib.awtextra.AbsoluteConstraints(175, 380, 230, 45));

        jLabel20.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Valor NF");
        jPanel1.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 160, 40));

        txtInformarValoresTributoIBPT.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtInformarValoresTributoIBPT.setText("Informar valores dos Tributos IBPT");
        jPanel1.add(txtInformarValoresTributoIBPT, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 160, -1, 40));

        jTabbedPane1.addTab("Dados do registro", jPanel1);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 910, 470));
        jTabbedPane1.getAccessibleContext().setAccessibleName("Dados do registro");

        // Despite its name this button confirms the whole dialog: it saves every field to the sale
        // and closes.
        btGravarVolumes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btGravarVolumes.setText("Confirmar dados");
        btGravarVolumes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarVolumesActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 470, 910, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Confirm path. It goes through fecharFormulario, which writes to the sale before disposing.
     */
    private void btGravarVolumesActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btGravarVolumesActionPerformed
        fecharFormulario();
    }// GEN-LAST:event_btGravarVolumesActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
        limparTransportadora();
    }// GEN-LAST:event_jButton1ActionPerformed

    /**
     * ChamarDialog shows the search dialog with true as its second argument; janela holds the
     * reference until this dialog closes.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton3ActionPerformed
        janela = FormPesquisaTransportadoraPrevenda.getInstancia();
        ChamarDialog.chamar(janela, true);
    }// GEN-LAST:event_jButton3ActionPerformed

    private void txtvBCSTKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtvBCSTKeyPressed
    }// GEN-LAST:event_txtvBCSTKeyPressed

    private void txtvSTKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtvSTKeyPressed
    }// GEN-LAST:event_txtvSTKeyPressed

    private void txtvNFKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtvNFKeyPressed
    }// GEN-LAST:event_txtvNFKeyPressed

    /**
     * Nothing changes if the user declines the prompt. On yes, the sale's carrier is cleared right
     * away, not in gravarDados, so the removal stands even if the dialog is then closed with
     * Escape.
     */
    private void limparTransportadora() {
        if (MensagemUtil.confirmacao("Remover transportadora")) {
            transportadoraSelecionada = null;
            txtTransportadora.setText(null);

            //AO REMOVER A TRANSPORTADORA ELA TAMBÉM É RETIRADA DA VENDA
            FormPreVenda.getInstancia().vendaOperacao.setTransportadora(null);
        }
    }

    /**
     * gravarDados must run before transportadoraSelecionada is nulled; reversing the order would
     * write a null carrier to the sale. Clearing formJanela makes the next getInstancia build a
     * new dialog.
     */
    public void fecharFormulario() {
        gravarDados();
        transportadoraSelecionada = null;
        janela = null;
        formJanela = null;
        this.dispose();
    }

    // VARIABLES DECLARATION - DO NOT MODIFY//GEN-BEGIN:variables
    private javax.swing.JButton btGravarVolumes;
    /**
     * These three fields are public static, so they are shared by all instances and reassigned by
     * each new dialog's initComponents; code outside this class reads or writes whichever dialog
     * was built last.
     */
    public static javax.swing.JTextField txtvBCST;
    public static javax.swing.JTextField txtvNF;
    public static javax.swing.JTextField txtvST;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JCheckBox txtDestacarICMS;
    private javax.swing.JCheckBox txtInformarDataHoraEntradaSaida;
    private javax.swing.JCheckBox txtInformarValoresTributoIBPT;
    private componentes.UJComboBox txtModalidadeFrete;
    private javax.swing.JFormattedTextField txtTransportadora;
    private javax.swing.JFormattedTextField txtValorDoICMS;
    private javax.swing.JFormattedTextField txtValorICMS;
    // End of variables declaration//GEN-END:variables

    private void listarTiposFrete() {
        // Clears the combo first, so calling this again does not duplicate entries, then adds one
        // entry per FreteNotaFiscal constant in declaration order.
        txtModalidadeFrete.removeAllItems();
        Arrays.asList(FreteNotaFiscal.values()).forEach(frete ->
        txtModalidadeFrete.addItem(frete.getDescricao(), frete));
    }//FINAL DO MÉTODO LISTAR TIPOS

    private void setarDados() {
        // The carrier is copied only when the sale has one; otherwise the field stays empty and
        // transportadoraSelecionada stays null.
        if (FormPreVenda.getInstancia().vendaOperacao.getTransportadora() != null) {
            this.transportadoraSelecionada = FormPreVenda.getInstancia().vendaOperacao.getTransportadora();
            this.txtTransportadora.setText(transportadoraSelecionada.getNomeFantasia());
        }
        // Selects the sale's freight constant among the items added by listarTiposFrete.
        this.txtModalidadeFrete.setSelectedItem(FormPreVenda.getInstancia().vendaOperacao.getFreteVenda());
        this.txtInformarDataHoraEntradaSaida.setSelected(FormPreVenda.getInstancia().vendaOperacao.
                getInformarDataHoraEntradaSaida());
        // The two ICMS amounts are BigDecimal on the sale and go through CampoUtil for display;
        // gravarDados turns them back with retornaBigDecimalFormatado.
        this.txtValorDoICMS.setText(CampoUtil.converteBigDecimal2String(FormPreVenda.getInstancia().vendaOperacao.getValorDoICMS()));
        this.txtValorICMS.setText(CampoUtil.converteBigDecimal2String(FormPreVenda.getInstancia().vendaOperacao.getValorCalculoICMS()));
        this.txtDestacarICMS.setSelected(FormPreVenda.getInstancia().vendaOperacao.getDestacarIcmsST());
        this.txtInformarValoresTributoIBPT.setSelected(FormPreVenda.getInstancia().vendaOperacao.getInformarTributosIBPT());
        // The ICMS ST base, ICMS ST value and invoice total are kept as plain strings on the sale
        // and copied without conversion in both directions.
        this.txtvBCST.setText(FormPreVenda.getInstancia().vendaOperacao.getvBCST());
        this.txtvST.setText(FormPreVenda.getInstancia().vendaOperacao.getvST());
        this.txtvNF.setText(FormPreVenda.getInstancia().vendaOperacao.getvNF());

    }

    private void gravarDados() {
        // Overwrites every fiscal field of the sale with the dialog's current state; when no
        // carrier is selected, the sale's carrier becomes null.
        FormPreVenda.getInstancia().vendaOperacao.setTransportadora(transportadoraSelecionada);
        FormPreVenda.getInstancia().vendaOperacao.setInformarDataHoraEntradaSaida(txtInformarDataHoraEntradaSaida.isSelected());
        // The cast relies on the combo holding only FreteNotaFiscal objects, which
        // listarTiposFrete guarantees.
        FormPreVenda.getInstancia().vendaOperacao.setFreteVenda((FreteNotaFiscal) txtModalidadeFrete.getSelectedObject());
        // The formatted text is turned into a BigDecimal by CampoUtil; the result for an empty or
        // unparsable field depends on that helper.
        FormPreVenda.getInstancia().vendaOperacao.setValorDoICMS(CampoUtil.retornaBigDecimalFormatado(txtValorDoICMS));
        FormPreVenda.getInstancia().vendaOperacao.setValorCalculoICMS(CampoUtil.retornaBigDecimalFormatado(txtValorICMS));
        FormPreVenda.getInstancia().vendaOperacao.setDestacarIcmsST(this.txtDestacarICMS.isSelected());
        FormPreVenda.getInstancia().vendaOperacao.setInformarTributosIBPT(this.txtInformarValoresTributoIBPT.isSelected());
        FormPreVenda.getInstancia().vendaOperacao.setvBCST(this.txtvBCST.getText());
        FormPreVenda.getInstancia().vendaOperacao.setvST(this.txtvST.getText());
        FormPreVenda.getInstancia().vendaOperacao.setvNF(this.txtvNF.getText());
    }

    /**
     * Calls getNomeFantasia on its argument, so it needs a non-null carrier. The sale only
     * receives it when gravarDados runs on confirm.
     */
    public void setarTransportadora(Transportadora transportadora) {
        this.transportadoraSelecionada = transportadora;
        this.txtTransportadora.setText(transportadora.getNomeFantasia());
    }
}
