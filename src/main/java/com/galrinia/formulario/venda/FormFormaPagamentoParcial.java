/*
 * Runs a modal, borderless dialog in which one sale is paid in several partial payments, each with
 * its own payment type and amount. processarVenda has to be called before the dialog is shown: it
 * stores the sale, computes the amount due and fills the payments table, and the window-open
 * handler then loads the payment types. Pressing Enter in the amount field hands the selected type
 * to a background worker. The worker checks the amount against the pending balance, passes the
 * payment to the sale for processing, handles card-terminal authorization and receipt printing,
 * and saves the payment. A three-card center area switches between payment entry, a processing
 * status and a split-by-people calculator whose per-person share can be copied into the amount
 * field. F5 saves any still-unsaved payments and closes, while Escape and the close buttons only
 * return to the sales screen; one shared instance is reused until the window closes.
 */
package com.galrinia.formulario.venda;

import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.combobox.SJComboboxUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.componente.textfield.ETextField;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.util.FormConfirmaPagamento;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.SJTextFieldPlaceholder;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog that holds the payment state for one sale at a time; the running totals below are kept in
 * step by listarPagamentos and are read by the overpayment check in the worker and by the split
 * calculator.
 */
public class FormFormaPagamentoParcial extends JDialog {

    /**
     * Persists partial payments: right after a non-card payment is registered, after an authorized
     * card payment, and in finalizaVenda for table rows that still have no id.
     */
    private VendaPagamentoParcialRepository repository;
    /**
     * Passed as the owner window to the confirmation prompt in adcionaTipoPagamento, and set to
     * null when the window closes.
     */
    private JDialog janela;
    /**
     * Shared instance handed out by getInstancia; formWindowClosed sets it back to null, so the
     * next call builds a fresh dialog with empty widgets.
     */
    private static FormFormaPagamentoParcial formulario;
    private TelaDeVendas tela;
    /**
     * Sale being paid, set by processarVenda; the Enter handlers and the worker dereference it, so
     * processarVenda must run before the user can submit anything.
     */
    private Venda vendaFechamento;
    private AnnotationResolver resolver;
    private ObjectTableModel<VendaPagamentoParcial> tableModel;
    /**
     * Amount due for the sale: total plus surcharge minus discount, computed in processarVenda.
     * For example, 100 + 10 - 5 gives 105.
     */
    private BigDecimal valorVenda = BigDecimal.ZERO;
    /**
     * Sum of the values of the sale's partial payments, recomputed by listarPagamentos; the
     * pending balance shown in the header is valorVenda minus this value.
     */
    private BigDecimal valorPagoParcial = BigDecimal.ZERO;
    /**
     * Per-person share computed by dividirTotal; while it is zero or negative, the
     * launch-with-value button shows a warning instead of copying it into the amount field.
     */
    private BigDecimal valorDivido = BigDecimal.ZERO;
    
