/*
 * Runs the modal payment step of a point-of-sale sale. The cashier picks a payment type, types an
 * amount, and each amount becomes a partial payment on the sale held in vendaFechamento. Enter in
 * the amount field checks the type, asking for a user password when the type needs one, then
 * records the payment, refreshes the table and tries to close the sale. Closing spreads discounts
 * and surcharges over the items, totals the sale, saves every listed payment through the
 * repository and resets the sale screen for a new sale. Function keys open the discount dialog,
 * close the sale, or move focus to the percentage fields; Escape abandons the step. One instance
 * lives in a static field that every closing path clears, so the next getInstancia call builds a
 * fresh dialog.
 */
package com.galrinia.formulario.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItensPDV;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;

public class FormFormaPagamentoParcial extends javax.swing.JDialog {
    /**
     * Only initialized here and never read by the code shown.
     */
    private boolean podeFechar = true;
    /**
     * This class only sets it to false. The F2 handler opens the discount dialog only if other
     * code has set it to true by the time the liberation dialog's chamar call returns. Nothing
     * here resets it afterwards.
     */
    public Boolean liberacaoValidada = false;
    /**
     * Static, so it is shared by every instance and outlives each dialog. calcularTroco overwrites
     * it each time it runs.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    private VendaTroco vendaTroco;
    private JDialog janela;
    /**
     * Holds the single instance handed out by getInstancia. Escape, the Fechar button,
     * finalizaVenda and fecharFormulario all set it to null, so the next getInstancia call builds
     * a new dialog with fresh fields.
     */
    private static FormFormaPagamentoParcial formFormaPagamento;
    /**
     * Must be set before any payment key or function key is used. The handlers dereference it
     * without a null check, and Escape and fecharFormulario null it.
     */
    public Venda vendaFechamento;
    AnnotationResolver resolver;
    ObjectTableModel<VendaPagamentoParcial> tableModel;
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;

    public FormFormaPagamentoParcial() {

        initComponents();
        // Created after initComponents and used only by finalizaVenda to save each partial
        // payment.
        repository = new VendaPagamentoParcialRepository();
        vendaTroco = new VendaTroco();
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        resolver = new AnnotationResolver(VendaPagamentoParcial.class);
        // Each entry is property path:column title. This gives three columns, id, payment name and
        // amount, which the widths set below follow in order.
        tableModel = new ObjectTableModel<>(resolver, "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        setIconImage(new IconeSistema().iconeDoSistema());

        tbPagamentos.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class, so only the BigDecimal amount column gets the
        // currency renderer.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        tbPagamentos.setModel(tableModel);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape works on the sale screen's vendaOperacao rather than on vendaFechamento.
                // It zeroes the discount and surcharge values, strips them from the items and
                // recomputes the displayed total.
                FormVendaTabela.getInstancia().vendaOperacao.setValorDesconto(BigDecimal.ZERO);
                FormVendaTabela.getInstancia().vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
                FormVendaTabela.getInstancia().vendaOperacao.removerDescontoItens();
                FormVendaTabela.getInstancia().vendaOperacao.removerAcrescimoItens();
                FormVendaTabela.getInstancia().txtAcrescimo.setText("0");
                FormVendaTabela.getInstancia().txtDescontoDinheiro.setText("0");
                FormVendaTabela.getInstancia().informaTotal();
                FormVendaTabela.getInstancia().jlDescricao.setText(".::VENDA ABERTA::.");
                // Clearing the static instance makes the next getInstancia call build a new dialog
                // instead of reusing this disposed one.
                formFormaPagamento = null;
                vendaTroco = null;
                vendaFechamento = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);


        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // When the system parameter requires authorization, the liberation dialog runs
                // first. The discount dialog opens only if liberacaoValidada is true afterwards;
                // otherwise the discount dialog opens directly. In both cases it is handed the
                // current sale first.
                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()) {
                    janela = FormLiberacaoDescontoPagamento.getInstancia();
                    ChamarDialog.chamar(janela, Boolean.TRUE);
                    if (liberacaoValidada) {
                        JDialog formularioDesconto = FormDescontoPagamentoVendaPDV.getInstancia();
                        FormDescontoPagamentoVendaPDV.getInstancia().vendaFechamento = vendaFechamento;
                        ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                    }
                } else {
                    JDialog formularioDesconto = FormDescontoPagamentoVendaPDV.getInstancia();
                    FormDescontoPagamentoVendaPDV.getInstancia().vendaFechamento = vendaFechamento;
                    ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);

        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 follows the same closing path as Enter on the amount field.
                fecharVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        getRootPane().getActionMap().put("VK_F6", f6Action);

        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValorDescontoPorcentagem.grabFocus();
                txtValorDescontoPorcentagem.selectAll();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        getRootPane().getActionMap().put("VK_F9", f9Action);

