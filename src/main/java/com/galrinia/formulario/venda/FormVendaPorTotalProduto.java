/*
 * Lets the user set a sale item by quantity, unit price or total, derives each value from the
 * others, and writes the result back into a VendaProduto. A caller gets the shared dialog from
 * getInstancia and must call setar before any key is handled, because every calculation reads
 * produto. Pressing Enter in a field recalculates and moves focus in the cycle quantity, unit
 * price, total. F5, once confirmed, runs processar, which stores quantity and unit price on
 * produto and closes the dialog; Escape closes it and throws NegocioException. Every recalculation
 * passes the unit price through processarDesconto, which shows the discount or surcharge
 * percentage and, when the configured limit is on, may ask for a release or clamp the price; it
 * shares valorUnidadeAtual and valorUnidadeLiberado with the focus handlers.
 */
package com.galrinia.formulario.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Field text is parsed with each comma replaced by a dot, so "2,50" becomes 2.5, while "1.234,56"
 * becomes "1.234.56" and throws NumberFormatException, which each calculation turns into the
 * invalid-value message and a NegocioException.
 */
public class FormVendaPorTotalProduto extends javax.swing.JDialog {
    /**
     * Unit price captured when txtUnidade gains focus, and 0.00 after the other fields gain focus
     * or processarDesconto resets it. processarDesconto skips the limit check when the price it
     * receives equals this value, so pressing Enter on an unchanged unit price is not questioned.
     * Objects.equals on the boxed Doubles compares their double values.
     */
    private Double valorUnidadeAtual = 0.00;
    // The unit price whose release was granted, so it is not questioned again.
    private Double valorUnidadeLiberado = 0.00;
    /**
     * Item being edited, set by setar and dereferenced by every calculation. Its getPrecoUnidade
     * value is the reference for the discount percentage and the fallback when a non-positive unit
     * price results.
     */
    private VendaProduto produto;
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia and cleared by fecharFormulario.
     */
    private static FormVendaPorTotalProduto formVendaPorTotalProduto;
    public static Boolean operacao = Boolean.FALSE;
    
