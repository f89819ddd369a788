/*
 * Swing dialog that prices a sale item in a chosen currency: the user picks a currency, types a
 * quantity and a factor, and the dialog shows the amount in currency units (quantity × factor) and
 * its money value (that amount × currency value). Callers get the shared instance from
 * getInstancia, fill it with setar and then show it; setar must run first, because confirming and
 * Escape both use the stored produto. Enter moves focus from currency to quantity to factor and
 * back to currency, recalculating on the two numeric fields. F5 or the button confirm and call
 * processar, which writes the results into the produto and closes the dialog. Closing clears the
 * shared instance, so the next getInstancia builds a fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Moeda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.MoedaRepository;
import com.galrinia.repositorio.filtro.MoedaFiltro;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FormVendaPorMoeda extends javax.swing.JDialog {

    /**
     * Created in the constructor and used only there, to load the currency list once for each
     * dialog instance.
     */
    private MoedaRepository moedaRepository;
    private List<Moeda> moedas = new ArrayList<>();
    private Double valorUnidadeAtual = 0.;
    /**
     * Sale item being priced; set by setar and read by processar and by the Escape action, so both
     * need setar to have run first.
     */
    private VendaProduto produto;
    private JDialog janela;
    /**
     * Lazily created shared dialog; fecharFormulario resets it to null, so getInstancia builds a
     * new dialog after each close.
     */
    private static FormVendaPorMoeda formVendaPorMoeda;

    public static Boolean operacao = Boolean.FALSE; 

    /**
     * Creates new form FormVendaPorMoeda
     */
    public FormVendaPorMoeda() {

        moedaRepository = new MoedaRepository();

        initComponents();

        // With integer quantities configured, the quantity field gets a TextFieldLimit document.
        // Replacing the document drops the text initComponents placed there; setar later writes
        // "1" into it.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalProdutoQuantidadeInteiro()) {
            txtQuantidade.setDocument(new TextFieldLimit(10, true));
        }

        // Field titles come from the company configuration, so they override the default label
        // texts set in initComponents.
        txtNomeQuantidadeMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloQuantidade());
        txtNomeValorMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloValorMoeda());
        txtNomeTotalMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloTotalMoeda());
        txtTituloMoedaFator.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloFator());
        txtTotalDinheiroMoeda.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaTituloTotalMoeda());

        setIconImage(new IconeSistema().iconeDoSistema());

        // TECLA ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape shows a message, disposes the dialog and restores the item description to the
        // plain product description. These steps all happen before the exception ends the handler,
        // so the item is left without the currency suffix even though the action ends abruptly.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MensagemUtil.mensagemGrande("Você precisa informar o valor total do item");
                fecharFormulario();
                produto.setDescricao(produto.getProduto().getDescricao());
                throw new RuntimeException("Operação cancelada");
            }
        };
        // Bound with WHEN_IN_FOCUSED_WINDOW so the key works whichever field has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // TECLA F5
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 and the button share the same confirmation. Only YES_OPTION continues to
                // processar.
                if (MensagemUtil.mensagemConfirmacao("Confirma os valores lançados ?") == JOptionPane.YES_OPTION) {
                    processar();
                }
            }
        };
        // F5 uses the same window-wide binding as Escape, so it confirms from any field.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // The list is queried once per instance with a default filter, and the combo is cleared
        // before refilling, so each dialog starts with only the freshly loaded currencies.
        moedas = moedaRepository.filtrados(new MoedaFiltro());
        txtMoeda.removeAllItems();
        moedas.forEach(m -> {
            txtMoeda.addItem(m);
        });
        // Focus starts on the currency combo, the first step of the Enter cycle.
        txtMoeda.grabFocus();
    }

    /**
     * Not synchronized; the null check and assignment assume calls from a single thread such as
     * the Swing event thread.
     */
    public static FormVendaPorMoeda getInstancia() {
        if (formVendaPorMoeda == null) {
            formVendaPorMoeda = new FormVendaPorMoeda();
        }
        return formVendaPorMoeda;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtTotalEmMoeda = new javax.swing.JTextField();
        txtNomeTotalMoeda = new javax.swing.JLabel();
        txtNomeValorMoeda = new javax.swing.JLabel();
        txtValorMoeda = new javax.swing.JTextField();
        txtNomeQuantidadeMoeda = new javax.swing.JLabel();
        txtFator = new javax.swing.JTextField();
        txtTituloMoedaFator = new javax.swing.JLabel();
        txtMoeda = new javax.swing.JComboBox<>();
        txtTotalEmDinheiro = new javax.swing.JTextField();
        txtTotalDinheiroMoeda = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        Quanitdade1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtDescricao = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        jInternalFrame1.setTitle("Processamento de preço");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtTotalEmMoeda.setEditable(false);
        txtTotalEmMoeda.setBackground(new java.awt.Color(255, 255, 204));
        txtTotalEmMoeda.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtTotalEmMoeda.setText("0,00");
        txtTotalEmMoeda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtTotalEmMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 298, 70));

        txtNomeTotalMoeda.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtNomeTotalMoeda.setText("Total em moeda");
        jPanel1.add(txtNomeTotalMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 255, 250, 20));

        txtNomeValorMoeda.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtNomeValorMoeda.setText("Valor da Moeda");
        jPanel1.add(txtNomeValorMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 300, 20));

        txtValorMoeda.setEditable(false);
        txtValorMoeda.setBackground(new java.awt.Color(255, 255, 204));
        txtValorMoeda.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtValorMoeda.setText("0,00");
        txtValorMoeda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtValorMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 184, 300, 70));

        txtNomeQuantidadeMoeda.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtNomeQuantidadeMoeda.setText("Quantidade / ha");
        jPanel1.add(txtNomeQuantidadeMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 58, 300, 30));

        txtFator.setBackground(new java.awt.Color(255, 255, 204));
        txtFator.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtFator.setText("1,00");
        txtFator.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtFator.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFatorKeyPressed(evt);
            }
        });
        jPanel1.add(txtFator, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 90, 180, 65));

        txtTituloMoedaFator.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtTituloMoedaFator.setText("Fator");
        jPanel1.add(txtTituloMoedaFator, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 58, 180, 30));

        txtMoeda.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtMoeda.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtMoeda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMoedaActionPerformed(evt);
            }
        });
        txtMoeda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMoedaKeyPressed(evt);
            }
        });
        jPanel1.add(txtMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 740, 60));

        txtTotalEmDinheiro.setEditable(false);
        txtTotalEmDinheiro.setBackground(new java.awt.Color(255, 255, 204));
        txtTotalEmDinheiro.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtTotalEmDinheiro.setText("0,00");
        txtTotalEmDinheiro.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.add(txtTotalEmDinheiro, new org.netbeans.lib.awtextra.AbsoluteConstraints(307, 280, 298, 70));

        txtTotalDinheiroMoeda.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtTotalDinheiroMoeda.setText("Total em dinheiro");
        jPanel1.add(txtTotalDinheiroMoeda, new org.netbeans.lib.awtextra.AbsoluteConstraints(307, 255, 250, 20));

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtQuantidade.setText("1,00");
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 300, 65));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 740, 350));

        jPanel2.setBackground(java.awt.Color.black);
        jPanel2.setLayout(new java.awt.BorderLayout());

        Quanitdade1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        Quanitdade1.setForeground(new java.awt.Color(255, 255, 51));
        Quanitdade1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Quanitdade1.setText("Confirmar operação F5");
        jPanel2.add(Quanitdade1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 765, 50));

        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 51, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel3.add(txtDescricao, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 740, 40));

        jButton1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/novo_tabela.png"))); // NOI18N
        jButton1.setText("Finalizar totalização do item");
        jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 465, 765, 43));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the factor field recalculates and returns focus to the currency combo, closing the
     * cycle currency, quantity, factor.
     */
    private void txtFatorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFatorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularTotal();
            txtMoeda.setFocusable(true);
            txtMoeda.grabFocus();
        }
    }//GEN-LAST:event_txtFatorKeyPressed

    /**
     * Enter on the combo and a selection change both run selecionarMoeda, so the currency value
     * shown follows the selected item either way.
     */
    private void txtMoedaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMoedaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            selecionarMoeda();
        }
    }//GEN-LAST:event_txtMoedaKeyPressed

    private void txtMoedaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtMoedaActionPerformed
        selecionarMoeda();
    }//GEN-LAST:event_txtMoedaActionPerformed

    /**
     * Enter in the quantity field recalculates and moves to the factor field with its text
     * selected, so typing replaces the old factor.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularTotal();
            txtFator.setFocusable(true);
            txtFator.grabFocus();
            txtFator.selectAll();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    /**
     * Same confirmation as the F5 action; only YES_OPTION goes on to processar.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (MensagemUtil.mensagemConfirmacao("Confirma os valores lançados ?") == JOptionPane.YES_OPTION) {
            processar();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel Quanitdade1;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel txtDescricao;
    private JTextField txtFator;
    private JComboBox<Moeda> txtMoeda;
    private JLabel txtNomeQuantidadeMoeda;
    private JLabel txtNomeTotalMoeda;
    private JLabel txtNomeValorMoeda;
    /**
     * Public, unlike the other fields, so code holding the instance can read or set the quantity
     * text directly.
     */
    public JTextField txtQuantidade;
    private JLabel txtTituloMoedaFator;
    private JLabel txtTotalDinheiroMoeda;
    private JTextField txtTotalEmDinheiro;
    private JTextField txtTotalEmMoeda;
    private JTextField txtValorMoeda;
    // End of variables declaration//GEN-END:variables

    private void fecharFormulario() {
        // Dropping the static reference before disposing makes the next getInstancia build a new
        // dialog, re-reading configuration titles and the currency list.
        janela = null;
        formVendaPorMoeda = null;
        this.dispose();
    }

    /**
     * Reads the currency value, recomputes the totals through calcularTotal, then copies the
     * results into produto and closes. A parse failure shows a message and throws
     * NegocioException, so produto is left unchanged and the dialog stays open.
     */
    private void processar() {
        try {
            // Fields hold comma-decimal text, so commas become dots before parsing; for example
            // "2,5" parses as 2.5.
            Double unidade = Double.parseDouble(txtValorMoeda.getText().replace(",", "."));
            // The totals are recomputed from the current quantity, factor and currency value, so
            // they do not depend on Enter having been pressed in the quantity or factor field.
            calcularTotal();
            // Despite its name, this is the currency amount (factor × typed quantity) just written
            // by calcularTotal, not the typed quantity. The typed quantity is quantidadeNormal,
            // used only in the description.
            Double quantidade = Double.parseDouble(txtTotalEmMoeda.getText().replace(",", "."));
            Double quantidadeNormal = Double.parseDouble(txtQuantidade.getText().replace(",", "."));
            // The item's quantity and currency quantity both get the currency amount, and its unit
            // price gets the currency value. new BigDecimal(double) keeps the double's exact
            // binary expansion, so 0.1 does not become exactly 0.1.
            produto.setQuantidade(new BigDecimal(quantidade));
            produto.setPrecoUnidade(new BigDecimal(unidade));
            produto.setQuantidadeMoedas(new BigDecimal(quantidade));
            
            // ATUALIZA A DESCRICAO DO MODELO
            String descricao = produto.getProduto().getDescricao();
            Moeda moeda = (Moeda) txtMoeda.getSelectedItem();
            
            // Example: typed quantity 2, factor 1,5, currency value 10 gives amount 3.0, so the
            // text reads "Qtde 2.0 | 3,0 <currency name> * Vlr. <currency value> | Total <30
            // formatted>". Only the amount has its dot turned into a comma; the typed quantity
            // prints with a dot.
            descricao += " | Qtde " + quantidadeNormal + " | " + String.valueOf(quantidade).replace(".", ",") + " " + moeda.getNome() + " * Vlr. " + CampoUtil.converteBigDecimal2String(moeda.getValorReal()) + " | Total " + CampoUtil.converteBigDecimal2String(new BigDecimal(unidade * quantidade));
            
            produto.setDescricao(descricao);

            // The dialog closes only after the description is set, so a failure above leaves it
            // open for correction.
            fecharFormulario();
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    /**
     * Prepares the dialog for one item. The currency value is first filled with the product's sale
     * price and then overwritten with the configured currency's value. The currency total keeps
     * the sale price until calcularTotal runs.
     */
    public void setar(VendaProduto p) {

        txtDescricao.setText(p.getProduto().getDescricao());
        this.produto = p;
        txtQuantidade.setText("1");
        txtValorMoeda.setText(CampoUtil.converteBigDecimal2String(this.produto.getProduto().getPrecoVenda()));
        txtTotalEmMoeda.setText(CampoUtil.converteBigDecimal2String(this.produto.getProduto().getPrecoVenda()));
        txtMoeda.setFocusable(true);

        txtMoeda.setSelectedItem(FormPrincipal.EMPRESA_CONFIGURACAO.getMoeda());
        txtValorMoeda.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getMoeda().getValorReal()));

        // The factor starts from the configured default instead of the "1,00" set in
        // initComponents.
        txtFator.setText(CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMoedaFator()));
    }

    /**
     * Recomputes both totals from the three editable or shown values. Example: quantity 2, factor
     * 1,5, currency value 10 gives currency total 3 and money total 30. Any field that fails to
     * parse shows a message and throws NegocioException before either total field changes.
     */
    private void calcularTotal() {
        try {
            Double quantidade = Double.parseDouble(txtQuantidade.getText().replace(",", "."));
            Double fator = Double.parseDouble(txtFator.getText().replace(",", "."));
            Double valorMoeda = Double.parseDouble(txtValorMoeda.getText().replace(",", "."));

            Double totalMoeda = fator * quantidade;
            Double total = totalMoeda * valorMoeda;

            // The doubles are wrapped in BigDecimal only to use the shared display formatter for
            // comma-decimal text.
            txtTotalEmMoeda.setText(CampoUtil.converteBigDecimal2String(new BigDecimal(totalMoeda)));
            txtTotalEmDinheiro.setText(CampoUtil.converteBigDecimal2String(new BigDecimal(total)));

        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    /**
     * Copies the selected currency's value into the value field, then moves focus to the quantity
     * field with its text selected. The totals are not recalculated here; they refresh on the next
     * Enter in a numeric field or in processar.
     */
    private void selecionarMoeda() {
        Moeda moeda = (Moeda) txtMoeda.getSelectedItem();
        txtValorMoeda.setText(CampoUtil.converteBigDecimal2String(moeda.getValorReal()));
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
    }
}
