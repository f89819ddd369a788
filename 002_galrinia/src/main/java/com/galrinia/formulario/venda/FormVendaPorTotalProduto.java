/*
 * Lets the operator set a sale item's quantity, unit price and line total, working out one value
 * from the others and checking the unit price against a configured maximum discount before writing
 * quantity and price into a VendaProduto. A caller gets the cached dialog from getInstancia and
 * loads the item with setar. After that, pressing Enter in a field recalculates and moves focus
 * around the cycle quantity, unit price, total. Every recalculation sends the typed price through
 * processarDesconto, which updates the discount labels and may raise the price to the allowed
 * minimum. Confirming by button or F5 runs processar. Escape or the close button leaves the item
 * untouched, and both a successful processar and a close go through fechar, which drops the cached
 * instance.
 */
package com.galrinia.formulario.venda;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;
import static com.galrinia.util.CampoUtil.converteBigDecimal2String;
import static com.galrinia.util.CampoUtil.converteBigDecimal3String;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Undecorated, fixed-size dialog. NegocioException must be unchecked, since cancelarOperacao lets
 * it escape from actionPerformed implementations with no catch.
 */
public class FormVendaPorTotalProduto extends javax.swing.JDialog {

    private static final Logger log = LoggerFactory.getLogger(FormVendaPorTotalProduto.class);
    /**
     * Unit price read from txtUnidade when that field gains focus; the other two fields reset it
     * to 0. processarDesconto
     * skips the minimum-price check while the typed price still equals this value, and resets it
     * to 0 after each check.
     */
    private Double valorUnidadeAtual = 0D;
    /**
     * Item being edited. setar assigns it, processarDesconto reads its unit price, and only
     * processar writes back to it.
     */
    private VendaProduto produto;
    private JDialog janela;

    /**
     * Cached dialog returned by getInstancia. fechar clears it, so the next getInstancia call
     * builds a fresh dialog instead of reopening a disposed one.
     */
    private static FormVendaPorTotalProduto formLiberacao;
    public static Boolean operacao = false;

    /**
     * Builds the components, then replaces the default field captions with texts from the company
     * configuration and binds the Escape and F5 shortcuts.
     */
    public FormVendaPorTotalProduto() {
        initComponents();
        // Must follow initComponents: a Dialog accepts a background with alpha below 255 only once
        // setUndecorated(true) has run, and throws otherwise.
        setBackground(new Color(0, 0, 0, 0));
        this.txtQuantidadeLabel.setText(EMPRESA_CONFIGURACAO.getVendaTotalCampoQuantidade());
        this.txtUnidadeLabel.setText(EMPRESA_CONFIGURACAO.getVendaTotalCampoUnidade());
        this.txtValorTotalLabel.setText(EMPRESA_CONFIGURACAO.getVendatotalCampoTotal());

        // Bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape closes the dialog
        // whichever field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelarOperacao();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 does the same as the confirm button. Only a confirmation result of 0 calls processar.
        KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Confirma os valores lançados ?") == 0) {
                    processar();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);

