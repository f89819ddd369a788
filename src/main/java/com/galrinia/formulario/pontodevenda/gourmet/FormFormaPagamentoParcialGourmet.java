/*
 * Runs the modal payment step that closes a gourmet sale held in vendaFechamento, which the caller
 * must set before the dialog takes input. The operator picks a payment type, types an amount and
 * presses Enter. That amount becomes a VendaPagamentoParcial on the sale, and the table is
 * refreshed from the sale's list. The sale is then finalized at once: listed payments are saved,
 * the sale is normalized, pending order tickets are printed when configured, and the sale is
 * saved. The dialog is a lazily built singleton whose static slot the close paths clear, and most
 * widgets are static fields rebound by each new instance.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoEmItensPDV;
import com.galrinia.helpers.venda.VendaImprimirFichaPedidoComandaPDV;
import com.galrinia.helpers.venda.VendaTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.repositorio.VendaPagamentoParcialRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrande;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

/**
 * Modal, undecorated dialog whose instance state belongs to one sale, plus static widget and
 * change fields shared with any code that holds the class.
 */
public class FormFormaPagamentoParcialGourmet extends javax.swing.JDialog {

    private boolean podeFechar = true;
    /**
     * Set true only as the last step of a successful finalizaVenda; processarPagamento resets it
     * before each attempt, and its done() closes the dialog only when it is true.
     */
    private boolean vendaGravada;
    /**
     * Saves each VendaPagamentoParcial row one by one in finalizaVenda, before the sale itself is
     * saved.
     */
    private VendaPagamentoParcialRepository repository;