    /**
     * Reads the three field labels from FormPrincipal.EMPRESA_CONFIGURACAO, so that configuration
     * must be loaded before the first getInstancia call.
     */
    public FormVendaPorTotalProduto() {
        initComponents();
        txtQuantidadeLabel.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoQuantidade());
        txtUnidadeLabel.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTotalCampoUnidade());
        txtValorTotalLabel.setText(FormPrincipal.EMPRESA_CONFIGURACAO.getVendatotalCampoTotal());
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Escape always ends in a NegocioException. The dialog is disposed and the
                // singleton cleared first, so the exception leaves the key binding with the dialog
                // already closed, and produto keeps whatever it held before.
                MensagemUtil.mensagemGrande("Você precisa informar o valor total do item");
                fecharFormulario();
                throw new NegocioException("Operação cancelada");
            }
        };
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Escape and F5 work whichever
        // field has focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The values are applied to produto only after the user confirms with
                // YES_OPTION.
                if (MensagemUtil.mensagemConfirmacao("Confirma os valores lançados ?") == JOptionPane.YES_OPTION) {
                    processar();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        // Starts with the quantity selected so typing replaces it.
        txtQuantidade.selectAll();
        txtQuantidade.grabFocus();
    }
        
    /**
     * Builds the dialog on the first call or after fecharFormulario has cleared it. It does not
     * call setar, so a reused instance still holds the previous item and field text until the
     * caller calls setar again.
     */
    public static FormVendaPorTotalProduto getInstancia() {
        if ( formVendaPorTotalProduto == null ) {
            formVendaPorTotalProduto = new FormVendaPorTotalProduto();
        } 
        
        return formVendaPorTotalProduto;
    }
    
    /**
     * Builds a fixed layout: a header with the F5 hint, the quantity, unit price and total fields
     * with the discount box beside the unit price, and a footer that setar fills with the discount
     * limit. The constructor and setar replace the label texts set here.
     */
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel1 = new javax.swing.JPanel();
        txtValor = new javax.swing.JTextField();
        txtValorTotalLabel = new javax.swing.JLabel();
        txtUnidadeLabel = new javax.swing.JLabel();
        txtUnidade = new javax.swing.JTextField();
        txtQuantidadeLabel = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        txtMensagemDesconto = new javax.swing.JLabel();
        txtValorDesconto = new javax.swing.JLabel();
        txtQuantidade = new javax.swing.JFormattedTextField();
        jPanel2 = new javax.swing.JPanel();
        Quanitdade1 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        txtDesconto = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);

        jInternalFrame1.setTitle("Processamento de preço");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValor.setBackground(new java.awt.Color(255, 255, 204));
        txtValor.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtValor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorFocusGained(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValorKeyReleased(evt);
            }
        });
        jPanel1.add(txtValor, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 298, 70));

        txtValorTotalLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtValorTotalLabel.setText("R$ Valor Total");
        jPanel1.add(txtValorTotalLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 430, 40));

        txtUnidadeLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtUnidadeLabel.setText("R$ Unidade");
        jPanel1.add(txtUnidadeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 430, 40));

        txtUnidade.setBackground(new java.awt.Color(255, 255, 204));
        txtUnidade.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtUnidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtUnidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtUnidadeFocusGained(evt);
            }
        });
        txtUnidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtUnidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 298, 70));

        txtQuantidadeLabel.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtQuantidadeLabel.setText("Quantidade");
        jPanel1.add(txtQuantidadeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, -5, 420, 40));

        jPanel4.setBackground(new java.awt.Color(0, 0, 0));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel4.setLayout(new java.awt.GridLayout(2, 1));

        txtMensagemDesconto.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtMensagemDesconto.setForeground(new java.awt.Color(255, 255, 102));
        txtMensagemDesconto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtMensagemDesconto.setText("% Desconto");
        jPanel4.add(txtMensagemDesconto);

        txtValorDesconto.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        txtValorDesconto.setForeground(new java.awt.Color(255, 255, 102));
        txtValorDesconto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel4.add(txtValorDesconto);

        jPanel1.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(307, 140, 133, 70));

        txtQuantidade.setBackground(new java.awt.Color(0, 0, 0));
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        txtQuantidade.setForeground(new java.awt.Color(255, 255, 0));
        // The #0.000 pattern applies to the formatter only; the calculations still read getText
        // and parse it themselves.
        txtQuantidade.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.000"))));
        txtQuantidade.setCaretColor(new java.awt.Color(255, 255, 0));
        txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        txtQuantidade.setSelectedTextColor(new java.awt.Color(255, 51, 0));
        txtQuantidade.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 35, 300, 65));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 52, 450, 330));

        jPanel2.setBackground(new java.awt.Color(0, 0, 0));
        jPanel2.setLayout(new java.awt.BorderLayout());

        Quanitdade1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        Quanitdade1.setForeground(new java.awt.Color(255, 255, 51));
        Quanitdade1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Quanitdade1.setText("Confirmar operação F5");
        jPanel2.add(Quanitdade1, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 450, 50));

        jPanel3.setBackground(new java.awt.Color(0, 0, 0));
        jPanel3.setLayout(new java.awt.BorderLayout());

        txtDesconto.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtDesconto.setForeground(new java.awt.Color(255, 255, 51));
        txtDesconto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDesconto.setText("Valor mínimo unidade");
        jPanel3.add(txtDesconto, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 440, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Keeps the total and derives the quantity from it and the unit price, then returns focus to
     * quantity to close the cycle. Example: a total of 10,00 and a unit price of 2,50 give a
     * quantity of 4.
     */
    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER ) {
            calcularQuantidade();
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }

    /**
     * Also derives the quantity from the current total, so changing the unit price keeps the
     * total: a total of 10,00 with the unit price changed to 2,00 gives a quantity of 5. Focus
     * then moves to the total.
     */
    private void txtUnidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER ) {
            calcularQuantidade();
            txtValor.grabFocus();
            txtValor.selectAll();
        }
    }

    /**
     * The unit price field records the unit price on focus so processarDesconto can tell whether
     * the user changed it; the other two fields reset it to 0. This needs txtUnidade to hold a
     * parseable number whenever it gains focus.
     */
    private void txtUnidadeFocusGained(java.awt.event.FocusEvent evt) {
        valorUnidadeAtual = Double.parseDouble(txtUnidade.getText().replace(",", "."));
    }

    private void txtValorFocusGained(java.awt.event.FocusEvent evt) {
        valorUnidadeAtual = 0.00;
    }

    private void txtQuantidadeFocusGained(java.awt.event.FocusEvent evt) {
        valorUnidadeAtual = 0.00;
    }

    /**
     * Keeps the unit price and derives the total: a quantity of 3 at 2,50 gives 7,50.
     * calcularTotal rewrites txtUnidade before focus moves, so the unit price focus handler
     * captures the value just written, including any clamped price.
     */
    private void txtQuantidadeKeyPressed(java.awt.event.KeyEvent evt) {
        if ( evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER ) {
            calcularTotal();
            txtUnidade.grabFocus();
            txtUnidade.selectAll();
        }
    }

    private void txtValorKeyReleased(java.awt.event.KeyEvent evt) {
    }                                 

    private javax.swing.JLabel Quanitdade1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel txtDesconto;
    private javax.swing.JLabel txtMensagemDesconto;
    public javax.swing.JFormattedTextField txtQuantidade;
    private javax.swing.JLabel txtQuantidadeLabel;
    private javax.swing.JTextField txtUnidade;
    private javax.swing.JLabel txtUnidadeLabel;
    private javax.swing.JTextField txtValor;
    private javax.swing.JLabel txtValorDesconto;
    private javax.swing.JLabel txtValorTotalLabel;

    /**
     * Clearing formVendaPorTotalProduto makes the next getInstancia build a new dialog, which re-reads the
     * configured labels.
     */
    private void fecharFormulario() {
        janela = null;
        formVendaPorTotalProduto = null;
        this.dispose();
    }
    
    /**
     * Stores the total as typed and the unit price returned by processarDesconto, without the
     * non-positive fallback that the other calculations apply. The quantity is recomputed from the
     * total rather than read from txtQuantidade: 10 over 3 stores 3.3333333333333335. The dialog
     * closes only after both setters succeed.
     */
    private void processar() {
        try {
            Double total = Double.parseDouble(txtValor.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            
            // If processarDesconto returns 0, this is infinite or NaN, and BigDecimal.valueOf
            // throws NumberFormatException before setQuantidade runs, so produto stays unchanged
            // and the invalid-value message shows.
            Double quantidade = total / unidade;

            // BigDecimal.valueOf uses the double's shortest decimal form, so a result like 0.1 is
            // stored as 0.1.
            produto.setQuantidade(BigDecimal.valueOf(quantidade));
            produto.setPrecoUnidade(BigDecimal.valueOf(unidade));

            fecharFormulario();
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }
    
    /**
     * Loads an item with a quantity of 1 and with unit price and total both set to the product's
     * sale price, so the three fields start consistent. The fields use
     * produto.getProduto().getPrecoVenda(), while the discount checks and fallbacks use
     * produto.getPrecoUnidade(). valorUnidadeAtual and valorUnidadeLiberado are not reset here.
     */
    public void setar(VendaProduto p) {
        this.produto = p;
        txtQuantidade.setText("1");
        txtUnidade.setText(CampoUtil.converteBigDecimal2String(produto.getProduto().getPrecoVenda()));
        txtValor.setText(CampoUtil.converteBigDecimal2String(produto.getProduto().getPrecoVenda()));
        
        // This label shows the configured limit. processarDesconto applies the limit percentage
        // only when this flag is on.
        if ( FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem() ) {
          txtDesconto.setText("Desconto máximo "+CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto())+" %");
        } else {
            txtDesconto.setText("Sem desconto máximo");
        }
    }
    
    /**
     * Keeps the unit price and recomputes the total as quantity times unit price.
     */
    private void calcularTotal() {
        try {
            Double quantidade = Double.parseDouble(txtQuantidade.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            
            // Runs after processarDesconto, so the discount box reflects the price as given. A
            // non-positive result, whether entered or clamped, is replaced by the item's unit
            // price.
            if ( unidade <= 0 ) {
                unidade = produto.getPrecoUnidade().doubleValue();
            }
            
            // new BigDecimal(double) keeps the exact binary value (0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625), so the text shown
            // depends on how converteBigDecimal2String rounds it.
            txtUnidade.setText(CampoUtil.converteBigDecimal2String(new BigDecimal(unidade)));

            Double total = quantidade * unidade;

            txtValor.setText(CampoUtil.converteBigDecimal2String(new BigDecimal(total)));

        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }
    
    /**
     * Returns the unit price to use: the one given, or valorMinimo when a release is not granted.
     * It updates the discount box as a side effect. A negative valorPorcentagem is treated as a
     * discount, and its negation is compared with the configured limit. new BigDecimal(unidade)
     * throws NumberFormatException for an infinite or NaN input, which the callers' catch blocks
     * handle.
     */
    private Double processarDesconto(Double unidade) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
            
        BigDecimal valorPorcentagem = calculadora.porcentagemValor(produto.getPrecoUnidade(), new BigDecimal(unidade));
        BigDecimal valorPorcentagemItem = calculadora.calculaPorcentagemSubtraindo(produto.getPrecoUnidade(), FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto());
            
        // The limit is checked only when it is turned on, the price is below the lowest allowed
        // price and differs from the value captured when the unit price field gained focus and
        // from a price already released.
        if ( FormPrincipal.EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem() && (valorPorcentagemItem.doubleValue() > unidade) && !(Objects.equals(valorUnidadeAtual, unidade) ) && !Objects.equals(valorUnidadeLiberado, unidade) ) {
            if ( valorPorcentagem.compareTo(BigDecimal.ZERO) < 0 ) {
                BigDecimal valorComparar = valorPorcentagem.multiply(new BigDecimal("-1"));
                
                // BigDecimal.compareTo returns only -1, 0 or 1 here, so == 1 means the discount is
                // strictly above the limit; a discount exactly at the limit passes without a
                // prompt.
                if ( valorComparar.compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) == 1 ) {
                    BigDecimal valorMinimo = produto.getPrecoUnidade().subtract(calculadora.calculaValorPorcentagem(produto.getPrecoUnidade(), FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()));
                    
                    // Only YES_OPTION asks for the release. If the user declines, or the authorization
                    // dialog does not grant the release, the price is clamped to valorMinimo.
                    if ( MensagemUtil.mensagemConfirmacao("Desconto permitido é de "+CampoUtil.converteBigDecimal2String(FormPrincipal.EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto())+"%<br/>Valor mínimo é de R$ "+CampoUtil.converteBigDecimal2String(valorMinimo)+"<br/>Solicitar liberação de desconto ?") == JOptionPane.YES_OPTION ) {
                        if ( !ChamarDialog.confirmarAutorizacaoLiberarDesconto() ) {
                           unidade = valorMinimo.doubleValue();
                        } else {
                           // Because the released price is remembered, the same price passes later
                           // calls, such as the one processar makes on F5, without a second
                           // prompt.
                           valorUnidadeLiberado = unidade;
                        }
                    } else {
                        unidade = valorMinimo.doubleValue();
                    }
                }
                
                // Reset to 0.00 so the next call compares against a fresh value. The unit price
                // focus handler reloads it from txtUnidade, which by then holds any clamped price.
                valorUnidadeAtual = 0.00;
                // The percentage shown is valorComparar, computed from the price as given, even
                // when unidade was just replaced by valorMinimo.
                txtValorDesconto.setText(CampoUtil.converteBigDecimal2String(valorComparar)+"%");
            } else {
                // Reached when valorPorcentagem is zero or positive; on this path
                // valorUnidadeAtual keeps its value.
                txtValorDesconto.setText("0,00 %");
            }
            txtMensagemDesconto.setText("% Desconto");
        } else {
            // When the limit check is not made, the box still shows a percentage. A positive
            // negation is labelled as a discount; zero or a negative negation is labelled as a
            // surcharge and shows valorPorcentagem itself.
            BigDecimal valorComparar = valorPorcentagem.multiply(new BigDecimal("-1"));
                
            if ( valorComparar.compareTo(BigDecimal.ZERO) > 0 ) {
                txtMensagemDesconto.setText("% Desconto");
                txtValorDesconto.setText(CampoUtil.converteBigDecimal2String(valorComparar)+"%");
            } else {
                txtMensagemDesconto.setText("% Acréscimos");
                txtValorDesconto.setText(CampoUtil.converteBigDecimal2String(valorPorcentagem)+"%");
            }
            valorUnidadeAtual = 0.00;
        }
        
        return unidade;
    }
    
    /**
     * Mirrors calcularTotal but keeps the total and derives the quantity, writing it with
     * converteBigDecimal3String while prices use converteBigDecimal2String.
     */
    private void calcularQuantidade() {
        try {
            Double total = Double.parseDouble(txtValor.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            
            if ( unidade <= 0 ) {
                unidade = produto.getPrecoUnidade().doubleValue();
            }
            
            txtUnidade.setText(CampoUtil.converteBigDecimal2String(new BigDecimal(unidade)));
            // The fallback above keeps a non-positive entry out of this division. If the item's
            // own unit price is zero, the result is infinite or NaN and new BigDecimal throws
            // NumberFormatException, which the catch block handles.
            Double quantidade = total / unidade;

            txtQuantidade.setText(CampoUtil.converteBigDecimal3String(new BigDecimal(quantidade)));
        } catch (NumberFormatException e) {
            MensagemUtil.mensagemGrande("Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }
}