    /**
     * Builds the widgets, then replaces the empty table model with one bound to
     * VendaPagamentoParcial, styles the table and binds Escape and F5 for the whole window.
     */
    public FormFormaPagamentoParcial(TelaDeVendas tela) {
        initComponents();
        // Alpha 0 makes the window background fully transparent, so only the rounded shadow panel
        // is painted around the undecorated dialog.
        setBackground(new Color(0, 0, 0, 0));
        this.tela = tela;
        repository = new VendaPagamentoParcialRepository();
        resolver = new AnnotationResolver(VendaPagamentoParcial.class);
        // Each comma-separated entry is a property path and a column header split at the colon:
        // column 0 shows the payment type's name and column 1 the payment value.
        tableModel = new ObjectTableModel<>(resolver, "tipoPagamento.nome:Pagamento,valor:Valor");
        final StripedCellRenderer renderer = new StripedCellRenderer(24);
        // Auto-resize is turned off so the fixed preferred widths of 400 and 250 set below are
        // kept instead of being stretched to the viewport.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tbRegistros.setModel(tableModel);        
        tbRegistros.setRowHeight(50);
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(400);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(250);
        // The renderer is set both as the default for Object and on every column, so every cell is
        // striped whatever class the model reports for it.
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        for (int i = 0; i < tbRegistros.getColumnCount(); i++) {
            tbRegistros.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Column order is locked so the indices 0 and 1 used for widths keep matching the model's
        // two properties.
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a new TableHeader for each header cell, passing the same size value 24 that the
        // cell renderer uses.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 24);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);
        // Escape is bound with WHEN_IN_FOCUSED_WINDOW so it fires from whichever child has focus,
        // including the combo and text fields; it returns to the sales screen and disposes, which
        // runs formWindowClosed and does not save pending rows.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tela.retornarTelaDeVendas();
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //-- atalho F5 para finalizar a venda
        KeyStroke f5KeyStroke = KeyStroke .getKeyStroke(KeyEvent.VK_F5, 0, false);
        // F5 goes through finalizaVenda, which saves rows without an id before closing, unlike
        // Escape and the close buttons.
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finalizaVenda();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
    }

    /**
     * Creates the dialog on first use with that caller's TelaDeVendas; later calls ignore their
     * argument and return the existing dialog until formWindowClosed clears the field.
     */
    public static FormFormaPagamentoParcial getInstancia(TelaDeVendas tela) {
        if (formulario == null) {
            formulario = new FormFormaPagamentoParcial(tela);
        }
        return formulario;
    }

    /**
     * Builds the layout: a title strip with the total and pending labels, a center CardLayout with
     * three named cards, and a footer with a close button; each listener only forwards to a
     * handler method further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jPanel1 = new JPanel();
        jLabel15 = new JLabel();
        jButton1 = new JButton();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        txtTotal = new JLabel();
        jPanel3 = new JPanel();
        jLabel16 = new JLabel();
        txtTotalPendente = new JLabel();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelQuantidadeLancada1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtValorPago = new SJTextFieldPlaceholder();
        jLabel132 = new JLabel();
        panelQuantidadeLancada2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        jLabel133 = new JLabel();
        txtTiposPagamento = new JComboBox();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new JScrollPane();
        tbRegistros = new JTable();
        panelLancamentoBotoes = new JPanel();
        btRemoverPagamento = new BotaoLink();
        btDividir = new BotaoLink();
        panelRegistrando = new JPanel();
        panelTabela1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtMensagem = new JLabel();
        btLancarNovoPagamento = new BotaoLink();
        panelDividindo = new JPanel();
        panelTabela2 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelDividirTotal = new JPanel();
        txtDividirTotal1 = new JLabel();
        txtDividirTotal = new JLabel();
        panelDividirQuantidade = new JPanel();
        jPanel5 = new JPanel();
        txtTotalDivisao = new JLabel();
        btLancarPagamentoComValor = new BotaoLink();
        jPanel4 = new JPanel();
        panelDividirQuantidadeCampo = new EPanelShadow();
        jLabel126 = new JLabel();
        txtQuantidade = new ETextField();
        btCalcularDivisao = new BotaoLink();
        btLimparValorDivisao = new BotaoLink();
        btLancarPagamento = new BotaoLink();
        rodape1 = new PanelRound();
        botaoLink1 = new BotaoLink();

        // Disposing on close fires windowClosed, which clears the fields, the table and the shared
        // instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new Dimension(757, 616));
        // Being modal, showing the dialog blocks the caller until it is disposed, so code after
        // the caller's setVisible runs only once payment entry is over.
        setModal(true);
        setUndecorated(true);
        // The open event sets focus and loads the payment types; the close event resets state for
        // the next use.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }

            @Override
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setPreferredSize(new Dimension(100, 100));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(40, 40));
        jPanel1.setRequestFocusEnabled(false);
        jPanel1.setLayout(new BorderLayout());

        jLabel15.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel15.setForeground(new Color(255, 255, 0));
        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("LANÇAMENTO DE PAGAMENTOS PARCIAIS");
        jLabel15.setMinimumSize(new Dimension(40, 40));
        jLabel15.setPreferredSize(new Dimension(40, 40));
        jPanel1.add(jLabel15, BorderLayout.CENTER);

        // Top-right close icon; its handler behaves like Escape, returning to the sales screen and
        // disposing.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/icons/icons8_close_20px.png"))); // NOI18N
        jButton1.setBorder(null);
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setFocusable(false);
        jButton1.setPreferredSize(new Dimension(50, 50));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1, BorderLayout.EAST);

        titulo.add(jPanel1, BorderLayout.NORTH);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(370, 48));
        jPanel2.setLayout(new BorderLayout());

        jLabel14.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel14.setForeground(new Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText(" TOTAL DA VENDA  ");
        jPanel2.add(jLabel14, BorderLayout.CENTER);

        txtTotal.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotal.setForeground(new Color(255, 255, 255));
        txtTotal.setHorizontalAlignment(SwingConstants.LEFT);
        // Starting text only; processarVenda overwrites it with the formatted amount due.
        txtTotal.setText("0,00");
        txtTotal.setPreferredSize(new Dimension(150, 48));
        jPanel2.add(txtTotal, BorderLayout.EAST);

        titulo.add(jPanel2, BorderLayout.WEST);

        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(370, 48));
        jPanel3.setLayout(new BorderLayout());

        jLabel16.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel16.setForeground(new Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText(" PENDENTE  ");
        jPanel3.add(jLabel16, BorderLayout.CENTER);

        txtTotalPendente.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTotalPendente.setForeground(new Color(255, 255, 255));
        txtTotalPendente.setHorizontalAlignment(SwingConstants.LEFT);
        // Starting text only; listarPagamentos writes the pending balance here after each change.
        txtTotalPendente.setText("0,00");
        txtTotalPendente.setPreferredSize(new Dimension(150, 48));
        jPanel3.add(txtTotalPendente, BorderLayout.EAST);

        titulo.add(jPanel3, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // The card names added to this panel below must match the strings passed to showCard, or
        // CardLayout shows nothing new.
        centro.setLayout(new CardLayout());

        panelLancamento.setOpaque(false);
        panelLancamento.setLayout(new AbsoluteLayout());

        panelQuantidadeLancada1.setBackground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada1.setForeground(new Color(255, 255, 204));
        panelQuantidadeLancada1.setLayout(new BorderLayout());

        txtValorPago.setHorizontalAlignment(SwingConstants.LEFT);
        txtValorPago.setText("0,00");
        txtValorPago.setBackground(new Color(255, 255, 204));
        txtValorPago.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtValorPago.setDisabledTextColor(new Color(175, 175, 140));
        txtValorPago.setDoubleBuffered(true);
        txtValorPago.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtValorPago.setForeground(new Color(102, 102, 102));
        txtValorPago.setOpaque(false);
        // Enter in this field is what submits a payment for the selected type.
        txtValorPago.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada1.add(txtValorPago, BorderLayout.CENTER);

        jLabel132.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel132.setForeground(new Color(102, 102, 102));
        jLabel132.setText("Valor pago");
        panelQuantidadeLancada1.add(jLabel132, BorderLayout.PAGE_START);

        // AbsoluteLayout constraints are x, y, width and height inside panelLancamento.
        panelLancamento.add(panelQuantidadeLancada1, new AbsoluteConstraints(460, 5, 250, 90));

        panelQuantidadeLancada2.setBackground(new Color(255, 255, 204));
        panelQuantidadeLancada2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada2.setForeground(new Color(255, 255, 204));
        panelQuantidadeLancada2.setLayout(new BorderLayout());

        jLabel133.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel133.setForeground(new Color(102, 102, 102));
        jLabel133.setText("Tipo de pagamento");
        panelQuantidadeLancada2.add(jLabel133, BorderLayout.PAGE_START);

        txtTiposPagamento.setUI(new SJComboboxUI());
        txtTiposPagamento.setBackground(new Color(255, 255, 204));
        txtTiposPagamento.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        txtTiposPagamento.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Enter in the type combo fills the amount with the remaining balance and moves focus to
        // the amount field.
        txtTiposPagamento.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtTiposPagamentoKeyPressed(evt);
            }
        });
        panelQuantidadeLancada2.add(txtTiposPagamento, BorderLayout.CENTER);

        panelLancamento.add(panelQuantidadeLancada2, new AbsoluteConstraints(10, 5, 440, 90));

        panelTabela.setBackground(new Color(237, 235, 235));
        panelTabela.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new Color(237, 235, 235));
        panelTabela.setLayout(new BorderLayout());

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setOpaque(false);

        // Empty model placed here only until the constructor swaps in tableModel after
        // initComponents returns.
        tbRegistros.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tbRegistros.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tbRegistros.setOpaque(false);
        tbRegistros.setShowHorizontalLines(false);
        tbRegistros.setShowVerticalLines(false);
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, BorderLayout.CENTER);

        panelLancamentoBotoes.setOpaque(false);
        panelLancamentoBotoes.setPreferredSize(new Dimension(50, 50));
        panelLancamentoBotoes.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 5));

        btRemoverPagamento.setBackground(new Color(204, 204, 204));
        btRemoverPagamento.setForeground(new Color(102, 102, 102));
        btRemoverPagamento.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/remover_pagamento.png"))); // NOI18N
        btRemoverPagamento.setText("Remover pagamento");
        btRemoverPagamento.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btRemoverPagamento.setPreferredSize(new Dimension(250, 40));
        btRemoverPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRemoverPagamentoActionPerformed(evt);
            }
        });
        panelLancamentoBotoes.add(btRemoverPagamento);

        btDividir.setBackground(new Color(204, 204, 204));
        btDividir.setForeground(new Color(102, 102, 102));
        btDividir.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/btDividir48.png"))); // NOI18N
        btDividir.setText("Dividir");
        btDividir.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btDividir.setPreferredSize(new Dimension(150, 40));
        btDividir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btDividirActionPerformed(evt);
            }
        });
        panelLancamentoBotoes.add(btDividir);

        panelTabela.add(panelLancamentoBotoes, BorderLayout.SOUTH);

        panelLancamento.add(panelTabela, new AbsoluteConstraints(10, 102, 700, 340));

        // Entry card: type combo, amount field, payments table, and the remove and split buttons.
        centro.add(panelLancamento, "cardLancamento");

        panelRegistrando.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
        panelRegistrando.setOpaque(false);
        panelRegistrando.setLayout(new BorderLayout());

        panelTabela1.setBackground(new Color(237, 235, 235));
        panelTabela1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela1.setForeground(new Color(237, 235, 235));
        panelTabela1.setLayout(new BorderLayout());

        txtMensagem.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtMensagem.setForeground(new Color(102, 102, 102));
        txtMensagem.setHorizontalAlignment(SwingConstants.CENTER);
        // Icon and text are replaced by the worker as a payment moves from processing to success
        // or error.
        txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/pagando.png"))); // NOI18N
        txtMensagem.setText("Processando pagamento");
        panelTabela1.add(txtMensagem, BorderLayout.CENTER);

        btLancarNovoPagamento.setBackground(new Color(204, 204, 204));
        btLancarNovoPagamento.setForeground(new Color(0, 102, 204));
        btLancarNovoPagamento.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/pagamento_1.png"))); // NOI18N
        btLancarNovoPagamento.setText("Lançar novo pagamento");
        btLancarNovoPagamento.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btLancarNovoPagamento.setPreferredSize(new Dimension(250, 50));
        btLancarNovoPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btLancarNovoPagamentoActionPerformed(evt);
            }
        });
        panelTabela1.add(btLancarNovoPagamento, BorderLayout.SOUTH);

        panelRegistrando.add(panelTabela1, BorderLayout.CENTER);

        // Status card shown by the worker while a payment is processed; its button is hidden
        // during processing and shown again in the worker's finally block.
        centro.add(panelRegistrando, "cardRegistrando");

        panelDividindo.setBorder(BorderFactory.createEmptyBorder(25, 25, 25, 25));
        panelDividindo.setOpaque(false);
        panelDividindo.setLayout(new BorderLayout());

        panelTabela2.setBackground(new Color(237, 235, 235));
        panelTabela2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela2.setForeground(new Color(237, 235, 235));
        panelTabela2.setLayout(new BorderLayout());

        panelDividirTotal.setMinimumSize(new Dimension(80, 80));
        panelDividirTotal.setOpaque(false);
        panelDividirTotal.setPreferredSize(new Dimension(130, 130));
        panelDividirTotal.setLayout(new BorderLayout());

        txtDividirTotal1.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtDividirTotal1.setHorizontalAlignment(SwingConstants.CENTER);
        txtDividirTotal1.setText("TOTAL DA MESA/COMANDA");
        txtDividirTotal1.setMinimumSize(new Dimension(40, 40));
        txtDividirTotal1.setPreferredSize(new Dimension(40, 40));
        panelDividirTotal.add(txtDividirTotal1, BorderLayout.NORTH);

        // Shows the pending balance, written by listarPagamentos alongside the header label.
        txtDividirTotal.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        txtDividirTotal.setHorizontalAlignment(SwingConstants.CENTER);
        txtDividirTotal.setText("0,00");
        txtDividirTotal.setMinimumSize(new Dimension(40, 40));
        txtDividirTotal.setPreferredSize(new Dimension(80, 80));
        panelDividirTotal.add(txtDividirTotal, BorderLayout.SOUTH);

        panelTabela2.add(panelDividirTotal, BorderLayout.NORTH);

        panelDividirQuantidade.setPreferredSize(new Dimension(100, 100));
        panelDividirQuantidade.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createEmptyBorder(1, 100, 1, 100));
        jPanel5.setOpaque(false);
        jPanel5.setLayout(new BorderLayout());

        // Shows the per-person share written by dividirTotal, or the zero text after clearing.
        txtTotalDivisao.setFont(new Font("Segoe UI Semibold", 0, 48)); // NOI18N
        txtTotalDivisao.setForeground(new Color(102, 102, 102));
        txtTotalDivisao.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotalDivisao.setText("0,00");
        txtTotalDivisao.setPreferredSize(new Dimension(80, 80));
        jPanel5.add(txtTotalDivisao, BorderLayout.CENTER);

        btLancarPagamentoComValor.setBackground(new Color(204, 204, 204));
        btLancarPagamentoComValor.setForeground(new Color(0, 102, 204));
        btLancarPagamentoComValor.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/btPlayer48.png"))); // NOI18N
        btLancarPagamentoComValor.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btLancarPagamentoComValor.setPreferredSize(new Dimension(100, 100));
        // Copies the computed share into the amount field and switches back to the entry card.
        btLancarPagamentoComValor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btLancarPagamentoComValorActionPerformed(evt);
            }
        });
        jPanel5.add(btLancarPagamentoComValor, BorderLayout.EAST);

        panelDividirQuantidade.add(jPanel5, BorderLayout.CENTER);

        jPanel4.setBorder(BorderFactory.createEmptyBorder(1, 100, 1, 100));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(100, 100));
        jPanel4.setLayout(new BorderLayout());

        panelDividirQuantidadeCampo.setBackground(new Color(255, 255, 204));
        panelDividirQuantidadeCampo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelDividirQuantidadeCampo.setForeground(new Color(255, 255, 204));
        panelDividirQuantidadeCampo.setPreferredSize(new Dimension(600, 70));
        panelDividirQuantidadeCampo.setLayout(new BorderLayout());

        jLabel126.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel126.setForeground(new Color(102, 102, 102));
        jLabel126.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel126.setText("Quantida de pessoas para dividir");
        panelDividirQuantidadeCampo.add(jLabel126, BorderLayout.PAGE_START);

        txtQuantidade.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtQuantidade.setHorizontalAlignment(SwingConstants.CENTER);
        txtQuantidade.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        txtQuantidade.setOpaque(false);
        // Enter in the people count runs the split, same as the calculate button.
        txtQuantidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        panelDividirQuantidadeCampo.add(txtQuantidade, BorderLayout.CENTER);

        btCalcularDivisao.setBackground(new Color(204, 204, 204));
        btCalcularDivisao.setForeground(new Color(0, 102, 204));
        btCalcularDivisao.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/btDividir48.png"))); // NOI18N
        btCalcularDivisao.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btCalcularDivisao.setPreferredSize(new Dimension(50, 50));
        btCalcularDivisao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCalcularDivisaoActionPerformed(evt);
            }
        });
        panelDividirQuantidadeCampo.add(btCalcularDivisao, BorderLayout.EAST);

        btLimparValorDivisao.setBackground(new Color(204, 204, 204));
        btLimparValorDivisao.setForeground(new Color(0, 102, 204));
        btLimparValorDivisao.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/btClean48.png"))); // NOI18N
        btLimparValorDivisao.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btLimparValorDivisao.setPreferredSize(new Dimension(50, 50));
        btLimparValorDivisao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btLimparValorDivisaoActionPerformed(evt);
            }
        });
        panelDividirQuantidadeCampo.add(btLimparValorDivisao, BorderLayout.WEST);

        jPanel4.add(panelDividirQuantidadeCampo, BorderLayout.CENTER);

        panelDividirQuantidade.add(jPanel4, BorderLayout.NORTH);

        panelTabela2.add(panelDividirQuantidade, BorderLayout.CENTER);

        // Leaves the split card for the entry card without copying the share.
        btLancarPagamento.setBackground(new Color(204, 204, 204));
        btLancarPagamento.setForeground(new Color(0, 102, 204));
        btLancarPagamento.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/pagamento_1.png"))); // NOI18N
        btLancarPagamento.setText("Lançar novo pagamento");
        btLancarPagamento.setFont(new Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btLancarPagamento.setPreferredSize(new Dimension(250, 50));
        btLancarPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btLancarPagamentoActionPerformed(evt);
            }
        });
        panelTabela2.add(btLancarPagamento, BorderLayout.SOUTH);

        panelDividindo.add(panelTabela2, BorderLayout.CENTER);

        // Split card: pending total, people count with clear and calculate buttons, and the share
        // with its launch button.
        centro.add(panelDividindo, "cardDividindo");

        principal.add(centro, BorderLayout.CENTER);

        rodape1.setBackground(new Color(255, 255, 255));
        rodape1.setRoundBottomLeft(20);
        rodape1.setRoundBottomRight(20);

        botaoLink1.setText("Fechar janela");
        botaoLink1.setBackground(new Color(204, 204, 204));
        botaoLink1.setFont(new Font("Segoe UI Semibold", 1, 14)); // NOI18N
        botaoLink1.setForeground(new Color(131, 149, 167));
        botaoLink1.setPreferredSize(new Dimension(200, 35));
        // Footer button; same effect as Escape and the close icon.
        botaoLink1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape1.add(botaoLink1);

        principal.add(rodape1, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        setSize(new Dimension(757, 616));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hands the selected type to the background worker; the amount itself is read from the field
     * inside the worker.
     */
    private void processarPagamento(TipoPagamento tipoPagamento){
        adcionaTipoPagamento(tipoPagamento);
    }
    
    /**
     * Enter refreshes the sale's item totals, then submits only when pegarPagamento finds a
     * positive amount; a zero or empty amount does nothing.
     */
    private void txtValorPagoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            vendaFechamento.totalizaItens();
            TipoPagamento tipoPagamento = pegarPagamento();
            if (tipoPagamento != null) {
                processarPagamento(tipoPagamento);
            }
        }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    /**
     * Enter on the combo pre-fills the amount with what is still owed so the user can accept it
     * with a second Enter.
     */
    private void txtTiposPagamentoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtTiposPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TipoPagamento tipoPagamento = pegarPagamento();
            // With payments already on the sale the remaining balance is always filled in; with
            // none, only when pegarPagamento returned a type, which requires the amount field to
            // already hold a positive value.
            if(!this.vendaFechamento.getPagamentoParciais().isEmpty()){
                // Remaining is totalVendaTotalizada minus somaPagamentoParcial, rounded up to two
                // places, with the decimal point turned into a comma. For example, 65.001 becomes
                // 65.01 and is shown as 65,01.
                this.txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(
                        vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.UP)).replace(".", ","));
            }else{            
                if (tipoPagamento != null) {
                    txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(
                            vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.UP)).replace(".", ","));
                }
            }
            // Focus and select all so typing replaces the pre-filled value instead of appending to
            // it.
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }//GEN-LAST:event_txtTiposPagamentoKeyPressed

    private void btRemoverPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRemoverPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_btRemoverPagamentoActionPerformed

    private void formWindowOpened(WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        txtValorPago.setSelectionStart(0);
        // Deferred with invokeLater, so it runs after pesquisarTiposPagamento below has already
        // focused the combo; the system parameter therefore decides where focus finally lands.
        SwingUtilities.invokeLater(() -> {
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                txtValorPago.requestFocus();
                txtValorPago.selectAll();
            } else {
                txtTiposPagamento.requestFocus();
            }
        });
        // Loads the combo every time the window opens; limparCampos empties it on close.
        pesquisarTiposPagamento();
    }//GEN-LAST:event_formWindowOpened

    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        // Resets the combo, amount and people fields and the table rows, and clears the shared
        // instance so getInstancia builds a new dialog next time.
        limparCampos();
        tableModel.clear();
        janela = null;
        formulario = null;
    }//GEN-LAST:event_formWindowClosed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Returns to the sales screen without saving unsaved rows; only F5 saves them.
        tela.retornarTelaDeVendas();
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void botaoLink1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        tela.retornarTelaDeVendas();
        dispose();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btLancarNovoPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLancarNovoPagamentoActionPerformed
        // Leaves the status card; showCard puts focus on the amount field.
        showCard("cardLancamento");
    }//GEN-LAST:event_btLancarNovoPagamentoActionPerformed

    private void btLancarPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLancarPagamentoActionPerformed
        // Leaves the split card and resets the people count so the next split starts from zero.
        showCard("cardLancamento");
        txtQuantidade.setText("0,00");
    }//GEN-LAST:event_btLancarPagamentoActionPerformed

    private void txtQuantidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtQuantidadeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Same calculation as the calculate button.
            dividirTotal();
        }
    }//GEN-LAST:event_txtQuantidadeKeyPressed

    private void btCalcularDivisaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularDivisaoActionPerformed
        dividirTotal();
    }//GEN-LAST:event_btCalcularDivisaoActionPerformed

    private void btDividirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDividirActionPerformed
        // Opens the split card; showCard focuses and selects the people count.
        showCard("cardDividindo");
    }//GEN-LAST:event_btDividirActionPerformed

    private void btLimparValorDivisaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparValorDivisaoActionPerformed
        // Clears the share and both fields, so the launch button warns until a new split is
        // calculated.
        valorDivido = BigDecimal.ZERO;
        txtQuantidade.setText("0,00");
        txtTotalDivisao.setText("0,00");
        txtQuantidade.grabFocus();
        txtQuantidade.selectAll();
    }//GEN-LAST:event_btLimparValorDivisaoActionPerformed

    private void btLancarPagamentoComValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLancarPagamentoComValorActionPerformed
        // Only a positive share is copied, formatted by CampoUtil.D2; the entry card then focuses
        // the amount field, ready for Enter.
        if (CalculosUtils.isPositivo(valorDivido)) {
            txtValorPago.setText(CampoUtil.D2(valorDivido));
            showCard("cardLancamento");
        } else {
            NotifyManager.aviso(getInstancia(tela), "Sem valor de divisão para lançamento");
        }
    }//GEN-LAST:event_btLancarPagamentoComValorActionPerformed

    private void limparCampos() {
        // Removing the items means the combo is empty until formWindowOpened reloads it.
        txtTiposPagamento.removeAllItems();
        txtQuantidade.setText("0,00");
        txtValorPago.setText("0,00");
    }

    /**
     * Returns null unless the amount field parses to a positive value; otherwise returns the
     * combo's selection, which is null when nothing is selected.
     */
    private TipoPagamento pegarPagamento() {
        if (CalculosUtils.isPositivo(CampoUtil.DF2(txtValorPago))) {
            TipoPagamento tp = new TipoPagamento();
            try {
                // If the cast throws, the exception is swallowed and the blank TipoPagamento
                // created above is returned instead.
                tp = (TipoPagamento) txtTiposPagamento.getSelectedItem();
            } catch (Exception e) {
            }
            return tp;
        }
        return null;
    }

    private void pesquisarTiposPagamento() {
        // Fills the combo, then focuses it; formWindowOpened's deferred focus call runs after
        // this.
        VendaTipoPagamentoPDV.pesquisarTiposPagamento(txtTiposPagamento);
        txtTiposPagamento.requestFocus();
    }

    private void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        // The whole registration runs in doInBackground on a worker thread, so confirmation
        // prompts, card-terminal calls and printing run off the event thread.
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                // Progress routine shared with processaPagamentoParcial; the finally block closes
                // it on every path, including the early returns.
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    // The amount is read once and used both for the overpayment check and for
                    // processing.
                    BigDecimal valorPago = CampoUtil.DF2(txtValorPago);
                    // Confirmation is asked only for sales that are not quotes and whose type is
                    // static PIX or requires confirmation.
                    if (!vendaFechamento.isOrcamento() && (tipoPagamento.isPixEstatico() || tipoPagamento.isConfirmarPagamento())) {
                        Optional<Boolean> confirmacao = FormConfirmaPagamento.getInstancia(tipoPagamento.getNome(), janela, true);
                        // Aborts only when the type requires confirmation and the answer is an
                        // explicit no; an empty Optional, or a type that is only static PIX, goes
                        // on.
                        if (tipoPagamento.isConfirmarPagamento() && confirmacao.isPresent() && !confirmacao.get()) {
                            NotifyManager.aviso(getInstancia(tela), "Pagamento não confirmado");
                            return null;
                        }
                    }
                    // Uses the cached totals. Example: due 105 with 40 already paid; entering 70
                    // gives 110, which is greater than 105, so it is refused and focus returns to
                    // the field; entering 65 gives exactly 105 and is accepted.
                    if (CalculosUtils.isMaior(valorPago.add(valorPagoParcial), valorVenda)) {
                        NotifyManager.aviso(getInstancia(tela), "Pagamento supera o valor pendente da venda/comanda");
                        txtValorPago.grabFocus();
                        txtValorPago.selectAll();
                    } else {
                        // Switches to the status card and locks the amount field and the
                        // new-payment button until the finally block restores them.
                        txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/pagando.png")));
                        showCard("cardRegistrando");
                        txtValorPago.setEnabled(false);
                        btLancarNovoPagamento.setVisible(false);
                        txtMensagem.setText("Registrando pagamento..");
                        VendaPagamentoParcial vp = new VendaPagamentoParcial();
                        vp.setVenda(vendaFechamento);
                        vp.setTipoPagamento(tipoPagamento);
                        if (CalculosUtils.isPositivo(valorPago)) {
                            vp.setTipoPagamento(tipoPagamento);
                            txtMensagem.setText("Processando pagamento..");
                            // The sale processes the payment, receiving this dialog, a callback
                            // that refreshes the table, and the progress routine; listarPagamentos
                            // runs again afterwards so the totals reflect the result.
                            vendaFechamento.processaPagamentoParcial(getInstancia(tela), valorPago, vp, FormFormaPagamentoParcial.getInstancia(tela)::listarPagamentos, rotina);
                            rotina.setarFrase("Processando...");
                            listarPagamentos();
                        } else {
                            NotifyManager.aviso(getInstancia(tela), "Informe um valor válido!");
                        }
                        // Card-terminal types (SiTef, smart TEF, MP) are saved only when
                        // processing left a non-blank authorization code on the payment.
                        if (tipoPagamento.isTefSitef() || tipoPagamento.isChamar_smart_tef() || tipoPagamento.isTefMp()) {
                            if (StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                                if (tipoPagamento.isTefSitef()) {
                                    // For SiTef the transaction is finalized with true first, and
                                    // the payment is then marked confirmed if that call did not
                                    // already set it, before it is saved.
                                    TefService.finalizaTransacaoTef(true, vp);
                                    if (!vp.isTefConfirmadoOperacao()) {//confirma a operacao automaticamente
                                        vp.setTefConfirmadoOperacao(true);
                                    }
                                }
                                repository.salvar(vp);
                                // Prints two receipts, first copy then second; a null copy prints
                                // a fixed fallback text instead of failing.
                                if (tipoPagamento.isTef_imprimir_comprovante()) {
                                    txtMensagem.setText("Imprimindo comprovantes...");
                                    TefComprovante dto = new TefComprovante();
                                    dto.setTitulo("TEF IMPRESSAO 1-VIA");
                                    dto.setConteudo(Optional.ofNullable(vp.tefPrimeiraVia()).orElse("Comprovante sem informacoes"));
                                    TefImprimirComprovante.imprimir(dto);

                                    TefComprovante dto2 = new TefComprovante();
                                    dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                                    dto2.setConteudo(Optional.ofNullable(vp.tefSegundaVia()).orElse("Comprovante sem informacoes"));
                                    TefImprimirComprovante.imprimir(dto2);
                                }
                                txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/ok.png")));
                                txtMensagem.setText("Pagamento registrado!");
                                // Resets the amount and refocuses it so the next payment can be
                                // typed at once.
                                txtValorPago.setText("0,00");
                                txtValorPago.grabFocus();
                                txtValorPago.selectAll();
                            } else {
                                // Without an authorization code nothing is saved and the status
                                // card shows the error icon.
                                txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/error.png")));
                                txtMensagem.setText("Pagamento não foi autorizado!");
                                NotifyManager.aviso(getInstancia(tela), "Pagamento não autorizado!");
                            }
                        } else {
                            // Other payment types are saved immediately with no authorization
                            // check.
                            txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/ok.png")));
                            txtMensagem.setText("Pagamento registrado!");
                            repository.salvar(vp);
                            txtValorPago.setText("0,00");
                            txtValorPago.grabFocus();
                            txtValorPago.selectAll();
                        }
                    }
                } catch (Exception e) {
                    // Any exception is recorded through ErroERPUtil and its message shown both on
                    // the status label and as a notification.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    txtMensagem.setText(e.getMessage());
                    NotifyManager.aviso(getInstancia(tela), e.getMessage());
                    txtMensagem.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x48/error.png")));
                    return null;
                } finally {
                    // Runs after every path, including the return statements above, so the field
                    // and the new-payment button are always restored.
                    rotina.fechar();
                    txtValorPago.setEnabled(true);
                    btLancarNovoPagamento.setVisible(true);
                }
                return null;
            }
        };
        worker.execute();        

    }

    private void finalizaVenda() {
        // Saves only rows whose id is still null, so payments the worker already saved are not
        // written twice; then returns to the sales screen and closes.
        tableModel.getData().forEach(pagamento -> {
            if (pagamento.getId() == null) {
                repository.salvar(pagamento);
            }
        });
        tela.retornarTelaDeVendas();
        dispose();
    }

    /**
     * Rebuilds the table from the sale's list and recomputes the paid and pending totals. Example:
     * due 105 with payments of 25 and 15 gives paid 40, and both pending labels show 65 as
     * currency.
     */
    private void listarPagamentos() {
        tableModel.clear();
        tableModel.setData(vendaFechamento.getPagamentoParciais());
        valorPagoParcial = vendaFechamento.getPagamentoParciais()
                .stream()
                .map(VendaPagamentoParcial::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        txtTotalPendente.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorVenda.subtract(valorPagoParcial)));
        txtDividirTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorVenda.subtract(valorPagoParcial)));
    }

    private void removerPagamento() {
        // Does nothing when no row is selected, or when the user declines the prompt.
        if (tbRegistros.getSelectedRow() < 0) {
            return;
        }
        if (MensagemUtil.confirmacao("Remover o pagamento selecionado ?")) {
            VendaPagamentoParcial vendaPagamento = tableModel.getValue(tbRegistros.getSelectedRow());
            // Only rows with no id can be removed; a row that has an id gets a message instead and
            // stays.
            if (vendaPagamento.getId() == null) { //pagamento ainda não gravado
                vendaFechamento.removerPagamentoParcial(vendaPagamento);
                listarPagamentos();
                // Refills the amount with the new remaining balance, rounded up to two places as
                // in the combo's Enter handler.
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial())
                        .setScale(2, RoundingMode.UP)).replace(".", ","));
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Pagamento não pode ser removido, pois já foi autorizado!");
            }
        }
    }

    /**
     * Prepares the dialog for a sale: computes the amount due, resets the amount field, sets the
     * total label, stores the sale and lists its payments; it has to run before the dialog is
     * shown, because the modal setVisible blocks until close.
     */
    public void processarVenda(Venda venda, BigDecimal totalPagoParcial) {
        // Example: total 100, surcharge 10, discount 5 gives 105.
        valorVenda = venda.getValorTotal().add(venda.getValorAcrescimento()).subtract(venda.getValorDesconto());
        txtValorPago.setText("0,00");
        txtTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorVenda));
        vendaFechamento = venda;
        listarPagamentos();
    }

    private void showCard(String card) {
        // The cast works because initComponents gives centro a CardLayout.
        CardLayout cl = (CardLayout) (centro.getLayout());
        cl.show(centro, card);
        // The entry card focuses the amount field and the split card the people count; the status
        // card leaves focus unchanged.
        if ("cardLancamento".equals(card)) {
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        } else if ("cardDividindo".equals(card)) {
            txtQuantidade.grabFocus();
            txtQuantidade.selectAll();
        }
    }

    private void dividirTotal() {
        // Reset first, so a zero, negative or unreadable count leaves the share at zero.
        valorDivido = BigDecimal.ZERO;
        BigDecimal quantidade = CampoUtil.DF2(txtQuantidade);
        if (CalculosUtils.isPositivo(quantidade)) {
            // Pending balance divided by people count, at two places with HALF_DOWN. Example: 65 /
            // 3 = 21.666..., shown as 21.67; HALF_DOWN only differs on an exact half, so 0.25 / 2
            // = 0.125 becomes 0.12.
            valorDivido = valorVenda.subtract(valorPagoParcial).divide(quantidade, 2, RoundingMode.HALF_DOWN);
        }
        // A non-positive share shows the fixed R$ 0,00 text rather than formatting the value.
        if (CalculosUtils.isPositivo(valorDivido)) {
            txtTotalDivisao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(valorDivido));
        } else {
            txtTotalDivisao.setText("R$ 0,00");
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BotaoLink botaoLink1;
    private BotaoLink btCalcularDivisao;
    private BotaoLink btDividir;
    /**
     * Button on the status card that returns to entry; hidden while a payment is being processed.
     */
    private BotaoLink btLancarNovoPagamento;
    /**
     * Button on the split card, with the same text as btLancarNovoPagamento but also resetting the
     * people count.
     */
    private BotaoLink btLancarPagamento;
    private BotaoLink btLancarPagamentoComValor;
    private BotaoLink btLimparValorDivisao;
    private BotaoLink btRemoverPagamento;
    /**
     * Card container for the three panels; showCard switches among them by name.
     */
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel126;
    private JLabel jLabel132;
    private JLabel jLabel133;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel panelDividindo;
    private JPanel panelDividirQuantidade;
    private EPanelShadow panelDividirQuantidadeCampo;
    private JPanel panelDividirTotal;
    private JPanel panelLancamento;
    private JPanel panelLancamentoBotoes;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada2;
    private JPanel panelRegistrando;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape1;
    private JScrollPane scrollPane;
    private JTable tbRegistros;
    private PanelRound titulo;
    private JLabel txtDividirTotal;
    private JLabel txtDividirTotal1;
    private JLabel txtMensagem;
    /**
     * People count for the split, read with CampoUtil.DF2 as a decimal value.
     */
    private ETextField txtQuantidade;
    /**
     * Filled by VendaTipoPagamentoPDV; its items are cast to TipoPagamento in pegarPagamento.
     */
    private JComboBox txtTiposPagamento;
    /**
     * Static and public, so building any new dialog replaces it with that dialog's label; code
     * referring to FormFormaPagamentoParcial.txtTotal reaches the most recently built one.
     */
    public static JLabel txtTotal;
    private JLabel txtTotalDivisao;
    /**
     * Static like txtTotal; listarPagamentos writes the pending balance into whichever label it
     * currently refers to.
     */
    public static JLabel txtTotalPendente;
    /**
     * Amount field read with CampoUtil.DF2 and written with a decimal comma; it is disabled while
     * the worker processes a payment.
     */
    private SJTextFieldPlaceholder txtValorPago;
    // End of variables declaration//GEN-END:variables
}