    public FormFormaPagamentoParcialGourmet() {
        // initComponents must run first, because every line below reads or configures widgets it
        // creates.
        initComponents();
        repository = new VendaPagamentoParcialRepository();
        vendaTroco = new VendaTroco();
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        resolver = new AnnotationResolver(VendaPagamentoParcial.class);
        // Each comma-separated entry is property path:column title, giving three columns (payment
        // type id, payment type name, amount) that match the widths set below for indexes 0 to 2.
        tableModel = new ObjectTableModel(resolver, "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor");
        // Loads sale and receipt parameters into the shared FormPrincipal settings; the focus rule
        // read later in this constructor comes from them.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        setIconImage(new IconeSistema().iconeDoSistema());
        tbPagamentos.setRowHeight(30);
        final TableCellRenderer renderer = new MyCellRendererLetraGrande();
        final TableCellRenderer moedaRenderer = new MoedaCellRenderGrande();
        // Renderers are chosen by column class: Long for the id, BigDecimal for the amount with
        // currency formatting, and Object for the remaining column.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbPagamentos.setModel(tableModel);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(70);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);

        // Escape disposes the dialog and nulls the singleton, the change helper and the sale, so
        // the next getInstancia call builds a fresh form.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                formFormaPagamento = null;
                vendaTroco = null;
                vendaFechamento = null;
                dispose();
            }
        };
        // Obter o mapa de entrada para a janela e adicionar a ação ao acelerador
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // F5 runs fecharVenda directly on the event thread instead of going through
        // processarPagamento. It therefore finalizes with the payments already listed and never
        // reaches the done() step that closes the dialog.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharVenda();
            }
        };
        
        getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);
        
        FormFormaPagamentoParcialGourmet.txtValorPago.setSelectionStart(0);
        // A fully transparent color lets the background image show through the panel, while the
        // table viewport below is painted white.
        painelPagamentos.setBackground(new Color(0, 0, 0, 0));
        tbPagamentos.getParent().setBackground(new Color(255, 255, 255));
        
        // Removing the header from both the table and its scroll pane leaves no title row visible.
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);
        
        // Deferred to a later event-thread task so it runs after the constructor, including after
        // the focus request made by pesquisarTiposPagamento below. The parameter decides whether
        // the value field or the payment combo ends up focused.
        SwingUtilities.invokeLater(() -> {
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaPagamentoFocoCampoValor()) {
                txtValorPago.requestFocus();
                txtValorPago.selectAll();
            }else{
                cbFormasPagamento.requestFocus();
            }
        });
        
        pesquisarTiposPagamento();
    }
    /**
     * Computes change for the sale; the Escape action sets it to null.
     */
    private VendaTroco vendaTroco;
    private JDialog janela;
    /**
     * Singleton slot. Escape, the Fechar button and fecharFormulario all reset it to null before
     * disposing.
     */
    private static FormFormaPagamentoParcialGourmet formFormaPagamento;
    /**
     * Sale being closed, assigned by the caller after getInstancia. The key handlers,
     * listarPagamentos and finalizaVenda all dereference it, so it must be non-null before the
     * dialog takes input.
     */
    public Venda vendaFechamento;
    /**
     * Returns the current dialog or builds one. Because the close paths null the slot, the next
     * call after any of them constructs a new dialog.
     */
    public static FormFormaPagamentoParcialGourmet getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormFormaPagamentoParcialGourmet();
        }
        return formFormaPagamento;
    }
    AnnotationResolver resolver;
    /**
     * Rows shown in tbPagamentos. listarPagamentos points it at the sale's partial payment list,
     * and finalizaVenda saves exactly these rows.
     */
    ObjectTableModel<VendaPagamentoParcial> tableModel;
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    public Boolean liberacaoValidada = false;

    //------------------------------ Atributos ----------------------------------------
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated layout: every widget sits at fixed absolute coordinates inside an internal
        // frame that fills the 810 by 540 dialog.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        txtValorPago = new javax.swing.JFormattedTextField();
        lbTotal = new javax.swing.JLabel();
        lbDesconto = new javax.swing.JLabel();
        lbAcrescimo = new javax.swing.JLabel();
        lbTroco = new javax.swing.JLabel();
        lbNomeCliente = new javax.swing.JLabel();
        lbMensagem = new javax.swing.JLabel();
        painelPagamentos = new javax.swing.JPanel();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        cbFormasPagamento = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtValorDescontoPorcentagem = new javax.swing.JFormattedTextField();
        jSeparator1 = new javax.swing.JSeparator();
        txtValorAcrescimoPorcentagem = new javax.swing.JFormattedTextField();
        lbValorVendaSemDescontoAcrescimos = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        txtCreditoCliente = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();

        menuPagamento.setText("Remover pagamento");
        // The popup's single item removes the payment on the selected table row through
        // removerPagamento.
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        // Modal, so setVisible blocks its caller until the dialog is disposed; undecorated, so the
        // window has no title bar and closes only through the handlers here.
        setModal(true);
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Fechamento de venda - PDV");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtValorPago.setBorder(javax.swing.BorderFactory.createCompoundBorder());

        // The pattern keeps two decimals. With setAllowsInvalid(false), the formatter rejects any
        // edit that would leave text it cannot parse.
        final java.text.DecimalFormat dFormat = new java.text.DecimalFormat( "######0.00" );
        javax.swing.text.NumberFormatter formatter = new javax.swing.text.NumberFormatter( dFormat );
        formatter.setFormat( dFormat );
        formatter.setAllowsInvalid(false);
        new javax.swing.JFormattedTextField();
        txtValorPago.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(formatter));
        // The initial text uses a comma decimal, which retornaValorCampo turns into a dot before
        // BigDecimal parses it.
        txtValorPago.setText("0,00");
        txtValorPago.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Enter here registers the payment; the key-released handler does nothing.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyReleased(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorPago, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 140, 310, 35));

        lbTotal.setFont(new java.awt.Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(204, 0, 0));
        lbTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTotal.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTotal, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 210, 200, 50));

        lbDesconto.setFont(new java.awt.Font("Tahoma Mono", 0, 25)); // NOI18N
        lbDesconto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbDesconto.setText("0,00");
        lbDesconto.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 317, 120, 50));

        lbAcrescimo.setFont(new java.awt.Font("Tahoma Mono", 0, 25)); // NOI18N
        lbAcrescimo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbAcrescimo.setText("0,00");
        lbAcrescimo.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em R$"));
        jInternalFrame1.getContentPane().add(lbAcrescimo, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 260, 120, 50));

        lbTroco.setFont(new java.awt.Font("Tahoma Mono", 1, 36)); // NOI18N
        lbTroco.setForeground(new java.awt.Color(0, 0, 255));
        lbTroco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        jInternalFrame1.getContentPane().add(lbTroco, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 380, 200, 50));

        lbNomeCliente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        lbNomeCliente.setForeground(new java.awt.Color(255, 255, 204));
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jInternalFrame1.getContentPane().add(lbNomeCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 0, 390, 25));

        lbMensagem.setFont(new java.awt.Font("Consolas", 0, 36)); // NOI18N
        lbMensagem.setForeground(new java.awt.Color(255, 255, 255));
        lbMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem.setText("FINALIZANDO VENDA");
        jInternalFrame1.getContentPane().add(lbMensagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 690, 50));

        painelPagamentos.setLayout(new java.awt.BorderLayout());
        scrollPanelPagamentos.setBackground(new java.awt.Color(0, 0, 0, 0));
        scrollPanelPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbPagamentos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        // Right-clicking the table opens the remove-payment menu.
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        tbPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPagamentosMouseClicked(evt);
            }
        });
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        painelPagamentos.add(scrollPanelPagamentos, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(painelPagamentos, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 238, 340, 190));

        cbFormasPagamento.setFont(new java.awt.Font("Tahoma Mono", 1, 30)); // NOI18N
        cbFormasPagamento.setMaximumRowCount(100);
        // Placeholder list. pesquisarTiposPagamento replaces it with the payment types, and
        // pegaPagamentoSelecionado casts the selection to TipoPagamento.
        cbFormasPagamento.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DINHEIRO" }));
        cbFormasPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbFormasPagamentoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(cbFormasPagamento, new org.netbeans.lib.awtextra.AbsoluteConstraints(57, 140, 320, 35));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Pagamentos adicionados");
        jInternalFrame1.getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 210, 300, 30));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btSair.gif"))); // NOI18N
        jButton1.setText("Fechar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(689, 477, 110, -1));

        // Not editable, so pressing Enter applies the percentage text currently shown through
        // aplicarDesconto.
        txtValorDescontoPorcentagem.setEditable(false);
        txtValorDescontoPorcentagem.setBackground(new java.awt.Color(255, 255, 255));
        txtValorDescontoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorDescontoPorcentagem.setForeground(new java.awt.Color(0, 51, 204));
        txtValorDescontoPorcentagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorDescontoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorDescontoPorcentagemFocusGained(evt);
            }
        });
        txtValorDescontoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorDescontoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorDescontoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 320, 90, 40));

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator1, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 316, 20, 50));

        // Also read-only; pressing Enter applies the shown percentage through aplicarAcrescimos.
        txtValorAcrescimoPorcentagem.setEditable(false);
        txtValorAcrescimoPorcentagem.setBackground(new java.awt.Color(255, 255, 255));
        txtValorAcrescimoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Valor em %"));
        txtValorAcrescimoPorcentagem.setForeground(new java.awt.Color(0, 51, 204));
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Tahoma Mono", 0, 18)); // NOI18N
        txtValorAcrescimoPorcentagem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorAcrescimoPorcentagemFocusGained(evt);
            }
        });
        txtValorAcrescimoPorcentagem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorAcrescimoPorcentagemKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtValorAcrescimoPorcentagem, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 265, 90, 40));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Consolas", 0, 24)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setForeground(new java.awt.Color(255, 255, 0));
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jInternalFrame1.getContentPane().add(lbValorVendaSemDescontoAcrescimos, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 350, 20));

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jInternalFrame1.getContentPane().add(jSeparator2, new org.netbeans.lib.awtextra.AbsoluteConstraints(665, 260, 20, 50));

        txtCreditoCliente.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        txtCreditoCliente.setForeground(new java.awt.Color(255, 255, 204));
        txtCreditoCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(txtCreditoCliente, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 482, 320, 23));

        // Added before the blue panel at the same origin. With this absolute layout, the
        // earlier-added image is drawn above the panel.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/background/fechar venda.png"))); // NOI18N
        jLabel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jInternalFrame1.getContentPane().add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, -1));

        jPanel1.setBackground(new java.awt.Color(2, 128, 204));
        jInternalFrame1.getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 800, 510));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 810, 540));

        setSize(new java.awt.Dimension(810, 540));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On Enter, item totals are refreshed first, then the selected type is read. A null type means
     * the typed amount is zero or less, so nothing is registered.
     */
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            vendaFechamento.totalizaItens();
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (tipoPagamento != null) {
                // Types flagged to ask for a password need a validated user whose group may
                // release payments. The validated user is cleared once processarPagamento has
                // queued its worker.
                if (tipoPagamento.getSolicitarSenhaAoSelecionar()) {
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
     * The worker hands payment registration and sale finalization to the event thread. done() runs
     * on the event thread after doInBackground returns, so the field is reset, and the dialog is
     * closed and released only when the sale was saved.
     */
    private void processarPagamento(TipoPagamento tipoPagamento) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    // invokeAndWait makes the background thread wait until this block has run on
                    // the event thread, so done() sees the vendaGravada value it leaves. Failures
                    // inside arrive as InvocationTargetException and are only logged.
                    SwingUtilities.invokeAndWait(() -> {
                        // Reset first, so a save from an earlier attempt cannot close the dialog.
                        vendaGravada = false;
                        NotifyManager.sucesso(FormGourmet.getInstancia(), "Registrando pagamento...");
                        txtValorPago.setEnabled(false);
                        // Adding the payment and finalizing happen in one step. Each accepted
                        // amount immediately triggers finalization with every payment listed so
                        // far.
                        adcionaTipoPagamento(tipoPagamento);
                        fecharVenda();
                    });
                } catch (InterruptedException | InvocationTargetException ex) {
                    Logger.getLogger(FormFormaPagamentoParcialGourmet.class.getName()).log(Level.SEVERE, null, ex);
                }
                return null;
            }

            @Override
            protected void done() {
                // The field is re-enabled and cleared on every outcome, so a failed save leaves
                // the dialog open and ready for another amount.
                txtValorPago.setEnabled(true);
                txtValorPago.setText("0,00");
                txtValorPago.selectAll();
                // Closes the processing notice that finalizaVenda opens, in case it is still
                // shown.
                ProcessandoRotina.fechar();
                // Only a saved sale closes the dialog; the success notice is sent to FormGourmet's
                // instance.
                if (vendaGravada) {
                    NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento efetuado...");
                    fecharFormulario();
                }
            }
        };
        worker.execute();
    }


    private void txtValorPagoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyReleased
    }

    private void cbFormasPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbFormasPagamentoKeyPressed
        // On Enter, the value field is prefilled with what is still owed: the totalized sale minus
        // the sum of partial payments, rounded up to two places. For example, a 50.00 total with
        // 20.00 paid gives "30,00".
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            // With payments already listed, the remainder is always filled in. With none, it is
            // filled only when pegaPagamentoSelecionado finds a positive amount, so a field at
            // 0,00 is left unchanged.
            if (!vendaFechamento.getPagamentoParciais().isEmpty()) {
                // ROUND_UP rounds away from zero, so 30.001 becomes 30.01. The dot is then swapped
                // for a comma to match the field's text.
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
            } else {
                if (tipoPagamento != null) {
                    txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
                }
            }
            // Focus moves to the value field in every case, so the next Enter registers the
            // payment.
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }//GEN-LAST:event_cbFormasPagamentoKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Clears the window and singleton slots before closing; vendaFechamento stays set on this
        // instance.
        janela = null;
        formFormaPagamento = null;
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtValorDescontoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorDescontoPorcentagemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarDesconto();
        }
    }//GEN-LAST:event_txtValorDescontoPorcentagemKeyPressed

    private void txtValorAcrescimoPorcentagemKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorAcrescimoPorcentagemKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            aplicarAcrescimos();
        }
    }//GEN-LAST:event_txtValorAcrescimoPorcentagemKeyPressed

    private void tbPagamentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPagamentosMouseClicked
    }//GEN-LAST:event_tbPagamentosMouseClicked

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void txtValorDescontoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorDescontoPorcentagemFocusGained
        txtValorDescontoPorcentagem.selectAll();
    }//GEN-LAST:event_txtValorDescontoPorcentagemFocusGained

    private void txtValorAcrescimoPorcentagemFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorAcrescimoPorcentagemFocusGained
        txtValorAcrescimoPorcentagem.selectAll();
    }//GEN-LAST:event_txtValorAcrescimoPorcentagemFocusGained

    private void aplicarDesconto() {
        // The sale's discount is zeroed before the helper applies the percentage read from the
        // field, so "10,00" is parsed as 10.00. Non-numeric text makes the BigDecimal constructor
        // throw NumberFormatException.
        vendaFechamento.setValorDesconto(BigDecimal.ZERO);
        VendaAplicaDescontoEmItensPDV.aplicarDesconto(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorDescontoPorcentagem)));
    }

    private void aplicarAcrescimos() {
        // Same pattern for the surcharge: the sale's surcharge value is reset to zero, then the
        // helper applies the percentage read from the field.
        vendaFechamento.setValorAcrescimento(BigDecimal.ZERO);
        VendaAplicaAcrescimoEmItensPDV.aplicarAcrescimo(vendaFechamento, new BigDecimal(retornaValorCampo(txtValorAcrescimoPorcentagem)));
    }

    public TipoPagamento pegaPagamentoSelecionado() {
        // compareTo returns 1 only for an amount above zero. Zero, a negative amount or an empty
        // field (read as 0.0) yields null, which callers treat as no payment.
        if (new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1) {
            TipoPagamento tp = new TipoPagamento();
            // A null selection casts to null and is returned as null. If the cast fails, the
            // exception is swallowed and the blank TipoPagamento created above is returned.
            try {
                tp = (TipoPagamento) cbFormasPagamento.getSelectedItem();
            } catch (Exception ex) {
            }
            return tp;
        } else {
            return null;
        }
    }

    public void pesquisarTiposPagamento() {
        // Fills the combo through the helper, then focuses it; the deferred task in the
        // constructor can move focus again afterwards.
        VendaTipoPagamentoPDV.pesquisarTiposPagamento(cbFormasPagamento);
        cbFormasPagamento.requestFocus();
    }

    public void chamarFormDialog(JDialog formulario) {
        // Centers the given dialog and makes it modal before showing it, so setVisible blocks
        // until that dialog closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    public void calcularTroco(BigDecimal valor) {
        // Change is computed by VendaTroco from the whole sale and the given amount. It is stored
        // in the static VALOR_TROCO and shown with a comma decimal, so 5.50 displays as "5,50".
        VALOR_TROCO = vendaTroco.calculaTroco(vendaFechamento,valor);
        lbTroco.setText(VALOR_TROCO.toString().replace(".", ","));
    }

    /**
     * Resets the message, total, change and value texts to "0,00"; the sale and its payments are
     * left untouched.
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
     * Finalizes only when the sale has at least one partial payment; otherwise a warning asks for
     * one. Exceptions that escape finalizaVenda, such as one from a null sale here, are logged.
     */
    public void fecharVenda() {
        try {
            if (!vendaFechamento.getPagamentoParciais().isEmpty()) {
                finalizaVenda();
            } else {
                MensagemUtil.mensagemGrande("<html><h1>Informe no mínimo uma forma de pagamento :) </h1></html>", "Fechamento de venda", JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            Logger.getLogger(FormFormaPagamentoParcialGourmet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Converts the field's comma-decimal text to the dot form BigDecimal expects, so "12,50"
     * becomes "12.50". An empty field yields "0.0".
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }
    
    /**
     * tipoPagamento must be non-null because its reference flag is read first;
     * txtValorPagoKeyPressed only passes a non-null type.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        try {
            
            BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago));
            VendaPagamentoParcial vp = new VendaPagamentoParcial();

            vp.setVenda(vendaFechamento);
            // Types that need a reference prompt for one. A blank answer, or Cancel (null), falls
            // back to a marker that includes the logged-in user's name.
            if(tipoPagamento.getInformar_referencia()){
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
                if (StringUtils.isNotBlank(referencia)) {
                    vp.setReferencia(referencia);
                }else{
                    vp.setReferencia("S/ REF. -> USUÁRIO: "+FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                }
            }
            vp.setTipoPagamento(tipoPagamento);
            // Change is recalculated from the typed amount before the payment is added to the
            // sale.
            calcularTroco(valorPago);
            // Only positive amounts reach the sale. Errors from processaPagamentoParcial are shown
            // without stopping the table refresh below.
            if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                vp.setTipoPagamento(tipoPagamento);
                try {
                    vendaFechamento.processaPagamentoParcial(this, valorPago, vp, null, null);
                } catch (Exception e) {
                    DialogExcecao.show(e);
                }
            }
            // The table is rebuilt from the sale's list, so it shows whatever
            // processaPagamentoParcial left there.
            listarPagamentos();
        } catch (Exception e) {
            DialogExcecao.show(e);
        }
    }

    /**
     * Order matters here. Payment rows are saved, processarVenda normalizes the sale, tickets are
     * printed and flagged, and only then is the sale saved, so the printed flags go into that
     * save. vendaGravada becomes true only after every step passes; on any exception the error is
     * recorded and the flag stays false.
     */
    public void finalizaVenda() {
        try {
            ProcessandoRotina.exibir("Gravando pagamento...");
            tableModel.getData().forEach(pagamento -> {
                repository.salvar(pagamento);
            });
            processarVenda();

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvLancamentoVendaComandaImprimirPedido()) {
                ProcessandoRotina.exibir("Imprimindo ficha...");
                // Only items whose product asks for an order ticket and that are not yet marked
                // printed get a ticket. Flagged items are skipped on a later finalization.
                vendaFechamento
                        .getVendaProdutoList()
                        .stream()
                        .filter(vp -> (vp.getProduto().getImprimirPedido() && !vp.getImpressoPedido()))
                        .forEach(vp -> {
                            VendaImprimirFichaPedidoComandaPDV.imprimirFicha(vp);
                            vp.setImpressoPedido(true);
                        });
            }

            VendaRepository vendaRepository = new VendaRepository();
            vendaRepository.salvar(vendaFechamento);
            vendaGravada = true;
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return;
        } finally {
            // The processing notice is closed on both success and failure.
            ProcessandoRotina.fechar();
        }
    }

    /**
     * MOBILE sales keep their origin. Every other sale, including one with no origin, is marked
     * PDV.
     */
    public void processarVenda() {
        vendaFechamento.removerPagamentos();
        if (vendaFechamento.getLocalVenda() != null) {
            if (!vendaFechamento.getLocalVenda().equals(ELocalVenda.MOBILE)) {
                vendaFechamento.setLocalVenda(ELocalVenda.PDV);
                vendaFechamento.setTipoVenda(ETipoVenda.AVISTA);
            }
        } else {
            vendaFechamento.setLocalVenda(ELocalVenda.PDV);
            vendaFechamento.setTipoVenda(ETipoVenda.AVISTA);
        }
        vendaFechamento.setTipoVenda(ETipoVenda.COMANDA);
        vendaFechamento.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        // Items are totaled before the sale total. valorTotalProcessado is copied only after
        // totalizaVenda, so it holds the recomputed total.
        vendaFechamento.totalizaItens();
        vendaFechamento.setNomeCliente(vendaFechamento.getMesa());
        vendaFechamento.totalizaVenda();

        // When a mesa value exists it also becomes the description; otherwise criarClienteDaVenda
        // is called for the sale.
        if(vendaFechamento.getMesa()!=null){
            vendaFechamento.setDescricao(vendaFechamento.getMesa());
        }else{
            vendaFechamento.criarClienteDaVenda();
        }
        vendaFechamento.setValorTotalProcessado(vendaFechamento.getValorTotal());
    }

    public void listarPagamentos() {
        // Points the table model at the sale's partial payment list; call it after any change to
        // that list.
        tableModel.setData(vendaFechamento.getPagamentoParciais());
    }

    /**
     * Clears the window, singleton and sale references, then disposes. done() reaches this after a
     * saved sale.
     */
    public void fecharFormulario() {
        janela = null;
        formFormaPagamento = null;
        vendaFechamento = null;
        dispose();
    }

    private void removerPagamento() {
        // Does nothing without a selected row. Because && short-circuits, the confirmation is
        // asked only when a row is selected.
        if (tbPagamentos.getSelectedRow() >= 0 && MensagemUtil.confirmacao("Remover o pagamento selecionado ?")) {
            VendaPagamentoParcial vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            vendaFechamento.removerPagamentoParcial(vendaPagamento);
            // Change is recomputed with a zero amount, then the table and the owed balance are
            // refreshed. For example, removing the only 20.00 payment on a 50.00 sale puts "50,00"
            // back in the value field.
            calcularTroco(BigDecimal.ZERO);
            listarPagamentos();
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, BigDecimal.ROUND_UP)).replace(".", ","));
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public static javax.swing.JComboBox cbFormasPagamento;
    private javax.swing.JButton jButton1;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    /**
     * The public static widgets are reassigned by each new instance's initComponents, so static
     * access reaches the most recently built dialog's widgets.
     */
    public static javax.swing.JLabel lbAcrescimo;
    public static javax.swing.JLabel lbDesconto;
    public static javax.swing.JLabel lbMensagem;
    public static javax.swing.JLabel lbNomeCliente;
    public static javax.swing.JLabel lbTotal;
    public static javax.swing.JLabel lbTroco;
    public static javax.swing.JLabel lbValorVendaSemDescontoAcrescimos;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JPanel painelPagamentos;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    private javax.swing.JTable tbPagamentos;
    public static javax.swing.JLabel txtCreditoCliente;
    public static javax.swing.JFormattedTextField txtValorAcrescimoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorDescontoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorPago;
    // End of variables declaration//GEN-END:variables
}