        txtValorPago.setSelectionStart(0);

        // A fully transparent panel background lets the image label behind it show around the
        // table. The header is removed from both the table and the scroll pane so only rows are
        // drawn.
        painelPagamentos.setBackground(new Color(0,0,0,0));
        tbPagamentos.getParent().setBackground(new Color(255, 255, 255));
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);

        // The initial focus request is posted to the event queue rather than made inside the
        // constructor. The parameter decides whether the cashier starts on the amount field or on
        // the payment type list.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                    txtValorPago.requestFocus();
                    txtValorPago.selectAll();
                } else {
                    cbFormasPagamento.requestFocus();
                }
            }
        });

        // Fills the payment type list from VendaTipoPagamentoPDV and moves focus to it.
        pesquisarTiposPagamento();

    }

    /**
     * Builds the dialog lazily and returns the same instance until one of the closing paths clears
     * the static field.
     */
    public static FormFormaPagamentoParcial getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormFormaPagamentoParcial();
        }
        return formFormaPagamento;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        menuPagamento = new JMenuItem();
        jInternalFrame1 = new JInternalFrame();
        txtValorPago = new JFormattedTextField();
        lbTotal = new JLabel();
        lbDesconto = new JLabel();
        lbAcrescimo = new JLabel();
        lbTroco = new JLabel();
        lbNomeCliente = new JLabel();
        lbMensagem = new JLabel();
        painelPagamentos = new JPanel();
        scrollPanelPagamentos = new JScrollPane();
        tbPagamentos = new JTable();
        cbFormasPagamento = new JComboBox<>();
        jLabel1 = new JLabel();
        jButton1 = new JButton();
        txtValorDescontoPorcentagem = new JFormattedTextField();
        jSeparator1 = new JSeparator();
        txtValorAcrescimoPorcentagem = new JFormattedTextField();
        lbValorVendaSemDescontoAcrescimos = new JLabel();
        jSeparator2 = new JSeparator();
        txtCreditoCliente = new JLabel();
        jLabel4 = new JLabel();
        jPanel1 = new JPanel();

        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // Modal, so showing the dialog blocks its caller until it is disposed.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Fechamento de venda - PDV");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValorPago.setBorder(BorderFactory.createCompoundBorder());
        // The pattern needs at least one integer digit and keeps two decimals.
        // setAllowsInvalid(false) makes the field refuse edits the formatter cannot parse.
        final DecimalFormat format = new DecimalFormat("######0.00");
        final NumberFormatter formatter = new NumberFormatter(format);
        formatter.setFormat(format);
        formatter.setAllowsInvalid(false);
        new JFormattedTextField();
        txtValorPago.setFormatterFactory(new DefaultFormatterFactory(formatter));
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        txtValorPago.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtValorPagoKeyReleased(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorPago, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 140, 310, 35));

        lbTotal.setFont(new Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTotal.setForeground(new Color(204, 0, 0));
        lbTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTotal.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 210, 200, 50));

        lbDesconto.setFont(new Font("Tahoma Mono", 0, 25)); // NOI18N
        lbDesconto.setHorizontalAlignment(SwingConstants.CENTER);
        lbDesconto.setText("0,00");
        lbDesconto.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 317, 120, 50));

        lbAcrescimo.setFont(new Font("Tahoma Mono", 0, 25)); // NOI18N
        lbAcrescimo.setHorizontalAlignment(SwingConstants.CENTER);
        lbAcrescimo.setText("0,00");
        lbAcrescimo.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 260, 120, 50));

        lbTroco.setFont(new Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTroco.setForeground(new Color(0, 0, 255));
        lbTroco.setHorizontalAlignment(SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTroco, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 380, 200, 50));

        lbNomeCliente.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        lbNomeCliente.setForeground(new Color(255, 255, 204));
        lbNomeCliente.setHorizontalAlignment(SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 0, 390, 25));

        lbMensagem.setFont(new Font("Consolas", 0, 36));
        lbMensagem.setForeground(new Color(255, 255, 255));
        lbMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem.setText("FINALIZANDO VENDA");
        jInternalFrame1.getContentPane().add(lbMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 690, 50));

        painelPagamentos.setLayout(new BorderLayout());

        scrollPanelPagamentos.setBackground(new Color(0, 0, 0, 0));
        scrollPanelPagamentos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPagamentos.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbPagamentos.setFont(new Font("Tahoma Mono", 0, 24));
        tbPagamentos.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        // Right-clicking a row opens the menu whose only item removes the selected payment.
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        tbPagamentos.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbPagamentosMouseClicked(evt);
            }
        });
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        painelPagamentos.add(scrollPanelPagamentos, BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 238, 340, 190));

        cbFormasPagamento.setUI(new SJComboboxUI());
        cbFormasPagamento.setBackground(new Color(255, 255, 255));
        cbFormasPagamento.setFont(new Font("Tahoma Mono", 1, 30));
        cbFormasPagamento.setMaximumRowCount(100);
        cbFormasPagamento.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DINHEIRO" }));
        cbFormasPagamento.setOpaque(false);
        cbFormasPagamento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                cbFormasPagamentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbFormasPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(57, 140, 320, 35));

        jLabel1.setFont(new Font("Tahoma", 0, 24));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Pagamentos adicionados");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 210, 300, 30));

        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        jButton1.setText("Fechar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(689, 477, 110, -1));

        txtValorDescontoPorcentagem.setEditable(false);
        txtValorDescontoPorcentagem.setBackground(new Color(255, 255, 255));
        txtValorDescontoPorcentagem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorDescontoPorcentagem.setForeground(new Color(0, 51, 204));
        txtValorDescontoPorcentagem.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorDescontoPorcentagem.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtValorDescontoPorcentagemFocusGained(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorDescontoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 320, 90, 40));

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 316, 20, 50));

        txtValorAcrescimoPorcentagem.setEditable(false);
        txtValorAcrescimoPorcentagem.setBackground(new Color(255, 255, 255));
        txtValorAcrescimoPorcentagem.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorAcrescimoPorcentagem.setForeground(new Color(0, 51, 204));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(SwingConstants.CENTER);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorAcrescimoPorcentagem.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtValorAcrescimoPorcentagemFocusGained(evt);
            }
        });
        txtValorAcrescimoPorcentagem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorAcrescimoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 265, 90, 40));

        lbValorVendaSemDescontoAcrescimos.setFont(new Font("Consolas", Font.PLAIN, 24));
        lbValorVendaSemDescontoAcrescimos.setForeground(new Color(255, 255, 0));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 350, 20));

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 260, 20, 50));

        txtCreditoCliente.setFont(new Font("Tahoma", 0, 18));
        txtCreditoCliente.setForeground(new Color(255, 255, 204));
        txtCreditoCliente.setHorizontalAlignment(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(txtCreditoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 482, 320, 23));

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fechar venda.png"))); // NOI18N
        jLabel4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // With an absolute layout, components added earlier are painted on top. So this background
        // image and the blue panel added after it sit behind every other widget.
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, -1));

        jPanel1.setBackground(new Color(2, 128, 204));

        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, 510));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 810, 540));

        setSize(new java.awt.Dimension(810, 540));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void txtValorPagoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_txtValorPagoKeyPressed
        // The '\n' character has code 10, the same value as KeyEvent.VK_ENTER, so this reacts to
        // the Enter key.
        if (evt.getKeyCode() == '\n') {

            // Item totals are brought up to date before the payment is taken. A null type means
            // the typed amount was not above zero, and nothing happens.
            vendaFechamento.totalizaItens();
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();

            /**
             * Verifica se o pagamento está configurado para solicitar senha para utiliza-lo
             */
            if (tipoPagamento != null) {
                if (tipoPagamento.getSolicitarSenhaAoSelecionar()) {
                    // For types flagged to ask for a password, a user must validate and that
                    // user's group must allow releasing payments. The validated user is cleared
                    // after the payment is processed.
                    if (ChamarDialog.validarUsuario()) {
                        if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                            processarPagamento(tipoPagamento);
                            ChamarDialog.limparUsuarioValidado();
                        } else {
                            MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                        }
                    }
                } else {
                    processarPagamento(tipoPagamento);
                }
            }

        }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    /**
     * Every accepted payment is followed straight away by fecharVenda. That call finalizes the
     * sale as soon as the payment list is not empty.
     */
    private void processarPagamento(TipoPagamento tipoPagamento) {
        adcionaTipoPagamento(tipoPagamento);
        txtValorPago.setText("0,00");
        txtValorPago.selectAll();
        fecharVenda();
    }

    private void cbFormasPagamentoKeyPressed(KeyEvent evt) {// GEN-FIRST:event_cbFormasPagamentoKeyPressed

        if (evt.getKeyCode() == '\n') {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();

            // Pre-fills the amount still owed: total minus the sum of partial payments, scaled to
            // two decimals rounding away from zero, with the dot shown as a comma. For example,
            // 100.00 minus 30.00 gives "70,00", and a remainder of 33.333 shows as "33,34". With
            // no payments yet, the field is filled only if pegaPagamentoSelecionado returns a
            // type, which depends on the amount already typed.
            if (!vendaFechamento.getPagamentoParciais().isEmpty()) {
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
            } else {
                if (tipoPagamento != null) {
                    txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
                }
            }

            txtValorPago.grabFocus();
            txtValorPago.selectAll();

        }
    }//GEN-LAST:event_cbFormasPagamentoKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
        // Closes without saving payments, but keeps vendaFechamento on this disposed instance.
        janela = null;
        formFormaPagamento = null;
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtValorDescontoPorcentagemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoPorcentagemKeyPressed
        if (evt.getKeyCode() == '\n') {
            aplicarDesconto();
        }
    }//GEN-LAST:event_txtValorDescontoPorcentagemKeyPressed

    private void txtValorAcrescimoPorcentagemKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAcrescimoPorcentagemKeyPressed
        if (evt.getKeyCode() == '\n') {
            aplicarAcrescimos();
        }
    }//GEN-LAST:event_txtValorAcrescimoPorcentagemKeyPressed

    private void tbPagamentosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbPagamentosMouseClicked
    }//GEN-LAST:event_tbPagamentosMouseClicked

    private void menuPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void txtValorPagoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyReleased
    }//GEN-LAST:event_txtValorPagoKeyReleased

    private void txtValorDescontoPorcentagemFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtValorDescontoPorcentagemFocusGained
        txtValorDescontoPorcentagem.selectAll();
    }//GEN-LAST:event_txtValorDescontoPorcentagemFocusGained

    private void txtValorAcrescimoPorcentagemFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtValorAcrescimoPorcentagemFocusGained
        txtValorAcrescimoPorcentagem.selectAll();
    }//GEN-LAST:event_txtValorAcrescimoPorcentagemFocusGained

    /**
     * Returns the selected type only when the amount field holds a value above zero; otherwise it
     * returns null. BigDecimal.compareTo returns 1 for greater, so "12,50" becomes 12.50, which
     * passes, and "0,00" fails. If the selected item cannot be cast to TipoPagamento, the
     * exception is swallowed and a blank new TipoPagamento is returned instead. A null selection
     * is returned as null.
     */
    public TipoPagamento pegaPagamentoSelecionado() {

        /**
         * Verifica se o valor informado no campo é maior que zero
         */
        if (new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1) {
            TipoPagamento tp = new TipoPagamento();
            try {
                tp = (TipoPagamento) cbFormasPagamento.getSelectedItem();
            } catch (Exception e) {
            }
            return tp;
        }

        return null;
    }

    public void pesquisarTiposPagamento() {
        VendaTipoPagamentoPDV.pesquisarTiposPagamento(cbFormasPagamento);
        cbFormasPagamento.requestFocus();
    }

    /**
     * setModal is called before setVisible so that setVisible blocks until the given dialog
     * closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Delegates to VendaTroco with the whole sale and the given amount. The result goes into the
     * shared static value, this dialog's label and the sale screen's description, with a comma as
     * decimal separator. removerPagamento passes zero.
     */
    public void calcularTroco(BigDecimal valor) {
        VALOR_TROCO = vendaTroco.calculaTroco(vendaFechamento, valor);
        lbTroco.setText(VALOR_TROCO.toString().replace(".", ","));
        FormVendaTabela.getJlDescricao().setText("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
    }

    /**
     * Writes "0,00" into the message, total and change labels and into the amount field.
     */
    public void limparFormulario() {
        lbMensagem.setText("0,00");
        lbTotal.setText("0,00");
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
    }

    public void desabilitaTexto() {
        txtValorPago.setEditable(false);
    }

    /**
     * Discounts and surcharges are spread over the products before the sale is totalized, because
     * the total is built from the adjusted items. With an empty payment list it only warns, and
     * the dialog stays open. Any exception is logged and shown to the user, and the dialog also
     * stays open.
     */
    public void fecharVenda() {
        try {
            if (!vendaFechamento.getPagamentoParciais().isEmpty()) {
                vendaFechamento.calcularDescontoDosProdutos();
                vendaFechamento.calcularAcrescimosDosProdutos();
                vendaFechamento.totalizaVenda();
                finalizaVenda();
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Informe no mínimo uma forma de pagamento :) </h1></html>", "Fechamento de venda", JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            Logger.getLogger(FormFormaPagamentoParcial.class.getName()).log(Level.SEVERE, null, ex);
            DialogExcecao.show(ex);
        }
    }

    /**
     * Turns the comma-decimal text into a form BigDecimal accepts, for example "12,50" to "12.50".
     * Empty text becomes "0.0", so callers parse it as zero.
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

    private VendaPagamentoParcialRepository repository;

    /**
     * tipoPagamento must not be null, because its reference flag is read before anything else. The
     * amount is read from the field before the caller resets it to "0,00".
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago));

        VendaPagamentoParcial vp = new VendaPagamentoParcial();
        vp.setVenda(vendaFechamento);

        /*
        informa a referência do pagamento quando o tipo de pagamento exigir
         */
        if (tipoPagamento.getInformar_referencia()) {
            // A cancelled prompt returns null and a blank answer is treated the same way.
            // StringUtils.isNotBlank is false for both, so the reference falls back to a marker
            // with the logged-in username.
            String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
            if (StringUtils.isNotBlank(referencia)) {
                vp.setReferencia(referencia);
            } else {
                vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            }
        }

        vp.setTipoPagamento(tipoPagamento);

        // The change is computed from the typed amount before processaPagamentoParcial records the
        // payment on the sale.
        calcularTroco(valorPago);

        try {
            // Only positive amounts reach the sale. A failure inside processaPagamentoParcial is
            // shown to the user, and the table is still refreshed from the sale's payment list.
            if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                vp.setTipoPagamento(tipoPagamento);
                try {
                    vendaFechamento.processaPagamentoParcial(valorPago, vp);
                } catch (Exception e) {
                    DialogExcecao.show(e);
                }
            }
            listarPagamentos();
        } catch (Exception e) {
            DialogExcecao.show(e);
        }

    }

    /**
     * Saves the rows the table model holds, so listarPagamentos must have loaded the sale's
     * current payments first. If salvar throws, the loop stops and the exception reaches the
     * caller; from fecharVenda it is logged and shown, and the dialog stays open. On success the
     * sale screen is cleared, a new sale is opened and this dialog is dropped.
     */
    public void finalizaVenda() {
        // Salva todos os pagamentos da lista
        tableModel.getData().forEach(pagamento -> repository.salvar(pagamento));
        FormVendaTabela.getInstancia().limparFormulario();
        FormVendaTabela.getInstancia().abreVenda();

        janela = null;
        formFormaPagamento = null;
        dispose();

    }

    /**
     * These widgets are static, so each new instance's initComponents overwrites them. They always
     * point at the components of the most recently built dialog.
     */
    public static JComboBox cbFormasPagamento;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPopupMenu jPopupMenu1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    public static JLabel lbAcrescimo;
    public static JLabel lbDesconto;
    public static JLabel lbMensagem;
    public static JLabel lbNomeCliente;
    public static JLabel lbTotal;
    public static JLabel lbTroco;
    public static JLabel lbValorVendaSemDescontoAcrescimos;
    private JMenuItem menuPagamento;
    private JPanel painelPagamentos;
    private JScrollPane scrollPanelPagamentos;
    private JTable tbPagamentos;
    public static JLabel txtCreditoCliente;
    public static JFormattedTextField txtValorAcrescimoPorcentagem;
    public static JFormattedTextField txtValorDescontoPorcentagem;
    public static JFormattedTextField txtValorPago;
    // End of variables declaration//GEN-END:variables

    public void fecharFormulario() {
        janela = null;
        formFormaPagamento = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * The fixed discount value is zeroed first, and then the percentage typed in the field is
     * handed to VendaAplicaDescontoEmItensPDV to apply over the items. For example, "10,00" is
     * passed as 10.00. Runs on Enter in the discount percentage field.
     */
    private void aplicarDesconto() {
        vendaFechamento.setValorDesconto(BigDecimal.ZERO);
        VendaAplicaDescontoEmItensPDV.aplicarDesconto(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorDescontoPorcentagem)));
    }

    /**
     * Mirrors aplicarDesconto for surcharges: it zeroes the fixed surcharge value, then passes the
     * typed percentage to VendaAplicaAcrescimoEmItensPDV.
     */
    private void aplicarAcrescimos() {
        vendaFechamento.setValorAcrescimento(BigDecimal.ZERO);
        VendaAplicaAcrescimoEmItensPDV.aplicarAcrescimo(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorAcrescimoPorcentagem)));
    }

    /**
     * Reloads the table from the sale's partial payments. finalizaVenda saves whatever this call
     * last loaded.
     */
    public void listarPagamentos() {
        tableModel.setData(vendaFechamento.getPagamentoParciais());
    }

    /*
    Remove o pagamento selecionado na tabela
     */
    private void removerPagamento() {
        // Does nothing when no row is selected. The selected view row is used directly as the
        // model index, which holds because no row sorter is installed in this class.
        if (tbPagamentos.getSelectedRow() < 0) {
            return;
        }
        if (MensagemUtil.confirmacao("Remover o pagamento selecionado ?")) {
            VendaPagamentoParcial vendaPagamento = (VendaPagamentoParcial) tableModel.getValue(tbPagamentos.getSelectedRow());
            vendaFechamento.removerPagamentoParcial(vendaPagamento);
            // After removal the change is recomputed with a zero amount. The amount field is then
            // pre-filled with what is still owed; for example, a total of 80.00 with 50.00 left in
            // payments shows "30,00".
            calcularTroco(BigDecimal.ZERO);
            listarPagamentos();
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }
}