        // Selecting the text first means the first keystroke replaces the default quantity instead
        // of appending to it.
        this.txtQuantidade.selectAll();
        this.txtQuantidade.grabFocus();
    }

    /**
     * Closes without writing to produto, so the item keeps the quantity and price it had before
     * the dialog opened. The notice is raised after dispose, with the disposed dialog as its
     * parent.
     */
    private void cancelarOperacao() throws NegocioException {
        this.fechar();
        NotifyManager.aviso(this, "Tela de lançamento fechada, foi lançando a quantidade padrão.");
    }

    /**
     * Lazily creates the single instance. After fechar has set formLiberacao to null, a new dialog
     * is built here.
     */
    public static FormVendaPorTotalProduto getInstancia() {
        if (formLiberacao == null) {
            formLiberacao = new FormVendaPorTotalProduto();
        }
        return formLiberacao;
    }

    /**
     * Lays out a 354x442 undecorated window: a title bar with a close button, three input panels
     * positioned absolutely for quantity, unit price and total, and a footer with the confirm
     * button. Each input field routes focus, action and key events to the handlers below.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFecharJanela = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        txtQuantidadeLabel = new JLabel();
        panelCodigo = new EPanelShadow();
        txtQuantidade = new JFormattedTextField();
        panelCodigo1 = new EPanelShadow();
        txtUnidade = new JFormattedTextField();
        jPanel5 = new JPanel();
        txtMensagemDesconto = new JLabel();
        txtValorDesconto = new JLabel();
        txtUnidadeLabel = new JLabel();
        txtValorTotalLabel = new JLabel();
        panelCodigo2 = new EPanelShadow();
        txtValor = new JFormattedTextField();
        txtDesconto = new JLabel();
        rodape = new PanelRound();
        btConfirmar = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setMaximumSize(new Dimension(354, 442));
        setMinimumSize(new Dimension(354, 442));
        setUndecorated(true);
        setPreferredSize(new Dimension(354, 442));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbMensagem5.setForeground(new Color(255, 255, 255));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("LANÇAMENTO");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        // getResource returns null when the icon is absent, and ImageIcon(URL) then throws, so
        // construction fails without this resource.
        btFecharJanela.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_close_20px.png"))); // NOI18N
        btFecharJanela.setBorder(null);
        btFecharJanela.setContentAreaFilled(false);
        btFecharJanela.setFocusable(false);
        btFecharJanela.setPreferredSize(new Dimension(50, 50));
        btFecharJanela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharJanelaActionPerformed(evt);
            }
        });
        titulo.add(btFecharJanela, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        txtQuantidadeLabel.setBackground(new Color(255, 255, 255));
        txtQuantidadeLabel.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtQuantidadeLabel.setForeground(new Color(0, 0, 0));
        txtQuantidadeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        txtQuantidadeLabel.setText("Quantidade");
        panelLancamento.add(txtQuantidadeLabel, new AbsoluteConstraints(20, 10, 245, -1));

        panelCodigo.setBackground(new Color(255, 255, 204));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 255, 204));
        panelCodigo.setLayout(new BorderLayout());

        txtQuantidade.setBackground(new Color(255, 255, 204));
        txtQuantidade.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtQuantidade.setForeground(new Color(102, 102, 102));
        txtQuantidade.setHorizontalAlignment(SwingConstants.LEFT);
        txtQuantidade.setText("1,00");
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtQuantidade.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtQuantidadeFocusGained(evt);
            }
        });
        txtQuantidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtQuantidadeActionPerformed(evt);
            }
        });
        txtQuantidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelCodigo.add(txtQuantidade, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(10, 40, 320, 70));

        panelCodigo1.setBackground(new Color(255, 255, 204));
        panelCodigo1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo1.setForeground(new Color(255, 255, 204));
        panelCodigo1.setLayout(new BorderLayout());

        txtUnidade.setBackground(new Color(255, 255, 204));
        txtUnidade.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtUnidade.setForeground(new Color(102, 102, 102));
        txtUnidade.setHorizontalAlignment(SwingConstants.LEFT);
        txtUnidade.setText("0,00");
        txtUnidade.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtUnidade.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtUnidadeFocusGained(evt);
            }
        });
        txtUnidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtUnidadeActionPerformed(evt);
            }
        });
        txtUnidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });
        panelCodigo1.add(txtUnidade, BorderLayout.CENTER);

        jPanel5.setBackground(new Color(0, 0, 0));
        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setOpaque(false);
        // Two rows: the caption (discount or surcharge) above the percentage. processarDesconto
        // rewrites both on every recalculation.
        jPanel5.setLayout(new GridLayout(2, 1));

        txtMensagemDesconto.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagemDesconto.setForeground(new Color(102, 102, 102));
        txtMensagemDesconto.setHorizontalAlignment(SwingConstants.CENTER);
        txtMensagemDesconto.setText("% Desconto");
        jPanel5.add(txtMensagemDesconto);

        txtValorDesconto.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtValorDesconto.setForeground(new Color(102, 102, 102));
        txtValorDesconto.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorDesconto.setText("0,00");
        jPanel5.add(txtValorDesconto);

        panelCodigo1.add(jPanel5, BorderLayout.EAST);

        panelLancamento.add(panelCodigo1, new AbsoluteConstraints(10, 140, 320, 70));

        txtUnidadeLabel.setBackground(new Color(255, 255, 255));
        txtUnidadeLabel.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtUnidadeLabel.setForeground(new Color(0, 0, 0));
        txtUnidadeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        txtUnidadeLabel.setText("Valor do item");
        panelLancamento.add(txtUnidadeLabel, new AbsoluteConstraints(20, 110, 245, 30));

        txtValorTotalLabel.setBackground(new Color(255, 255, 255));
        txtValorTotalLabel.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtValorTotalLabel.setForeground(new Color(0, 0, 0));
        txtValorTotalLabel.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorTotalLabel.setText("Valor total");
        panelLancamento.add(txtValorTotalLabel, new AbsoluteConstraints(20, 210, 245, 30));

        panelCodigo2.setBackground(new Color(255, 255, 204));
        panelCodigo2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo2.setForeground(new Color(255, 255, 204));
        panelCodigo2.setLayout(new BorderLayout());

        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtValor.setForeground(new Color(102, 102, 102));
        txtValor.setHorizontalAlignment(SwingConstants.LEFT);
        txtValor.setText("0,00");
        txtValor.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtValor.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtValorFocusGained(evt);
            }
        });
        txtValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });
        panelCodigo2.add(txtValor, BorderLayout.CENTER);

        panelLancamento.add(panelCodigo2, new AbsoluteConstraints(10, 240, 320, 70));

        txtDesconto.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtDesconto.setForeground(new Color(102, 102, 102));
        txtDesconto.setHorizontalAlignment(SwingConstants.LEFT);
        txtDesconto.setText("Valor mínimo unidade");
        // Placeholder caption. setar replaces it with the configured discount limit or a no-limit
        // message.
        panelLancamento.add(txtDesconto, new AbsoluteConstraints(20, 310, 300, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 102, 102));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new BorderLayout());

        btConfirmar.setBackground(new Color(255, 102, 102));
        btConfirmar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btConfirmar.setForeground(new Color(255, 255, 255));
        btConfirmar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x24/icons8_checked_checkbox_24px.png"))); // NOI18N
        btConfirmar.setText("Lançar / Confirmar");
        btConfirmar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btConfirmar.setOpaque(false);
        btConfirmar.setPreferredSize(new Dimension(200, 40));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        rodape.add(btConfirmar, BorderLayout.CENTER);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void txtQuantidadeActionPerformed(ActionEvent evt) {

    }

    /**
     * Enter recomputes the total from quantity and unit price, then moves to the unit price field.
     * If parsing fails, the exception is thrown before grabFocus, so focus stays here.
     */
    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularValorTotalBaseadoNaQuantidadePrecoUnitario();
            this.txtUnidade.grabFocus();
            this.txtUnidade.selectAll();
        }
    }

    private void txtUnidadeActionPerformed(ActionEvent evt) {
    }

    /**
     * Same recalculation as Enter in the quantity field, but focus moves on to the total.
     */
    private void txtUnidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularValorTotalBaseadoNaQuantidadePrecoUnitario();
            this.txtValor.grabFocus();
            this.txtValor.selectAll();
        }
    }

    /**
     * Confirmation is asked first, and only a result of 0 calls processar.
     */
    private void btConfirmarActionPerformed(ActionEvent evt) {
        if (MensagemUtil.mensagemConfirmacao("Confirma os valores lançados ?") == 0) {
            processar();
        }
    }

    /**
     * Only the unit price handler reads txtUnidade; the other two reset the snapshot. Text that
     * does not parse throws NumberFormatException there, outside any catch.
     */
    private void txtQuantidadeFocusGained(FocusEvent evt) {
        this.valorUnidadeAtual = 0D;
    }

    private void txtUnidadeFocusGained(FocusEvent evt) {
        this.valorUnidadeAtual = Double.parseDouble(txtUnidade.getText().replace(",", "."));
    }

    private void txtValorFocusGained(FocusEvent evt) {
        this.valorUnidadeAtual = 0D;
    }

    private void txtValorActionPerformed(ActionEvent evt) {
    }

    /**
     * Enter on the total works the other way: quantity is derived from total divided by unit
     * price, and focus returns to the quantity field, closing the cycle.
     */
    private void txtValorKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            calcularQuantidade();
            this.txtQuantidade.grabFocus();
            this.txtQuantidade.selectAll();
        }
    }

    /**
     * Behaves exactly like the Escape shortcut.
     */
    private void btFecharJanelaActionPerformed(ActionEvent evt) {
        cancelarOperacao();
    }

    /**
     * Clearing formLiberacao before dispose forces getInstancia to build a new dialog next time.
     */
    private void fechar() {
        this.janela = null;
        formLiberacao = null;
        dispose();
    }

    /**
     * Quantity is derived from total and unit price, and txtQuantidade is ignored. With quantity
     * 3, unit price 4,00 and a total edited to 10,00 without pressing Enter, the stored quantity
     * is 10.0 / 4.0 = 2.5.
     */
    private void processar() {
        try {
            // Only commas become dots: "1,50" parses as 1.5, but "1.234,56" becomes "1.234.56" and
            // throws NumberFormatException.
            Double total = Double.parseDouble(txtValor.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            // Unlike the recalculation methods, this has no fallback for a price of 0 or less.
            // With a unit price of 0, the division gives Infinity or NaN, BigDecimal.valueOf then
            // throws NumberFormatException, and the catch below turns it into a warning.
            Double quantidade = total / unidade;
            // BigDecimal.valueOf uses the double's shortest decimal form, as the recalculation
            // methods do.
            this.produto.setQuantidade(BigDecimal.valueOf(quantidade));
            this.produto.setPrecoUnidade(BigDecimal.valueOf(unidade));
            this.fechar();
        } catch (NumberFormatException e) {
            NotifyManager.aviso(this, "Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    /**
     * Must be called before any field is edited or confirmed: every calculation reaches
     * processarDesconto, which dereferences produto. Quantity resets to 1 and both price fields
     * start at the product's sale price.
     */
    public void setar(VendaProduto p) {
        this.produto = p;
        this.txtQuantidade.setText("1");
        // The fields are filled from getProduto().getPrecoVenda(), but discount checks compare
        // against the item's getPrecoUnidade(). The percentage shown is relative to the latter.
        this.txtUnidade.setText(converteBigDecimal2String(produto.getProduto().getPrecoVenda()));
        this.txtValor.setText(converteBigDecimal2String(produto.getProduto().getPrecoVenda()));
        
        // Only a caption: processarDesconto checks the same flag again on each call.
        if (EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem()) {
            this.txtDesconto.setText("Desconto máximo " + converteBigDecimal2String(EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) + " %");
        }else{
            this.txtDesconto.setText("Sem desconto máximo");
        }
        
    }

    private void calcularTotal() {
        try {
            Double quantidade = Double.parseDouble(txtQuantidade.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            if (unidade <= 0) {
                unidade = produto.getPrecoUnidade().doubleValue();
            }
            txtUnidade.setText(converteBigDecimal2String(BigDecimal.valueOf(unidade)));
            Double total = quantidade * unidade;
            txtValor.setText(converteBigDecimal2String(BigDecimal.valueOf(total)));
        } catch (NumberFormatException e) {
            NotifyManager.aviso(this, "Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    /**
     * Returns the unit price to use, possibly raised to the configured minimum, and updates the
     * discount labels as a side effect. A negative porcentagemValor result between the item's unit
     * price and the typed price is treated as a discount, and any other result as a surcharge.
     */
    private Double processarDesconto(Double unidade) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        // new BigDecimal(double) keeps the exact binary value of the typed price, not its short
        // decimal form.
        BigDecimal valorPorcentagem = calculadora.porcentagemValor(produto.getPrecoUnidade(), new BigDecimal(unidade));
        BigDecimal valorPorcentagemItem = calculadora.calculaPorcentagemSubtraindo(produto.getPrecoUnidade(), EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto());
        // The minimum-price branch runs only when the percentage limit is enabled, the typed
        // price is below valorPorcentagemItem and has changed since the field gained focus.
        if (EMPRESA_CONFIGURACAO.getLimitarDescontoComPorcentagem() && valorPorcentagemItem.doubleValue() > unidade && !Objects.equals(this.valorUnidadeAtual, unidade)) {
            // Reached only for a discount. Equal prices give a non-negative result, and the label
            // then shows 0,00 %.
            if (valorPorcentagem.compareTo(BigDecimal.ZERO) < 0) {
                BigDecimal valorComparar = valorPorcentagem.multiply(new BigDecimal("-1"));
                // BigDecimal.compareTo returns -1, 0 or 1, so this clamps only a discount strictly
                // above the limit. If porcentagemValor gives -15 and the limit is 10,
                // valorComparar is 15, above 10, so the price becomes the item's unit price minus
                // calculaValorPorcentagem of 10. A discount of exactly 10 passes unchanged.
                if (valorComparar.compareTo(EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()) == 1) {
                    BigDecimal valorMinimo = produto.getPrecoUnidade().subtract(calculadora.calculaValorPorcentagem(produto.getPrecoUnidade(), EMPRESA_CONFIGURACAO.getPorcentagemLimiteDesconto()));
                    unidade = valorMinimo.doubleValue();
                }
                // Clearing the snapshot means a later recalculation with this same price is
                // checked again, not skipped as unchanged.
                this.valorUnidadeAtual = 0d;
                // Shows the discount that was typed, valorComparar, not the percentage of the
                // clamped price.
                this.txtValorDesconto.setText(converteBigDecimal2String(valorComparar) + "%");
            } else {
                this.txtValorDesconto.setText("0,00 %");
            }
            this.txtMensagemDesconto.setText("% Desconto");
        } else {
            // Reached when the limit is disabled, the price is at or above the threshold, or the
            // price equals the focus snapshot. Nothing is clamped here, and the sign of the
            // percentage picks the caption.
            BigDecimal valorComparar = valorPorcentagem.multiply(new BigDecimal("-1"));
            if (valorComparar.compareTo(BigDecimal.ZERO) > 0) {
                this.txtMensagemDesconto.setText("% Desconto");
                this.txtValorDesconto.setText(converteBigDecimal2String(valorComparar) + "%");
            } else {
                this.txtMensagemDesconto.setText("% Acréscimos");
                this.txtValorDesconto.setText(converteBigDecimal2String(valorPorcentagem) + "%");
            }
            this.valorUnidadeAtual = 0d;
        }
        return unidade;
    }

    /**
     * Derives quantity from total and unit price and writes both back. The unit price written is
     * the one after processarDesconto, so a clamped price shows up in the field.
     */
    private void calcularQuantidade() {
        try {
            Double total = Double.parseDouble(txtValor.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            // The fallback runs after processarDesconto, so the labels describe the typed price,
            // while the division uses the item's unit price. If that price is also 0, total / 0
            // gives Infinity, and new BigDecimal then throws NumberFormatException, which the
            // catch handles.
            if (unidade <= 0) {
                unidade = produto.getPrecoUnidade().doubleValue();
            }
            txtUnidade.setText(converteBigDecimal2String(new BigDecimal(unidade)));
            // Example: total 10,00 and unit price 4,00 give 2.5, formatted with three decimals.
            // For a total of 10 and a unit price of 3, the quotient 3.3333333333333335 reaches the
            // formatter as its full binary expansion, because new BigDecimal(double) is used here.
            Double quantidade = total / unidade;
            txtQuantidade.setText(converteBigDecimal3String(new BigDecimal(quantidade)));
        } catch (NumberFormatException e) {
            NotifyManager.aviso(this, "Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    /**
     * Multiplies quantity by the checked unit price and rewrites both the unit price and the
     * total. Example: quantity "2,5" and unit price "4,00" with no clamp give 2.5 * 4.0 = 10.0 in
     * txtValor.
     */
    private void calcularValorTotalBaseadoNaQuantidadePrecoUnitario() {
        try {
            Double quantidade = Double.parseDouble(txtQuantidade.getText().replace(",", "."));
            Double unidade = processarDesconto(Double.parseDouble(txtUnidade.getText().replace(",", ".")));
            // A typed price of 0 or below falls back to the item's stored unit price, so the total
            // never becomes 0 through a zero price alone.
            if (unidade <= 0) {
                unidade = produto.getPrecoUnidade().doubleValue();
            }
            txtUnidade.setText(converteBigDecimal2String(BigDecimal.valueOf(unidade)));
            Double total = quantidade * unidade;
            txtValor.setText(converteBigDecimal2String(BigDecimal.valueOf(total)));
        } catch (NumberFormatException e) {
            NotifyManager.aviso(this, "Valor informado é inválido");
            throw new NegocioException("Valor informado é inválido");
        }
    }

    private JButton btConfirmar;
    private JButton btFecharJanela;
    private JPanel centro;
    private JPanel jPanel5;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private EPanelShadow panelCodigo1;
    private EPanelShadow panelCodigo2;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JLabel txtDesconto;
    private JLabel txtMensagemDesconto;
    /**
     * These component fields are static, so every instance shares them. Each constructor call
     * overwrites them, and the handlers of any instance, although written as this.txtQuantidade,
     * read whichever components were created last.
     */
    public static JFormattedTextField txtQuantidade;
    public static JLabel txtQuantidadeLabel;
    public static JFormattedTextField txtUnidade;
    public static JLabel txtUnidadeLabel;
    public static JFormattedTextField txtValor;
    private JLabel txtValorDesconto;
    public static JLabel txtValorTotalLabel;
}
