package com.galrinia.formulario.venda;

import com.galrinia.dto.PagamentoSelecaoPDV;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.ordemservico.FormOrdemServicoConfirmarTipoImpressaoInformarOS;
import com.galrinia.formulario.util.FormVendaPagamentoAlterarReferencia;
import com.galrinia.formulario.venda.devolucao.FormTipoPagamentoInformarCupomTrocaDevolucao;
import com.galrinia.helpers.financeiro.cobranca.TransmitirCobrancaIntegracao;
import com.galrinia.helpers.financeiro.conta.receber.ContaReceberAdicionarCobrancaIntegrada;
import com.galrinia.helpers.nfe.ValorNotaFiscalEmitidaMesAno;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamentoPDV;
import com.galrinia.helpers.venda.VendaCalcularTaxaPagamentoGarcom;
import com.galrinia.helpers.venda.VendaCriarCobrancaIntegracao;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.helpers.venda.VendaVerificarTaxaPagamento;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.OrdemServicoRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasSuperGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraSuperGrande;
import com.galrinia.util.cellrenderer.PagamentoParcialCellRendererSuperGrande;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Modal payment dialog. Through Pagamento it takes callbacks from child dialogs (exchange-coupon
 * validation, value processing, removing all payments), and through PesquisaVendedor it receives
 * the vendedor picked in the search dialog.
 */
public class FormFormaPagamentoPDVSelecaoTipoPagamento extends javax.swing.JDialog implements Pagamento, PesquisaVendedor {

    /**
     * Sales screen to notify when the sale is finished. It is set by informarTela, and
     * finalizaVenda calls it without a null check, so it must be set before any sale can be
     * finalised.
     */
    private TelaDeVendas tela;

    /**
     * Exchange/return document reported by the coupon dialog. LancarPagamento sets it to null
     * before opening that dialog and reads it after the dialog closes.
     */
    private VendaDevolucao devolucao;

    /**
     * Outcome of the exchange-coupon validation. LancarPagamento resets it to false before each
     * coupon dialog, so a result left over from an earlier payment is never reused.
     */
    private boolean pagamentoTrocaDevolucaoValidado = false;

    /**
     * Value accepted by the exchange-coupon dialog. After a successful validation it replaces the
     * amount the cashier typed.
     */
    private BigDecimal valor = BigDecimal.ZERO;

    private final static Logger logger = Logger.getLogger("FormFormaPagamentoPDVSelecaoTipoPagamento");

    /**
     * Set to false while a LancarPagamento worker is running and back to true in its done().
     * fecharJanela does nothing while it is false, so Escape cannot close the dialog in the middle
     * of posting a payment.
     */
    private boolean podeFechar = true;

    /**
     * Used only by finalizaVenda, to save a linked service order as invoiced.
     */
    private OrdemServicoRepository osRepository = null;

    /**
     * Bonus-item count and total item count, both filled by verificarItensBonificacao. When the
     * two are equal (every item is a bonus, which includes a sale with no items, where both are
     * 0), a zero-value payment is accepted as a real payment.
     */
    private long quantidadeItensBonificacao = 0;
    private long quantidadeItens = 0;

    /**
     * Read by processarDesconto right after the release dialog closes. This class only sets it to
     * FALSE when it is created, so a true value can only come from code outside it.
     */
    public Boolean liberacaoValidada = Boolean.FALSE;

    public Cheque chequeVenda;
    /**
     * Last change figure from calcularTroco or calcularTrocoComTaxa. It is static, so it belongs
     * to the class and not to a single dialog instance.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    /**
     * Sales go through FinalizaVendaAvista, which wraps FinalizaVendaCredito; budgets go through
     * FinalizaVendaOrcamento. fecharVenda chooses one of the two by isOrcamento and continues only
     * when fechar returns 1.
     */
    private FinalizaVenda finalizadorDeVenda = null;
    private FinalizaVenda finalizadorOrcamento = null;

    /**
     * Computes change from the sale and an amount. sairDaTela sets it to null, and the instance is
     * not used again after that because the singleton is dropped at the same moment.
     */
    private VendaTroco vendaTroco;
    /**
     * The most recently opened child dialog. It is reused for every modal call and cleared when
     * the sale is finalised or the form is closed.
     */
    private JDialog janela;
    /**
     * Lazily created shared instance. sairDaTela, finalizaVenda and fecharFormulario set it back
     * to null, so the next getInstancia builds a new dialog. It is also handed to LancarPagamento
     * as the Pagamento callback.
     */
    private static FormFormaPagamentoPDVSelecaoTipoPagamento formFormaPagamento;

    /**
     * Sale being closed. informarDesconto assigns it, and most methods dereference it without
     * checking for null, so informarDesconto has to run before the dialog is used.
     */
    public Venda vendaFechamento;
    AnnotationResolver resolver;
    /**
     * Rows of tbPagamentos. listarPagamentos reloads them from the sale's payment list, and
     * fecharVenda writes them back to the sale before finalising, so the table and the sale must
     * stay in step.
     */
    ObjectTableModel<VendaPagamento> tableModel;

    /**
     * Together with removeTipoPagamentoVenda, this lets LancarPagamento replace a matching payment
     * already on the sale instead of adding another one beside it.
     */
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;

    /**
     * Sale type captured at the end of informarDesconto. sairDaTela puts it back on the open sale,
     * because a closing path such as a budget may have changed it.
     */
    public ETipoVenda TIPO_VENDA_OPERACAO;
    /**
     * Payment types loaded once, in display order. They feed both the shortcut buttons built by
     * exibirTipossPagamento and the shortcut lookup in retornaTipo, so the two always agree.
     */
    private List<TipoPagamento> pagamentos = null;
    private TipoPagamentoRepository repository = null;

    /**
     * Builds the widgets and helpers, loads the payment types, sets up the table, binds the
     * Esc/F2/F5/F9/F10 keys and builds the shortcut panel. No sale is loaded here; that is
     * informarDesconto's job.
     */
    public FormFormaPagamentoPDVSelecaoTipoPagamento() {
        logger.setLevel(Level.INFO);
        initComponents();
        osRepository = new OrdemServicoRepository();
        finalizadorDeVenda = new FinalizaVendaAvista(new FinalizaVendaCredito(null));
        finalizadorOrcamento = new FinalizaVendaOrcamento(null);
        repository = new TipoPagamentoRepository();
        pagamentos = repository.getAllOrderByOrdemExibir();
        // The percentage fields are enabled only for groups that may change the sale total.
        // initComponents also makes them non-editable, so they only display values.
        txtValorAcrescimoPorcentagem.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        txtValorDescontoPorcentagem.setEnabled(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal());
        vendaTroco = new VendaTroco();
        validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        resolver = new AnnotationResolver(VendaPagamento.class);
        // Each entry is a "property path:title" pair, which gives four columns: type id, type
        // name, amount and the partial-payment flag. The Boolean flag column uses the
        // partial-payment renderer set below.
        tableModel = new ObjectTableModel<>(resolver, "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor,originadoDePagamentoParcial:Parcial");
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda(); // Ler parametros Venda      
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento(); // Ler parametros recebimento    
        setIconImage(new IconeSistema().iconeDoSistema());
        tbPagamentos.setRowHeight(40);
        TableCellRenderer renderer = new MyCellRendererLetraSuperGrande();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasSuperGrande(2);
        TableCellRenderer selecaoRenderer = new PagamentoParcialCellRendererSuperGrande();
        // Renderers are chosen by column class: Long and Object get the large font, Boolean gets
        // the partial-payment marker, and BigDecimal gets currency with two decimals.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(Boolean.class, selecaoRenderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        tbPagamentos.setModel(tableModel);
        // Only the first three columns get a preferred width; the partial-flag column keeps the
        // default.
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(40);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(100);
        // Every shortcut is registered with WHEN_IN_FOCUSED_WINDOW, so it fires whichever child
        // component has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Discounts can only be granted before any payment is listed, because each payment
                // amount is worked out against the current total. Otherwise the shortcut refills
                // the value field with the open amount and puts focus back on the shortcut field.
                if (tableModel.getData().isEmpty()) {
                    processarDesconto();
                } else {
                    MensagemUtil.mensagemGrande("Não é permitido conceder desconto após informar pagamentos\nRemova os pagamentos lançados para poder conceder descontos.");
                    focoCampoTipoPagamento();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        this.getRootPane().getActionMap().put("VK_F2", f2Action);
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 closes the sale only when the paid sum is at least totalVendaTotalizada,
                // compared at full scale with no rounding. If it is short, the key does nothing
                // and shows no message.
                if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada()) >= 0) {
                    fecharVenda();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", f5Action);
        KeyStroke f9KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, false);
        Action f9Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The surcharge field is not editable, so F9 only moves focus there and highlights
                // the value.
                txtValorAcrescimoPorcentagem.grabFocus();
                txtValorAcrescimoPorcentagem.selectAll();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f9KeyStroke, "VK_F9");
        this.getRootPane().getActionMap().put("VK_F9", f9Action);
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharComoOrcamento();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        this.getRootPane().getActionMap().put("VK_F10", f10Action);
        txtValorPago.setText("0");
        txtValorPago.setSelectionStart(0);

        // The header is taken off both the table and its scroll pane. Leaving either one would
        // still draw an empty header strip.
        tbPagamentos.getParent().setBackground(new Color(255, 255, 255));
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);
        // Focus is requested later on the event thread, after construction, since a window that is
        // not yet shown cannot take focus. The shortcut field starts empty, replacing the "0" set
        // in initComponents.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                txtTipoPagamento.setText("");
                txtTipoPagamento.requestFocus();
                txtTipoPagamento.selectAll();
            }
        });
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        
        // Must run after pagamentos is loaded in this constructor, because the buttons are built
        // from that list.
        exibirTipossPagamento();
    }

    /**
     * Escape handler. It is ignored while a payment is being posted. With TEF enabled, it refuses
     * to leave while any listed TEF payment has a card authorization code; removing those payments
     * first goes through confirmarRemocaoPagamento, which starts the pin-pad cancellation.
     */
    private void fecharJanela() {
        if (podeFechar) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                if (tableModel.getData().stream().filter(tp -> tp.getTipoPagamento().getVendaAtivarTef() && StringUtils.isNotBlank(tp.getCodigoAutorizacaoCartao())).count() > 0) {
                    MensagemUtil.mensagemGrande("Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    sairDaTela();
                }
            } else {
                sairDaTela();
            }
        }
    }

    /**
     * After confirmation, undoes on the open sale in FormVendaTabela everything this dialog may
     * have changed: sale type, payment-fee total, payments, header and item discounts and
     * surcharges, and the screen fields. It then drops the singleton and the sale, so the next
     * opening starts clean.
     */
    private void sairDaTela() {
        if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento da Tela ? <br/>Descontos e acréscimos devem ser relançados.<br/>Caso seja uma venda derivada de orçamento, deve-se buscar novamente!") == JOptionPane.YES_OPTION) {
            FormVendaTabela.getInstancia().vendaOperacao.setTipoVenda(TIPO_VENDA_OPERACAO);
            FormVendaTabela.getInstancia().vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            FormVendaTabela.getInstancia().vendaOperacao.removerPagamentos();
            FormVendaTabela.getInstancia().vendaOperacao.setValorDesconto(BigDecimal.ZERO);
            FormVendaTabela.getInstancia().vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
            FormVendaTabela.getInstancia().vendaOperacao.removerDescontoItens();
            FormVendaTabela.getInstancia().vendaOperacao.removerAcrescimoItens();
            // Runs after the removals above, so the waiter fee is recalculated on the sale without
            // payments, discounts or surcharges.
            if (FormVendaTabela.getInstancia().vendaOperacao.getPagoTaxaGarcom()) {
                VendaCalcularTaxaPagamentoGarcom.calcular(FormVendaTabela.getInstancia().vendaOperacao);
            }
            FormVendaTabela.getInstancia().txtAcrescimo.setText("0");
            FormVendaTabela.getInstancia().txtDescontoDinheiro.setText("0");
            FormVendaTabela.getInstancia().verificarDescontoQuantidade();
            FormVendaTabela.getInstancia().informaTotal();
            FormVendaTabela.getInstancia().jlDescricao.setText(".::VENDA ABERTA::.");
            // With the static reference set to null, the next getInstancia builds a new dialog
            // instead of reusing this one.
            formFormaPagamento = null;
            vendaTroco = null;
            vendaFechamento = null;
            dispose();
        }
    }

    /**
     * Needs the group's budget permission. The sale is handed over through the confirmation
     * dialog's static field before that dialog is shown modally.
     */
    private void fecharComoOrcamento() {
        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarOrcamento()) {
            janela = FormVendaConfirmaFechamentoComoOrcamento.getInstancia();
            FormVendaConfirmaFechamentoComoOrcamento.venda = vendaFechamento;
            ChamarDialog.chamar(janela, true);
        } else {
            MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
        }
    }

    /**
     * When the company setting asks for a vendedor at closing, opens the vendedor search with this
     * dialog as the callback; informarVendedor then sets the vendedor on the sale. Afterwards the
     * open amount is refreshed and focus goes to the shortcut field. The parameter is not read.
     */
    public void verificarVendedor(Boolean pdv) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()) {
            janela = FormPesquisaVendedor.getInstancia();
            FormPesquisaVendedor.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }
        processarValores();
        txtTipoPagamento.grabFocus();
        txtTipoPagamento.selectAll();
    }

    /**
     * Lazy singleton accessor. Every caller gets the same dialog until one of the closing paths
     * clears formFormaPagamento.
     */
    public static FormFormaPagamentoPDVSelecaoTipoPagamento getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormFormaPagamentoPDVSelecaoTipoPagamento();
        }
        return formFormaPagamento;
    }

    /**
     * Builds the layout. On the left are the shortcut-button panel and, below it, the shortcut and
     * value entry fields. On the right are the payments table and, under it, fixed-position boxes
     * for discounts/surcharges, sale total, change and customer. A footer row holds the Vendedor,
     * Cheques, Lançar Cheques and Rem. pagamentos buttons. Every handler forwards to a method
     * further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        menuPagamento = new javax.swing.JMenuItem();
        menuPagamentoRegistrarCheque = new javax.swing.JMenuItem();
        menuExibirParcelamento = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menuAlterarReferencia = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menuAlterarCodigoAutorizacao = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        menuItemReimprimirTEF = new javax.swing.JMenuItem();
        menuJanela = new javax.swing.JPopupMenu();
        menuFecharOrcamento = new javax.swing.JMenuItem();
        jPanel5 = new javax.swing.JPanel();
        panelCentral = new javax.swing.JPanel();
        panelEsquerda = new javax.swing.JPanel();
        penalTiposPagamento = new javax.swing.JPanel();
        panelTitulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        scrolPane = new javax.swing.JScrollPane();
        panelPagamentos = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        txtTipoPagamento = new javax.swing.JTextField();
        txtValorPago = new javax.swing.JFormattedTextField();
        panelEsquerdaCentral = new javax.swing.JPanel();
        panelEsquerdaCentraltitulo = new javax.swing.JPanel();
        panelEsquerdaCentralTituloTitulo = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        panelEsquerdaCentralTituloCentro = new javax.swing.JPanel();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        panelEsuqedaCentralRodape = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        lbAcrescimo = new javax.swing.JLabel();
        lbDesconto = new javax.swing.JLabel();
        jPanel26 = new javax.swing.JPanel();
        txtValorAcrescimoPorcentagem = new javax.swing.JFormattedTextField();
        txtValorDescontoPorcentagem = new javax.swing.JFormattedTextField();
        jPanel27 = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel29 = new javax.swing.JPanel();
        jPanel30 = new javax.swing.JPanel();
        lbNomeCliente = new javax.swing.JLabel();
        txtCreditoCliente = new javax.swing.JLabel();
        jPanel31 = new javax.swing.JPanel();
        jPanel32 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel33 = new javax.swing.JPanel();
        jPanel35 = new javax.swing.JPanel();
        lbValorVendaSemDescontoAcrescimos = new javax.swing.JLabel();
        lbTotal = new javax.swing.JLabel();
        jPanel36 = new javax.swing.JPanel();
        jPanel37 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jPanel38 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        lbTroco = new javax.swing.JLabel();
        panelRodape = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        menuPagamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/remover.png"))); // NOI18N
        menuPagamento.setText("Remover pagamento");
        menuPagamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamento);

        menuPagamentoRegistrarCheque.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuPagamentoRegistrarCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/pendente.png"))); // NOI18N
        menuPagamentoRegistrarCheque.setText("Registrar cheque");
        menuPagamentoRegistrarCheque.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuPagamentoRegistrarChequeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuPagamentoRegistrarCheque);

        menuExibirParcelamento.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuExibirParcelamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuExibirParcelamento.setText("Exibir parcelamento do pagamento");
        menuExibirParcelamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuExibirParcelamentoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuExibirParcelamento);
        jPopupMenu1.add(jSeparator3);

        menuAlterarReferencia.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarReferencia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/visualizar.png"))); // NOI18N
        menuAlterarReferencia.setText("Alterar referência");
        menuAlterarReferencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarReferenciaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarReferencia);
        jPopupMenu1.add(jSeparator4);

        menuAlterarCodigoAutorizacao.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        menuAlterarCodigoAutorizacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/vincular.png"))); // NOI18N
        menuAlterarCodigoAutorizacao.setText("Alterar código de autorização");
        menuAlterarCodigoAutorizacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuAlterarCodigoAutorizacaoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuAlterarCodigoAutorizacao);
        jPopupMenu1.add(jSeparator6);

        menuItemReimprimirTEF.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        menuItemReimprimirTEF.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/imprimir.png"))); // NOI18N
        menuItemReimprimirTEF.setText("REIMPRIMIR COMPROVANTE TEF");
        menuItemReimprimirTEF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemReimprimirTEFActionPerformed(evt);
            }
        });
        jPopupMenu1.add(menuItemReimprimirTEF);

        menuFecharOrcamento.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        menuFecharOrcamento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/saida_pedido.png"))); // NOI18N
        menuFecharOrcamento.setText("Fechar venda como orçamento");
        menuFecharOrcamento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuFecharOrcamentoActionPerformed(evt);
            }
        });
        menuJanela.add(menuFecharOrcamento);

        // The window is modal and has no title bar, so it is closed through the Escape handler or
        // by finishing the sale, not through window decorations.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new java.awt.Dimension(973, 736));
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(971, 736));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));

        jPanel5.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 153, 255), 3, true));
        jPanel5.setLayout(new java.awt.BorderLayout());

        panelCentral.setLayout(new java.awt.BorderLayout());

        panelEsquerda.setPreferredSize(new java.awt.Dimension(375, 375));
        panelEsquerda.setLayout(new java.awt.BorderLayout());

        penalTiposPagamento.setLayout(new java.awt.BorderLayout(10, 10));

        panelTitulo.setBackground(new java.awt.Color(51, 153, 255));
        panelTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("TIPOS DE PAGAMENTOS");
        panelTitulo.add(jLabel3, java.awt.BorderLayout.CENTER);

        penalTiposPagamento.add(panelTitulo, java.awt.BorderLayout.NORTH);

        scrolPane.setBorder(null);
        scrolPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrolPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrolPane.setAutoscrolls(true);

        panelPagamentos.setBackground(new java.awt.Color(246, 246, 246));
        panelPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelPagamentos.setName(""); // NOI18N
        panelPagamentos.setLayout(new java.awt.GridBagLayout());
        scrolPane.setViewportView(panelPagamentos);

        penalTiposPagamento.add(scrolPane, java.awt.BorderLayout.CENTER);

        panelEsquerda.add(penalTiposPagamento, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(111, 111));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(51, 153, 255));
        jPanel3.setPreferredSize(new java.awt.Dimension(41, 41));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Seleção do tipo de pagamento");
        jPanel3.add(jLabel2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel20.setBackground(new java.awt.Color(246, 246, 246));
        jPanel20.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 153, 255)), javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        jPanel20.setLayout(new java.awt.BorderLayout(15, 0));

        // Limits what can be typed as a shortcut. The typed text is matched against the payment
        // types' shortcuts by retornaTipo.
        txtTipoPagamento.setDocument(new TextFieldLimit(3, true));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 48)); // NOI18N
        txtTipoPagamento.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTipoPagamento.setText("0");
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(51, 102, 255)));
        txtTipoPagamento.setOpaque(false);
        txtTipoPagamento.setPreferredSize(new java.awt.Dimension(100, 100));
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        jPanel20.add(txtTipoPagamento, java.awt.BorderLayout.WEST);

        txtValorPago.setBorder(null);
        DecimalFormat dFormat = new DecimalFormat("######0.00");
        NumberFormatter formatter = new NumberFormatter(dFormat);
        formatter.setFormat(dFormat);
        formatter.setAllowsInvalid(false);
        JFormattedTextField textField = new JFormattedTextField();
        txtValorPago.setFormatterFactory(new DefaultFormatterFactory(formatter));

        // Value text is formatted with the pattern ###0.##. The rest of the class writes values
        // with a comma decimal separator and reads them back through retornaValorCampo rather than
        // through getValue.
        txtValorPago.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("###0.##"))));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 48)); // NOI18N
        txtValorPago.setOpaque(false);
        // Selecting everything on focus means a new amount replaces the suggested one instead of
        // being appended to it.
        txtValorPago.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorPagoFocusGained(evt);
            }
        });
        txtValorPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorPagoActionPerformed(evt);
            }
        });
        // Enter is handled on keyPressed, and it is the main trigger: it either posts a payment or
        // closes the sale.
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyReleased(evt);
            }
        });
        jPanel20.add(txtValorPago, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        panelEsquerda.add(jPanel1, java.awt.BorderLayout.SOUTH);

        panelCentral.add(panelEsquerda, java.awt.BorderLayout.WEST);

        panelEsquerdaCentral.setLayout(new java.awt.BorderLayout());

        panelEsquerdaCentraltitulo.setPreferredSize(new java.awt.Dimension(390, 300));
        panelEsquerdaCentraltitulo.setLayout(new java.awt.BorderLayout(10, 0));

        panelEsquerdaCentralTituloTitulo.setBackground(new java.awt.Color(51, 153, 255));
        panelEsquerdaCentralTituloTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelEsquerdaCentralTituloTitulo.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("PAGAMENTOS REGISTRADOS");
        jLabel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(255, 255, 255)));
        panelEsquerdaCentralTituloTitulo.add(jLabel1, java.awt.BorderLayout.CENTER);

        panelEsquerdaCentraltitulo.add(panelEsquerdaCentralTituloTitulo, java.awt.BorderLayout.PAGE_START);

        panelEsquerdaCentralTituloCentro.setPreferredSize(new java.awt.Dimension(350, 350));
        panelEsquerdaCentralTituloCentro.setLayout(new java.awt.BorderLayout(10, 0));

        scrollPanelPagamentos.setBackground(new java.awt.Color(0, 0, 0, 0));
        scrollPanelPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbPagamentos.setFont(new java.awt.Font("Tahoma Mono", 0, 24)); // NOI18N
        // Placeholder model only; the constructor replaces it with tableModel.
        tbPagamentos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null}
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        // Every popup action works on the selected table row: remove, register cheque, show
        // installments, change reference, change authorization code, reprint TEF.
        tbPagamentos.setComponentPopupMenu(jPopupMenu1);
        tbPagamentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbPagamentosMouseClicked(evt);
            }
        });
        tbPagamentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbPagamentosKeyPressed(evt);
            }
        });
        scrollPanelPagamentos.setViewportView(tbPagamentos);

        panelEsquerdaCentralTituloCentro.add(scrollPanelPagamentos, java.awt.BorderLayout.CENTER);

        panelEsquerdaCentraltitulo.add(panelEsquerdaCentralTituloCentro, java.awt.BorderLayout.CENTER);

        panelEsquerdaCentral.add(panelEsquerdaCentraltitulo, java.awt.BorderLayout.NORTH);

        panelEsuqedaCentralRodape.setPreferredSize(new java.awt.Dimension(100, 100));
        // AbsoluteLayout places the four boxes at fixed pixel bounds inside a dialog of fixed
        // size, so resizing a box means editing those bounds.
        panelEsuqedaCentralRodape.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel21.setLayout(new java.awt.BorderLayout());

        jPanel22.setBackground(new java.awt.Color(51, 153, 255));
        jPanel22.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel22.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Acréscimos/Descontos");
        jPanel22.add(jLabel8, java.awt.BorderLayout.CENTER);

        jPanel21.add(jPanel22, java.awt.BorderLayout.NORTH);

        jPanel23.setLayout(new java.awt.BorderLayout());

        jPanel24.setBackground(new java.awt.Color(246, 246, 246));
        jPanel24.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 153, 255)), javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        jPanel24.setLayout(new java.awt.GridLayout(1, 0));

        jPanel25.setBackground(new java.awt.Color(246, 246, 246));
        jPanel25.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5), javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(51, 153, 255))));
        jPanel25.setLayout(new java.awt.GridLayout(2, 0));

        lbAcrescimo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbAcrescimo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbAcrescimo.setText("0,00");
        lbAcrescimo.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Acréscimos em R$", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI Semibold", 1, 12))); // NOI18N
        jPanel25.add(lbAcrescimo);

        lbDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbDesconto.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbDesconto.setText("0,00");
        lbDesconto.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Descontos em R$", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI Semibold", 1, 12))); // NOI18N
        jPanel25.add(lbDesconto);

        jPanel24.add(jPanel25);

        jPanel26.setBackground(new java.awt.Color(246, 246, 246));
        jPanel26.setLayout(new java.awt.GridLayout(2, 0));

        // Display only. informarDesconto fills both percentage fields from the sale's discount and
        // surcharge amounts.
        txtValorAcrescimoPorcentagem.setEditable(false);
        txtValorAcrescimoPorcentagem.setBackground(new java.awt.Color(246, 246, 246));
        txtValorAcrescimoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Acrésimos em %", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI Semibold", 1, 12))); // NOI18N
        txtValorAcrescimoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorAcrescimoPorcentagem.setText("0,00");
        txtValorAcrescimoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jPanel26.add(txtValorAcrescimoPorcentagem);

        txtValorDescontoPorcentagem.setEditable(false);
        txtValorDescontoPorcentagem.setBackground(new java.awt.Color(246, 246, 246));
        txtValorDescontoPorcentagem.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1), "Descontos em %", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI Semibold", 1, 12))); // NOI18N
        txtValorDescontoPorcentagem.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtValorDescontoPorcentagem.setText("0,00");
        txtValorDescontoPorcentagem.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jPanel26.add(txtValorDescontoPorcentagem);

        jPanel24.add(jPanel26);

        jPanel23.add(jPanel24, java.awt.BorderLayout.CENTER);

        jPanel21.add(jPanel23, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 340, 150));

        jPanel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255)));
        jPanel27.setLayout(new java.awt.BorderLayout());

        jPanel28.setBackground(new java.awt.Color(51, 153, 255));
        jPanel28.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel28.setLayout(new java.awt.BorderLayout());

        jLabel9.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel9.setForeground(new java.awt.Color(255, 255, 255));
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel9.setText("Cliente da venda");
        jLabel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 10, 1, 1));
        jPanel28.add(jLabel9, java.awt.BorderLayout.CENTER);

        jPanel27.add(jPanel28, java.awt.BorderLayout.NORTH);

        jPanel29.setLayout(new java.awt.BorderLayout());

        jPanel30.setBackground(new java.awt.Color(246, 246, 246));
        jPanel30.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel30.setLayout(new java.awt.GridLayout(2, 0));

        lbNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setText("CONSUMIDOR FINAL");
        jPanel30.add(lbNomeCliente);

        txtCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtCreditoCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel30.add(txtCreditoCliente);

        jPanel29.add(jPanel30, java.awt.BorderLayout.CENTER);

        jPanel27.add(jPanel29, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 590, 110));

        jPanel31.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255)));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jPanel32.setBackground(new java.awt.Color(51, 153, 255));
        jPanel32.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_full_shopping_basket_36px.png"))); // NOI18N
        jLabel10.setText("Valor total da venda");
        jLabel10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 15));
        jPanel32.add(jLabel10, java.awt.BorderLayout.CENTER);

        jPanel31.add(jPanel32, java.awt.BorderLayout.NORTH);

        jPanel33.setLayout(new java.awt.BorderLayout());

        jPanel35.setBackground(new java.awt.Color(246, 246, 246));
        jPanel35.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel35.setLayout(new java.awt.GridLayout(2, 0));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jPanel35.add(lbValorVendaSemDescontoAcrescimos);

        lbTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 36)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(255, 0, 51));
        lbTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTotal.setText("0,00");
        jPanel35.add(lbTotal);

        jPanel33.add(jPanel35, java.awt.BorderLayout.CENTER);

        jPanel31.add(jPanel33, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 0, 250, 150));

        jPanel36.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(51, 153, 255)));
        jPanel36.setLayout(new java.awt.BorderLayout());

        jPanel37.setBackground(new java.awt.Color(51, 153, 255));
        jPanel37.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel37.setLayout(new java.awt.BorderLayout());

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_money_bag_rupee_36px.png"))); // NOI18N
        jLabel11.setText("Total do troco");
        jLabel11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 15));
        jPanel37.add(jLabel11, java.awt.BorderLayout.CENTER);

        jPanel36.add(jPanel37, java.awt.BorderLayout.NORTH);

        jPanel38.setLayout(new java.awt.BorderLayout());

        jPanel39.setBackground(new java.awt.Color(246, 246, 246));
        jPanel39.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel39.setLayout(new java.awt.GridLayout(1, 0));

        lbTroco.setFont(new java.awt.Font("Segoe UI Semibold", 2, 36)); // NOI18N
        lbTroco.setForeground(new java.awt.Color(0, 153, 0));
        lbTroco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        jPanel39.add(lbTroco);

        jPanel38.add(jPanel39, java.awt.BorderLayout.CENTER);

        jPanel36.add(jPanel38, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 590, 120));

        panelEsquerdaCentral.add(panelEsuqedaCentralRodape, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelEsquerdaCentral, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelCentral, java.awt.BorderLayout.CENTER);

        panelRodape.setPreferredSize(new java.awt.Dimension(50, 50));
        panelRodape.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridLayout(1, 5));

        jButton5.setBackground(new java.awt.Color(51, 153, 255));
        jButton5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton5.setForeground(new java.awt.Color(255, 255, 255));
        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_reseller_36px.png"))); // NOI18N
        jButton5.setText("Vendedor");
        jButton5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        // Not focusable, so clicking it does not take focus away from the entry fields; its
        // handler then puts focus on the value field.
        jButton5.setFocusable(false);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton5);

        jButton2.setBackground(new java.awt.Color(51, 153, 255));
        jButton2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 255, 255));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_check_dollar_36px.png"))); // NOI18N
        jButton2.setText("Cheques");
        jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton2);

        jButton4.setBackground(new java.awt.Color(51, 153, 255));
        jButton4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton4.setForeground(new java.awt.Color(255, 255, 255));
        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_american_football_36px_1.png"))); // NOI18N
        jButton4.setText("Lançar Cheques");
        jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton4);

        jButton3.setBackground(new java.awt.Color(51, 153, 255));
        jButton3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jButton3.setForeground(new java.awt.Color(255, 255, 255));
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png"))); // NOI18N
        jButton3.setText("Rem. pagamentos");
        jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 2));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton3);

        panelRodape.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelRodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel5, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(973, 736));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter in the value field is the main path for posting a payment or closing the sale.
     */
    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processarValorPagamento();
        }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    /**
     * Checks the amount against the rules of the chosen type before posting. Types allowed to
     * exceed the total go straight through. Other types may not go above totalVendaTotalizada's
     * open counterpart, and types that create an integrated charge must cover the whole processed
     * total. A null type means nothing new is being paid, and the sale closes if it is fully paid.
     */
    public void processarPagamento(TipoPagamento tipoPagamento) {
        // Number of cheques taken before any cheque dialog opens, so processarPagamentoDaVenda can
        // tell whether a new cheque was actually saved.
        int totalCheques = vendaFechamento.getCheques().size();
        if (tipoPagamento != null) {
            if (tipoPagamento != null && tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()) {
                processarPagamentoDaVenda(tipoPagamento, totalCheques);
            } else {
                // Only an amount strictly greater is refused. For example, with 50.00 open, 50.00
                // passes and 50.01 shows the message and returns focus to the value field.
                if (CampoUtil.retornaBigDecimalFormatado(txtValorPago.getText().trim()).compareTo(vendaFechamento.totalVendaPagamentosAtuais()) == 1) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o total da venda.");
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    if (tipoPagamento.getCriarCobrancaIntegracao()) {
                        // A charge-creating type must carry the whole processed total in one
                        // payment. For example, with a processed total of 120.00, typing 100.00
                        // only shows the message and nothing is posted.
                        if (CampoUtil.retornaBigDecimalFormatado(txtValorPago.getText().trim()).compareTo(vendaFechamento.getValorTotalProcessado()) >= 0) {
                            processarPagamentoDaVenda(tipoPagamento, totalCheques);
                        } else {
                            MensagemUtil.mensagemGrande("Tipo de pagamento escolhido gera uma cobrança\nDessa forma é obrigado informar o valor total da venda nesse pagamento");
                        }
                    } else {
                        processarPagamentoDaVenda(tipoPagamento, totalCheques);
                    }
                }
            }
        } else {// Fecha venda quando pressiona enter        
            // Both sides are truncated to three decimals before comparing. For example, a paid sum
            // of 99.9994 becomes 99.999, which is below a total of 100.000, so the sale stays
            // open.
            if (vendaFechamento.somaPagamento().setScale(3, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(3, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            }
        }
    }

    private void processamentoPagamentoSelecionado(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
                if (tipoPagamento != null && tipoPagamento.getUsarCreditoCliente()) {
                    setarValorPagamentoComCreditoCliente(tipoPagamento);
                }
            } else if (tipoPagamento != null) {
                if (tipoPagamento.getUsarCreditoCliente()) {// usar crédito cliente
                    setarValorPagamentoComCreditoCliente(tipoPagamento);
                } else { // processar total da venda
                    processandoSelecaoPagamento();
                }
            }
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Suggests the open amount: total minus payments, rounded HALF_UP to two decimals, with a
     * comma. For example, 150.455 − 100 gives "50,46". There is no lower bound at zero, unlike
     * processarValores, so an overpaid sale shows a negative figure.
     */
    private void processandoSelecaoPagamento() {
        txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
    }

    private void tbPagamentosMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbPagamentosMouseClicked
    }//GEN-LAST:event_tbPagamentosMouseClicked

    private void txtValorPagoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyReleased

    }//GEN-LAST:event_txtValorPagoKeyReleased

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void menuPagamentoRegistrarChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoRegistrarChequeActionPerformed
        registrarCheque();
    }//GEN-LAST:event_menuPagamentoRegistrarChequeActionPerformed

    /**
     * Shows the cheques already registered for this sale. The call is modal, so it returns only
     * after that dialog closes.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        janela = FormVendaChequeRegistrado.getInstancia();
        FormVendaChequeRegistrado.getInstancia().venda = vendaFechamento;
        FormVendaChequeRegistrado.getInstancia().setarDados();
        ChamarDialog.chamar(janela, true);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        removerPagamento();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        registrarCheque();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // verificarVendedor leaves focus on the shortcut field, and these two lines then move it
        // to the value field.
        verificarVendedor(true);
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuExibirParcelamentoActionPerformed
        exibirParcelamento();
    }//GEN-LAST:event_menuExibirParcelamentoActionPerformed

    private void menuFecharOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuFecharOrcamentoActionPerformed
        fecharComoOrcamento();
    }//GEN-LAST:event_menuFecharOrcamentoActionPerformed

    private void menuAlterarReferenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarReferenciaActionPerformed
        // After the reference dialog closes, focus goes back to the shortcut field, ready for the
        // next payment.
        alterarReferenciaDoPagamento();
        txtTipoPagamento.requestFocus();
    }//GEN-LAST:event_menuAlterarReferenciaActionPerformed

    private void txtValorPagoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorPagoFocusGained
        txtValorPago.selectAll();
    }//GEN-LAST:event_txtValorPagoFocusGained

    private void menuAlterarCodigoAutorizacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarCodigoAutorizacaoActionPerformed
        alterarCodigoAutorizacao();
    }//GEN-LAST:event_menuAlterarCodigoAutorizacaoActionPerformed

    private void tbPagamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbPagamentosKeyPressed
        // The && short-circuits, so the prompt appears only for Delete. removerPagamento then asks
        // its own confirmation, so Delete leads to two prompts.
        if ((evt.getKeyCode() == KeyEvent.VK_DELETE) && MensagemUtil.mensagemConfirmacao("Remover pagamento ?") == JOptionPane.YES_OPTION) {
            removerPagamento();
        }
    }//GEN-LAST:event_tbPagamentosKeyPressed

    private void txtValorPagoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtValorPagoActionPerformed
    }//GEN-LAST:event_txtValorPagoActionPerformed

    /**
     * Enter in the shortcut field only fills in the open amount and moves to the value field. The
     * typed shortcut is resolved later, when Enter is pressed in the value field.
     */
    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoPagamentoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processandoSelecaoPagamento();
            txtValorPago.requestFocus();
            txtValorPago.selectAll();
        }
    }//GEN-LAST:event_txtTipoPagamentoKeyPressed

    /**
     * Puts focus on the shortcut field whenever the window opens, on top of the invokeLater
     * request in the constructor.
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        txtTipoPagamento.grabFocus();
        txtTipoPagamento.selectAll();
    }//GEN-LAST:event_formWindowOpened

    private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemReimprimirTEFActionPerformed
        reimprimirTef();
    }//GEN-LAST:event_menuItemReimprimirTEFActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel35;
    private javax.swing.JPanel jPanel36;
    private javax.swing.JPanel jPanel37;
    private javax.swing.JPanel jPanel38;
    private javax.swing.JPanel jPanel39;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    /**
     * These labels and fields are static, so other forms reach them through the class. Every new
     * instance reassigns them in initComponents, which means they always point at the most
     * recently built dialog.
     */
    public static javax.swing.JLabel lbAcrescimo;
    public static javax.swing.JLabel lbDesconto;
    public static javax.swing.JLabel lbNomeCliente;
    public static javax.swing.JLabel lbTotal;
    public static javax.swing.JLabel lbTroco;
    public static javax.swing.JLabel lbValorVendaSemDescontoAcrescimos;
    private javax.swing.JMenuItem menuAlterarCodigoAutorizacao;
    private javax.swing.JMenuItem menuAlterarReferencia;
    private javax.swing.JMenuItem menuExibirParcelamento;
    private javax.swing.JMenuItem menuFecharOrcamento;
    private javax.swing.JMenuItem menuItemReimprimirTEF;
    private javax.swing.JPopupMenu menuJanela;
    private javax.swing.JMenuItem menuPagamento;
    private javax.swing.JMenuItem menuPagamentoRegistrarCheque;
    private javax.swing.JPanel panelCentral;
    private javax.swing.JPanel panelEsquerda;
    private javax.swing.JPanel panelEsquerdaCentral;
    private javax.swing.JPanel panelEsquerdaCentralTituloCentro;
    private javax.swing.JPanel panelEsquerdaCentralTituloTitulo;
    private javax.swing.JPanel panelEsquerdaCentraltitulo;
    private javax.swing.JPanel panelEsuqedaCentralRodape;
    private javax.swing.JPanel panelPagamentos;
    private javax.swing.JPanel panelRodape;
    private javax.swing.JPanel panelTitulo;
    private javax.swing.JPanel penalTiposPagamento;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JTable tbPagamentos;
    public static javax.swing.JLabel txtCreditoCliente;
    public static javax.swing.JTextField txtTipoPagamento;
    public static javax.swing.JFormattedTextField txtValorAcrescimoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorDescontoPorcentagem;
    public static javax.swing.JFormattedTextField txtValorPago;
    // End of variables declaration//GEN-END:variables
   
    public TipoPagamento pegaPagamentoSelecionado() {
        // With a positive amount, resolves the typed shortcut. retornaTipo returns null for an
        // unknown or blank shortcut; only an exception leaves the blank new TipoPagamento in
        // place. With zero, a type is resolved only when every item is a bonus and nothing is
        // listed yet. Any other zero case returns null, which callers take as "try to close the
        // sale".
        if ((new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1)) {
            TipoPagamento tp = new TipoPagamento();
            try {
                tp = retornaTipo();
            } catch (Exception ex) {
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
            return tp;
        } else if (quantidadeItens == quantidadeItensBonificacao) {
            if (tableModel.getData().isEmpty()) {
                TipoPagamento tp = new TipoPagamento();
                try {
                    tp = retornaTipo();
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande(ex.getMessage());
                }
                return tp;
            }
        }
        return null;
    }

    /**
     * The window is made modal before setVisible, so this call blocks until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Stores the result of VendaTroco in the static VALOR_TROCO and shows it with HALF_DOWN at two
     * decimals, so 2.345 shows as "2,34" and 2.346 as "2,35". Zero or above is blue and is also
     * copied, unrounded, to the sale screen as the last change; below zero is red and not copied.
     */
    public void calcularTroco(BigDecimal valor) {
        VALOR_TROCO = vendaTroco.calculaTroco(vendaFechamento, valor);
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            FormVendaTabela.getInstancia().getJlDescricao().setText("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
    }

    /**
     * Same display rules as calcularTroco, but the figure comes from calculaTrocoComTaxa.
     */
    public void calcularTrocoComTaxa(BigDecimal valor) {
        VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            FormVendaTabela.getInstancia().getJlDescricao().setText("ÚLTIMO TROCO R$ " + VALOR_TROCO.toString().replace(".", ","));
        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
    }

    /**
     * Resets only the three displays; the sale and the table are left as they are.
     */
    public void limparFormulario() {
        lbTotal.setText("0,00");
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
    }

    public void desabilitaTexto() {
        txtValorPago.setEditable(false);
    }

    /**
     * Closes the sale. First, boleto payments need a customer and card-data payments need a code.
     * Then the table rows are copied onto the sale, item totals are checked as the delivery
     * settings require, receivables are created for cheques, product discounts and surcharges are
     * distributed, the sale is totalised, and the finaliser runs. The value field is disabled
     * while the finaliser works.
     */
    public void fecharVenda() {
        if (verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
            try {
                vendaFechamento.setVendaPagamentoList(tableModel.getData());
                // With delivery checking on, the delivery flag is reset to false, and the item
                // totals are checked here only when per-item delivery checking is off. With
                // delivery checking off, the item totals are always checked.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()) {
                    vendaFechamento.setVerificadoItensEntrega(false);
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                        vendaFechamento.verificarItensVendaTotal();
                        vendaFechamento.setVerificadoItensEntrega(false);
                    }
                } else {
                    vendaFechamento.verificarItensVendaTotal();
                }
                // Every cheque creates its receivable. This runs before the empty-list check
                // below, so it happens even when the sale has no payments.
                vendaFechamento.getCheques().stream().forEach(cheque -> {
                    cheque.criarContaReceber();
                });
                if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    txtValorPago.setEnabled(false);
                    // Discounts and surcharges are spread over the products before totalizaVenda,
                    // so the totals the finaliser receives already include them.
                    vendaFechamento.calcularDescontoDosProdutos();
                    vendaFechamento.calcularAcrescimosDosProdutos();
                    vendaFechamento.totalizaVenda();                    
                    if (vendaFechamento.isOrcamento()) { // orçamento
                        // Only a result of 1 continues to finalizaVenda, which disposes the
                        // dialog. Any other result leaves the dialog open and the value field
                        // enabled again.
                        if (finalizadorOrcamento.fechar(vendaFechamento) == 1) {
                            finalizaVenda();
                        }
                    } else {                        
                        if (finalizadorDeVenda.fechar(vendaFechamento) == 1) {
                            finalizaVenda();
                        }
                    }
                    txtValorPago.setEnabled(true);
                } else {
                    MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                }
            } catch (Exception ex) {
                // Any failure closes the progress indicator, is logged and shown, and the value
                // field is enabled again. The dialog stays open.
                ProcessandoRotina.fechar();
                Logger.getLogger(FormFormaPagamentoPDVSelecaoTipoPagamento.class.getName()).log(Level.ERROR, null, ex);
                txtValorPago.setEnabled(true);
                DialogExcecao.show(ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização.");
        }
    }

    /**
     * Turns the field text into BigDecimal input by changing the comma to a dot, so "12,50"
     * becomes "12.50". Empty text becomes "0.0".
     */
    public String retornaValorCampo(JFormattedTextField text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        }
        return "0.0";
    }

    /**
     * The typed amount is read and rounded HALF_DOWN to two decimals here, before the worker
     * starts; for example 10.005 becomes 10.00. A type with a minimum sale value is refused below
     * that value.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(2, RoundingMode.HALF_DOWN);
        if (tipoPagamento.getExibirPorValorVotal()) {
            if (valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0) {
                finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual " + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
            }
        } else {
            finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
        }
    }

    /**
     * Uses the static formFormaPagamento as the Pagamento callback, so the instance in use must be
     * the one getInstancia returned.
     */
    private void finalizarLancamentoDoPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws HeadlessException {
        LancarPagamento lancarPagamento = new LancarPagamento(valorPago, tipoPagamento, formFormaPagamento);
        // execute returns at once. doInBackground runs on a worker thread, and done runs
        // afterwards on the event thread.
        lancarPagamento.execute();
    }

    /**
     * Called by the exchange-coupon dialog before it closes. The fields it stores are read by
     * LancarPagamento once the modal call returns.
     */
    @Override
    public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
        this.pagamentoTrocaDevolucaoValidado = retorno;
        this.valor = valor;
        this.devolucao = devolucao;
    }

    /**
     * Callback from the vendedor search opened by verificarVendedor.
     */
    @Override
    public void informarVendedor(Usuario usuario) {
        vendaFechamento.setarVendedorDaVenda(usuario);
    }

    /**
     * Background task that posts one payment. It locks the dialog, applies the type's surcharge or
     * discount rules, checks customer credit, asks for the card code and the reference, replaces a
     * matching existing payment, updates the change, and then posts through either the
     * exchange-coupon path or the normal path.
     */
    class LancarPagamento extends SwingWorker<Void, Void> {

        /**
         * Not final, because the credit checks can set it to zero and the coupon path replaces it
         * with the validated coupon value.
         */
        private BigDecimal valorPago;
        private final Pagamento janelaPagamento;
        private final TipoPagamento tipoPagamento;

        public LancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento, Pagamento janelaPagamento) {
            this.valorPago = valorPago;
            this.tipoPagamento = tipoPagamento;
            this.janelaPagamento = janelaPagamento;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // Locks Escape and both entry fields until done() runs.
            podeFechar = false;
            txtValorPago.setEnabled(false);
            txtTipoPagamento.setEnabled(false);
            // An amount strictly above the total, for a type that allows it, turns the excess into
            // a surcharge. For example, total 100.00 and paid 110.00 pass 10.00 on, and that
            // becomes a 10% surcharge.
            if (valorPago.compareTo(vendaFechamento.getValorTotal()) == 1 && tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
                aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal()));
            }
            // A value below the open amount (total minus payments already made) becomes a discount
            // of the difference, again only for types that allow it. Example: total 100.00, nothing
            // paid yet and paid 90.00 give a 10.00 discount, so this payment settles the sale.
            BigDecimal valorEmAberto = vendaFechamento.getValorTotal().subtract(vendaFechamento.somaPagamento());
            if (valorPago.compareTo(valorEmAberto) == -1 && tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
                aplicarDescontoPorTipoPagamento(valorEmAberto.subtract(valorPago));
            }
            if (vendaFechamento.getCliente() != null) { // Venda com cliente
                // With a customer, a credit type cannot go beyond the available credit unless
                // every item is a bonus. For example, credit 30.00 and an amount of 50.00 show the
                // message and set the amount to zero, so nothing is posted below.
                if (tipoPagamento.getUsarCreditoCliente() && valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0 && quantidadeItens != quantidadeItensBonificacao) {
                    MensagemUtil.mensagemGrande("Valor para pagamento é maior que o valor de crédito<br/>Só é possivel pagar o valor de crédito do cliente!");
                    valorPago = BigDecimal.ZERO;
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                }
            } else {// Venda sem cliente                
                // Without a customer, a credit type sets the amount to zero. It is then posted
                // only in the case where every item is a bonus.
                if (tipoPagamento.getUsarCreditoCliente()) {
                    valorPago = BigDecimal.ZERO;
                }
            }
            VendaPagamento vp = new VendaPagamento();
            // Opens the authorization-code dialog on the new payment. A blank code only shows a
            // warning and the payment is still posted; fecharVenda later refuses to close while
            // any such payment has no code.
            if (tipoPagamento.getSolicitarDadosCartao()) {
                janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
                ChamarDialog.chamar(janela, true);
                if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
                }
            }
            // The fee comes from the type and is subtracted from the amount before the change is
            // calculated.
            vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());
            // A blank or cancelled reference prompt is replaced by a fixed "no reference" text
            // that includes the logged-in username.
            if (tipoPagamento.getInformar_referencia()) {
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
                if (StringUtils.isNotBlank(referencia)) {
                    vp.setReferencia(referencia);
                } else {
                    vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                }
            }
            vp.setVenda(vendaFechamento);
            vp.setTipoPagamento(tipoPagamento);
            // When a matching payment is already on the sale, the payments of that type are
            // removed first, so the new payment takes their place.
            if (validaPagamentoExistenteVenda.existePagamentoIgual(vendaFechamento, vp)) {
                removeTipoPagamentoVenda.remover(vendaFechamento, tipoPagamento);
            }
            // The change is worked out on the amount minus the fee. For example, paid 100.00 with
            // a fee of 2.50 calls calcularTroco(97.50).
            calcularTroco(valorPago.subtract(vp.getValorTaxa()));
            try {
                // For exchange-coupon types, the three coupon fields are reset, the coupon dialog
                // runs modally, and a payment is posted only when that dialog reports it valid.
                // The posted value is the coupon's value, not the amount typed.
                if (tipoPagamento.getPagamentoVendaDevolucao()) { // Permite cupom de trocas como forma de pagamento?
                    valor = BigDecimal.ZERO;
                    pagamentoTrocaDevolucaoValidado = false;
                    devolucao = null;
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) { // só processar se o pagamento for não zero...
                        vp.setTipoPagamento(tipoPagamento);
                        vp.setValor(valorPago);
                        try {
                            janela = FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia();
                            FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia().setar(janelaPagamento, vp);
                            ChamarDialog.chamar(janela, true);
                            if (pagamentoTrocaDevolucaoValidado) {
                                vp.setValor(valor);
                                vp.setVendaDevolucao(devolucao);
                                // The coupon value is passed through duasCasasExata and used both
                                // as the posted amount and as the payment's value.
                                valorPago = CampoUtil.duasCasasExata(valor);
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                                listarPagamentos();
                                txtTipoPagamento.grabFocus();
                                txtTipoPagamento.selectAll();
                                processarValores();
                            }
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    }
                } else { // vendas normais que não usa troca/devolução
                    // pagamentoLancado turns true only when processaPagamento returns without
                    // throwing, so an integrated charge is created only for a payment that was
                    // actually posted.
                    boolean pagamentoLancado = false;
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) { // só processar se o pagamento for não zero...                                                    
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                            pagamentoLancado = true;
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    } else if (quantidadeItens == quantidadeItensBonificacao) {
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                            pagamentoLancado = true;
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    }
                    // The table is refreshed whether or not a payment was posted, so it always
                    // shows the sale's current list.
                    listarPagamentos();
                    // A posted charge-creating payment starts a separate charge worker, with this
                    // dialog as its callback, after clearing FormPrincipal.PIX_PDV.
                    if (pagamentoLancado && vp.getTipoPagamento().getCriarCobrancaIntegracao()) {
                        FormPrincipal.PIX_PDV = false;
                        VendaCriarCobrancaIntegracao vendaCriarCobrancaIntegracao = new VendaCriarCobrancaIntegracao(vp, janelaPagamento);
                        vendaCriarCobrancaIntegracao.execute();
                    }
                }
            } catch (Exception e) {
                DialogExcecao.show(e);
            }
            return null;
        }

        /**
         * Runs on the event thread after doInBackground has finished, whether it returned or
         * threw. It unlocks Escape and the fields and puts focus back on the shortcut field.
         */
        @Override
        protected void done() {
            podeFechar = true;
            txtTipoPagamento.setEnabled(true);
            txtValorPago.setEnabled(true);
            txtTipoPagamento.setEnabled(true);
            txtTipoPagamento.grabFocus();
            txtTipoPagamento.selectAll();
        }
    }

    /**
     * Post-close work. For a real sale (not a budget) it handles integrated charges and the fiscal
     * document. In every case it resets the sale screen, opens a new sale, marks a linked service
     * order as invoiced, clears the last-cancelled flag, removes the sale from the cashier's open
     * list and disposes this dialog.
     */
    public void finalizaVenda() {
        if (!vendaFechamento.isOrcamento()) {
            // An error while creating or sending the charge is shown and printed, and finalisation
            // carries on, so the NFC-e and the reset below still happen.
            if (vendaFechamento.possuiCobranca()) { // Se possui cobrança integrada, criar conta a receber
                try {
                    ContaReceberAdicionarCobrancaIntegrada.criar(vendaFechamento);
                    TransmitirCobrancaIntegracao transmitirCobrancaIntegracao = new TransmitirCobrancaIntegracao(vendaFechamento, true);
                    transmitirCobrancaIntegracao.enviar();
                } catch (Exception e) {
                    DialogExcecao.show(e);
                    System.err.println("Houve um probleminha ao transmitir uma cobrança \n" + e.getMessage());
                }
            }
            // When any payment type is marked to issue an NFC-e at the PDV, emission depends only
            // on the system emission parameter. Otherwise emitirNFCe applies the company's rules.
            if (vendaFechamento.getVendaPagamentoList().stream().filter(p -> p.getTipoPagamento().getGerarNFCeNoPDV()).count() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                    gerarNFCeVenda();
                }
            } else {
                emitirNFCe();
            }
        }
        // The sale screen is reset before the service-order step. vendaFechamento still points to
        // the closed sale, so the order below is taken from it.
        FormVendaTabela.getInstancia().limparFormulario();
        FormVendaTabela.getInstancia().abreVenda();
        if (!vendaFechamento.isOrcamento() && vendaFechamento.getOrdemServico() != null) {
            OrdemServico osSalvar = vendaFechamento.getOrdemServico();
            osSalvar.setFaturado(Boolean.TRUE);
            osRepository.salvar(osSalvar);
            int confirmaImpressao = MensagemUtil.mensagemConfirmacao("Imprimir Ordem de Serviço ?");
            if (confirmaImpressao == JOptionPane.YES_OPTION) {
                janela = FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia();
                FormOrdemServicoConfirmarTipoImpressaoInformarOS.getInstancia().os = vendaFechamento.getOrdemServico();
                ChamarDialog.chamar(janela, true);
            }
        }
        // tela must have been set by informarTela before this point.
        FormVendaTabela.ULTIMA_VENDA_CANCELADA = false;
        tela.limparVendaCaixaAndamento(); // retira da lista de vendas em aberto no caixa
        janela = null;
        formFormaPagamento = null;
        dispose();
    }

    /**
     * Static accessors: getJlTotalPamento and setJlTotalPamento work on lbTroco; getJlTotalVenda
     * and setJlTotalVenda work on lbTotal.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        FormFormaPagamentoPDVSelecaoTipoPagamento.lbTroco = jlTotalPamento;
    }

    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormFormaPagamentoPDVSelecaoTipoPagamento.lbTotal = jlTotalVenda;
    }

    /**
     * Needs a customer on the sale. informarDesconto calls it only when getVendaComCliente is
     * true.
     */
    public void setaDadosClienteVenda() {
        lbNomeCliente.setText("CLIENTE : " + vendaFechamento.getCliente().getRazaoSocial());
        lbNomeCliente.setVisible(true);
    }

    /**
     * When the company asks for the document type at closing, FormPrincipal.tipoDocumento 1 issues
     * an NFC-e, 2 issues an NF-e at the PDV, and any other value issues nothing. The type is then
     * reset to 0, so the next sale has to choose again. Without that setting, an NFC-e is always
     * issued.
     */
    public void gerarNFCeVenda() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
            if (FormPrincipal.tipoDocumento == 1) {
                EmissorNFCe emissor = new EmissorNFCe(vendaFechamento);
                emissor.emitir();
            } else if (FormPrincipal.tipoDocumento == 2) {
                EmissorNFePDV emissor = new EmissorNFePDV(vendaFechamento);
                emissor.emitir();
            }
            FormPrincipal.tipoDocumento = 0;
        } else {
            EmissorNFCe emissor = new EmissorNFCe(vendaFechamento);
            emissor.emitir();
        }
    }

    /**
     * Only for companies that issue NFC-e. A chosen document type 2 is issued directly. Otherwise
     * the first company rule that is switched on decides: issue up to a limit hour, issue up to a
     * daily amount, or issue every sale. When the rule does not allow automatic issue, a
     * confirmation dialog is opened.
     */
    public void emitirNFCe() {
        if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
            if (FormPrincipal.tipoDocumento == 2) {
                gerarNFCeVenda();
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
                    // Compares whole hours. For example, with a limit of 18, a sale at 18:59 (hour
                    // 18) is issued and one at 19:00 only writes the alert to standard error.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
                        gerarNFCeVenda();
                    } else {
                        System.err.println("##--->> Alerta de emissão de NFC-e<br/>Horário não habilitado para emissão de documento fiscal.");
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                        // Issues only while the daily limit is strictly greater than today's
                        // issued value. For example, with a limit of 5000.00 and 5000.00 already
                        // issued, the confirmation dialog opens.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(ValorNotaFiscalEmitidaMesAno.diaAtual()) == 1) {
                            gerarNFCeVenda();
                        } else {
                            janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                            chamarFormDialog(janela);
                        }
                    } else {
                        // Issues automatically when the system parameter or the sale screen's "all
                        // operations" checkbox says so; otherwise asks.
                        if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas() || FormVendaTabela.cbGerarNFeTodasOperacoes.isSelected()) {
                            gerarNFCeVenda();
                        } else {
                            janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                            chamarFormDialog(janela);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the table from the sale's payment list. Every change to the payments calls it, so
     * the table follows the sale.
     */
    public void listarPagamentos() {
        tableModel.setData(vendaFechamento.getVendaPagamentoList());
    }

    /**
     * Disposes the dialog and clears the singleton and the sale. Unlike sairDaTela, it undoes
     * nothing on the sale screen.
     */
    public void fecharFormulario() {
        janela = null;
        formFormaPagamento = null;
        vendaFechamento = null;
        dispose();
    }

    /**
     * Applies the customer's default payment type and default vendedor; without a customer,
     * applies the service order's payment type. A default payment uses the amount in the value
     * field at that moment, which informarDesconto filled just before.
     */
    public void verificarClienteFormaPagamentoVendedorPadrao() {
        if (vendaFechamento.getVendaComCliente()) {
            if (vendaFechamento.getCliente().getUsarTipoPagamentoPadrao() && vendaFechamento.getCliente().getTipoPagamentoPadrao() != null) {
                TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
                adcionaTipoPagamento(tipoPagamento);
                // adcionaTipoPagamento has already read the amount before the worker starts, so
                // resetting the field here does not change the payment being posted.
                txtValorPago.setText("0,00");
                txtValorPago.grabFocus();
            }
            if (vendaFechamento.getCliente().getUsarVendedorPadrao() && vendaFechamento.getCliente().getVendedorPadrao() != null) {
                vendaFechamento.setUsuario(vendaFechamento.getCliente().getVendedorPadrao());
            }
        } else if (vendaFechamento.getOrdemServico() != null && vendaFechamento.getOrdemServico().getTipoPagamento() != null) {
            TipoPagamento tipoPagamento = vendaFechamento.getOrdemServico().getTipoPagamento();
            adcionaTipoPagamento(tipoPagamento);
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
        }
    }

    /**
     * Removes the selected row after confirmation. Payments that came from partial payments can
     * never be removed. Budget payments can be removed when the company allows it, when the
     * payment was not part of the budget, or when the user's group has the budget-removal
     * permission.
     */
    private void removerPagamento() {
        if (tbPagamentos.getSelectedRow() >= 0 && MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION) {
            VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            if (!vendaPagamento.getOriginadoDePagamentoParcial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    if (!vendaPagamento.getIncluidoNoOrcamento()) {
                        confirmarRemocaoPagamento(vendaPagamento);
                    } else {
                        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()) {
                            confirmarRemocaoPagamento(vendaPagamento);
                        } else {
                            MensagemUtil.mensagemGrande("<font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font>");
                        }
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
            }
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Same rules as the private overload, but for a payment passed in directly instead of the
     * selected row.
     */
    public void removerPagamento(VendaPagamento vendaPagamento) {
        if ((MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION)) {
            if (!vendaPagamento.getOriginadoDePagamentoParcial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    if (!vendaPagamento.getIncluidoNoOrcamento()) {
                        confirmarRemocaoPagamento(vendaPagamento);
                    } else {
                        if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaRemoverPagamentoOrcamento()) {
                            confirmarRemocaoPagamento(vendaPagamento);
                        } else {
                            MensagemUtil.mensagemGrande("<font color=\"red\">Pagamento lançado no orçamento, estação não permitida remover [Usuário sem permissão]</font>");
                        }
                    }
                }
            } else {
                MensagemUtil.mensagemGrande("<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
            }
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Removes a payment and keeps the sale's fee totals consistent. When any listed payment adds a
     * fee to the sale total, only removing all payments is allowed, and only after authorization.
     * Example: total 103.00 with a fee total of 3.00 becomes 100.00 with fees at 0. If
     * authorization is refused, nothing is removed.
     */
    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {
        // The TEF pin-pad cancellation starts before the fee check and its authorization prompt.
        if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
            VendaPagamentoAscionarPinPadCancelamento.ascionar(vendaPagamento);
        }
        if (tableModel.getData().stream().filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count() > 0) {
            MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
            if (ChamarDialog.confirmarAutorizacao()) {
                vendaFechamento.setVendaPagamentoList(new ArrayList<>());
                vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            }
        } else { // Remover o pagamento
            // Single removal: the payment leaves the sale, and its fee, if positive, is subtracted
            // from the sale's fee total.
            vendaFechamento.removerPagamento(vendaPagamento);
            if (vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO) == 1) {
                vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
            }
        }
        listarPagamentos();
        processarValores();
    }

    /**
     * Refreshes the suggested amount and the total label. The amount is total minus payments,
     * rounded HALF_DOWN and never below zero; for example 50.455 shows "50,45" and −5.00 shows
     * "0,00".
     */
    public void processarValores() {
        BigDecimal valorPg = vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
        if (valorPg.compareTo(BigDecimal.ZERO) < 0) { // Valor menor que zero, setar zero...
            valorPg = BigDecimal.ZERO;
        }
        txtValorPago.setText(valorPg.toString().replace(".", ","));
        // Total shown = total + surcharge − discount − partial payments. For example, 200 + 10 − 5
        // − 50 shows "155,00".
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        calcularTroco(BigDecimal.ZERO);
    }

    private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento) { // setar campo pagamento com total menos pagamentos realizados
        if (vendaFechamento.getCliente() != null) {
            BigDecimal valorPagamentoCreditoCliente = vendaFechamento.totalVendaTotalizada().multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN);
            if (valorPagamentoCreditoCliente.compareTo(vendaFechamento.getCliente().getValorCredito()) <= 0) { // Se o credito for maior que o total?
                txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, RoundingMode.DOWN)).replace(".", ","));
            } else {
                txtValorPago.setText(String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
            }
        } else {
            MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,<br/>Mas a venda em operação não possui cliente.");
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Shows the customer's credit truncated to two decimals (12.349 shows "12,34"), or clears the
     * label when the sale has no customer.
     */
    public void processarCreditoCliente() {// setar valor completo do credito do cliente
        if (vendaFechamento.getCliente() != null) {
            txtCreditoCliente.setText("Crédito Cliente : " + String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
        } else {
            txtCreditoCliente.setText(null);
        }
    }

    /**
     * Item discounts and surcharges are both cleared first, so after this only the payment-type
     * discount is left on the items.
     */
    private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {
        vendaFechamento.removerDescontoItens(); // Remover itens / remover desconto
        vendaFechamento.removerAcrescimoItens();
        VendaAplicaDescontoPorTipoDePagamentoPDV.aplicarDesconto(vendaFechamento, valor);
    }

    /**
     * Item discounts and surcharges are cleared, then the excess amount is turned into a
     * percentage of the total and spread over the items.
     */
    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        vendaFechamento.removerDescontoItens(); // Remover desconto/remover acrescimo
        vendaFechamento.removerAcrescimoItens();
        // porcentagemValorTotal gives the share of the total that the amount represents. For
        // example, total 100.00 and excess 10.00 give 10.
        BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), valor);
        VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
    }

    /**
     * Recounts bonus items and all items on the sale. Both counts are compared in the zero-value
     * payment rules.
     */
    public void verificarItensBonificacao() {
        quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter((vp) -> (vp.getBonificacao())).count();
        quantidadeItens = vendaFechamento.getVendaProdutoList().size();
    }

    /**
     * Registers a cheque for the selected payment, but only for types that allow cheque records
     * and only when no cheque with the same amount is registered yet.
     */
    private void registrarCheque() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getCriarRegistroCheque()) {
                if (vendaFechamento.verificaChequeRegistrado(vendaPagamento.getValor())) {
                    janela = FormRegistroCheque.getInstancia();
                    FormRegistroCheque.getInstancia().venda = vendaFechamento;
                    FormRegistroCheque.txtValor.setText(CampoUtil.converteBigDecimal2String(vendaPagamento.getValor()));
                    // Due date = today plus the type's interval in days. For example, a 30-day
                    // interval gives a date 30 days from today.
                    FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(vendaPagamento.getTipoPagamento().getIntervaloDias())));
                    ChamarDialog.chamar(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Já existe um cheque registrado com esse valor do pagamento");
                }
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento não habilitado para registro de cheque");
            }
        }
    }

    /**
     * Only types with more than one installment have a breakdown to show.
     */
    private void exibirParcelamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getParcelas() > 1) {
                janela = FormVendaDivisaoFormaPagamento.getInstancia();
                FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                ChamarDialog.chamar(janela, true);
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Forma de pagamento não está classificada para dividir/parcelar");
            }
        }
    }

    /**
     * Opens the reference editor for the selected payment.
     */
    private void alterarReferenciaDoPagamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            janela = FormVendaPagamentoAlterarReferencia.getInstancia();
            FormVendaPagamentoAlterarReferencia.getInstancia().setarDados(vendaPagamento);
            ChamarDialog.chamar(janela, true);
            // Repaints the rows so the table shows whatever the dialog changed on that payment.
            tableModel.fireTableDataChanged();
        }
    }

    private void verificarPagamentoSelecionado() {
        if (vendaFechamento != null) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (tipoPagamento != null) {
                if (tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()) { // Remover taxa valor total da venda
                    vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                    vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
                } else {
                    processarValores();
                }
                VendaVerificarTaxaPagamento.verificar(vendaFechamento, tipoPagamento);
            }
        }
    }

    /**
     * A cheque type opens the cheque registration dialog, and the payment is posted only if the
     * cheque count grew beyond the snapshot taken before, meaning the cheque was saved. Any other
     * type is posted directly. In both cases the value field is reset to "0,00".
     */
    private void processarPagamentoDaVenda(TipoPagamento tipoPagamento, int totalCheques) {
        if (tipoPagamento.getCriarRegistroCheque()) { // Se cheque
            janela = FormRegistroCheque.getInstancia();
            FormRegistroCheque.getInstancia().venda = vendaFechamento;
            FormRegistroCheque.getInstancia().tipoPagamento = tipoPagamento;
            // The cheque value is passed to the cheque dialog at three decimals with a dot; for
            // example "12,5" in the field becomes "12.500".
            BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(3, RoundingMode.HALF_DOWN);
            FormRegistroCheque.txtValor.setText(valorPago.toString());
            FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(tipoPagamento.getIntervaloDias())));
            ChamarDialog.chamar(janela, Boolean.TRUE);
            if (vendaFechamento.getCheques().size() > totalCheques) { // Esse if processa apenas se o cheque foi salvo
                adcionaTipoPagamento(tipoPagamento);
                txtValorPago.setText("0,00");
                txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Foi selecionado uma forma de pagamento cheque, porém o cheque não foi registrado!");
            }
        } else {
            adcionaTipoPagamento(tipoPagamento);
            txtValorPago.setText("0,00");
            txtValorPago.selectAll();
        }
    }

    /**
     * Returns false only when the sale has no customer and a listed payment generates a boleto.
     */
    private boolean verificarPagamentoBoleto() {
        if (vendaFechamento.getCliente() == null) {
            if (tableModel.getData().stream().filter(pg -> pg.getTipoPagamento().getGerarBoleto()).count() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * True when no card-data payment is missing its authorization code; a blank code counts as
     * missing.
     */
    private boolean verificarPagamentosCodigoAutorizacao() {
        return tableModel.getData().stream().filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao() && !StringUtils.isNotBlank(pag.getCodigoAutorizacao())).count() == 0;
    }

    /**
     * Lets the operator edit the authorization code of the selected payment, for types that ask
     * for card data.
     */
    private void alterarCodigoAutorizacao() {
        if (vendaFechamento != null) {
            VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            if (vendaPagamento != null) {
                if (vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()) {
                    janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                    FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela, true);
                } else {
                    MensagemUtil.mensagemGrande("Tipo de pagamento não solicita informações do cartão");
                }
            }
        }
    }

    /**
     * Enter handler for the value field. Item totals are recomputed first, so every total read
     * below is current. Types that need a password go through a validation prompt showing the
     * type, the customer and the amount. With no type resolved, the sale closes when it is fully
     * paid.
     */
    @Override
    public void processarValorPagamento() {
        vendaFechamento.totalizaItens();
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado(); // Verificar se o campo valor pagamento está como zero ou não                
        if (tipoPagamento != null) {
            if (tipoPagamento.getSolicitarSenhaAoSelecionar()) {
                if (ChamarDialog.validarUsuario("LIBERANDO PAGAMENTO " + tipoPagamento.getNome() + " CLIENTE " + vendaFechamento.getNomeCliente(), CampoUtil.DF2Extado(retornaValorCampo(txtValorPago)))) { // Se usuário liberado olhar liberação debaixo...
                    // When a release object exists, its approval is enough; otherwise the
                    // validating user's group must allow payment releases. Without a release
                    // object, only the user's permission counts. limparUsuarioValidado clears the
                    // approval so the next payment has to be validated again.
                    if (FormPrincipal.LIBERACAO_OPERACAO != null) {
                        if (FormPrincipal.LIBERACAO_OPERACAO.getLiberado()) {
                            processarPagamento(tipoPagamento);
                            ChamarDialog.limparUsuarioValidado();
                        } else if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO != null) {
                            if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                                processarPagamento(tipoPagamento);
                                ChamarDialog.limparUsuarioValidado();
                            } else {
                                MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Liberação não foi aprovada!");
                        }
                    } else if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                        processarPagamento(tipoPagamento);
                        ChamarDialog.limparUsuarioValidado();
                    } else {
                        MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                    }
                }
            } else {
                processarPagamento(tipoPagamento);
            }
        } else {// Fecha venda quando pressiona enter        
            // Both sides are truncated to two decimals. For example, a paid sum of 99.999 becomes
            // 99.99, which is below 100.00, so the sale stays open; 100.004 becomes 100.00 and the
            // sale closes.
            if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            }
        }
    }

    /**
     * Refills the open amount, clears the shortcut and puts focus on the shortcut field for
     * another try.
     */
    private void focoCampoTipoPagamento() {
        processandoSelecaoPagamento();
        txtTipoPagamento.setText("");
        txtTipoPagamento.requestFocus();
        txtTipoPagamento.selectAll();
    }

    /**
     * Closes the sale when the paid sum, truncated to two decimals, reaches the total; otherwise
     * fills the field with the open amount rounded HALF_UP.
     */
    public void verificaPagamentosSelecionado() {
        if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
            fecharVenda();
        } else {
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        }
    }

    /**
     * Posts a payment for a type that is passed in instead of typed. For password-protected types,
     * only the validating user's permission is checked here; there is no release-object branch.
     */
    public void processarValorPagamentoPassando(TipoPagamento tipoPagamento) {
        vendaFechamento.totalizaItens();
        int totalCheques = vendaFechamento.getCheques().size();
        if (tipoPagamento != null) {
            if (tipoPagamento.getSolicitarSenhaAoSelecionar()) {
                if (ChamarDialog.validarUsuario()) {
                    if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                        processarPagamento(tipoPagamento);
                        ChamarDialog.limparUsuarioValidado();
                    } else {
                        MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                        focoCampoTipoPagamento();
                    }
                }
            } else {
                processarPagamento(tipoPagamento);
            }
        } else {
            processarPagamentoDaVenda(tipoPagamento, totalCheques);
        }
    }

    /**
     * Pagamento callback that clears every payment and takes the payment-fee total out of the sale
     * total, then refreshes the field, the total label, the change and the table.
     */
    @Override
    public void removerPagamentos() {
        vendaFechamento.setVendaPagamentoList(new ArrayList<VendaPagamento>());
        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        txtValorPago.setText(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        // This total label uses RoundingMode.DOWN while processarValores uses HALF_DOWN, so
        // 155.009 shows "155,00" here and "155,01" there.
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        calcularTroco(BigDecimal.ZERO);
        listarPagamentos();
    }

    /**
     * Opens the discount dialog. Delivery-mode budgets are refused. The total must be positive and
     * the group must allow changing it. When the release system parameter is on, the release
     * dialog runs first and the discount dialog opens only if liberacaoValidada is true
     * afterwards.
     */
    public void processarDesconto() {
        if (vendaFechamento.getModoDeliver() && vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
        } else {
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal()) {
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
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        }
    }

    /**
     * Adds a button for each type with an active shortcut key. The grid slot is the current
     * component count, so each button goes into the next position.
     */
    private void exibirTipossPagamento() {
        long totalItens = pagamentos.size();
        pagamentos.stream().filter(pag -> pag.getAtivarAtalhoTecla()).forEach(pag -> {
            // The choice between the two constraint variants uses the number of all loaded types,
            // not only those with shortcuts. For example, 10 loaded types with 6 shortcuts give 6
            // buttons laid out with the variant for more than eight.
            GridBagConstraints c = (totalItens > 8) ? SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0, 1) : SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0);
            PagamentoSelecaoPDV txtPagamento = new PagamentoSelecaoPDV(pag, totalItens);
            panelPagamentos.add(txtPagamento, c);
        });
        panelPagamentos.revalidate();
        panelPagamentos.repaint();
        txtTipoPagamento.grabFocus();
        txtTipoPagamento.selectAll();
    }

    /**
     * Matches the trimmed shortcut against each type, ignoring case; the first match in display
     * order wins. Blank text returns null with no message. An unmatched shortcut shows a message,
     * puts focus back on the field and returns null.
     */
    private TipoPagamento retornaTipo() {
        TipoPagamento tipo = null;
        if (txtTipoPagamento.getText().trim().length() > 0) {
            for (TipoPagamento tp : pagamentos) {

                if (tp.getAtalhoTecla().equalsIgnoreCase(txtTipoPagamento.getText().trim())) {
                    tipo = tp;
                    break;
                }
            }
            if (tipo == null) {
                MensagemUtil.mensagemGrande("Informe um pagamento válido");
                txtTipoPagamento.requestFocus();
                txtTipoPagamento.selectAll();
            }
            return tipo;
        }// Fim if(contem string)
        return tipo;
    }

    /**
     * Entry point that loads a sale into the dialog. It processes partial payments, suggests the
     * first amount, fills the totals and percentage fields, lists existing payments, shows the
     * customer, applies the default payment and vendedor, shows the credit, prompts for a vendedor
     * when none is set, and records the sale type.
     */
    public void informarDesconto(Venda venda) {
        logger.info("Exibindo venda na tela de pagamentos");
        vendaFechamento = venda;
        CalculaPorcentagem calculadoraPorcentagem = new CalculaPorcentagem();
        // Run before the totals below, because several of them subtract somaPagamentoParcial.
        vendaFechamento.processarPagamentosParciais();
        if (vendaFechamento.somaPagamentoParcial().compareTo(BigDecimal.ZERO) == 1) {
            txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        } else {
            // With no partial payments, the first suggested amount is the full total, unless the
            // company keeps budget payments and the sale already has some, in which case it is
            // "0,00".
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                txtValorPago.setText(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            } else {
                if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                } else {
                    txtValorPago.setText(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                }
            }
        }
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        lbAcrescimo.setText(vendaFechamento.getValorAcrescimento().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        lbDesconto.setText(vendaFechamento.getValorDesconto().setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        // Percentages are taken against the processed total when it is positive, otherwise against
        // the plain total. For example, a processed total of 200.00 with a discount of 20.00 shows
        // 10.
        if (vendaFechamento.getValorTotalProcessado().compareTo(BigDecimal.ZERO) == 1) {
            txtValorDescontoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotalProcessado(), vendaFechamento.getValorDesconto())));
            txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotalProcessado(), vendaFechamento.getValorAcrescimento())));
        } else {
            txtValorDescontoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), vendaFechamento.getValorDesconto())));
            txtValorAcrescimoPorcentagem.setText(CampoUtil.converteBigDecimal3StringOriginal(calculadoraPorcentagem.porcentagemValorTotal(vendaFechamento.getValorTotal(), vendaFechamento.getValorAcrescimento())));
        }
        // Payments carried over on the sale, for example from a budget, are listed right away.
        if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
            listarPagamentos();
        }
        if (vendaFechamento.getVendaComCliente()) {
            setaDadosClienteVenda();
        }
        // The upper total line shows either the sum of partial payments or the gross total.
        if (!vendaFechamento.getPagamentoParciais().isEmpty()) { // se possuir pagamentos parciais, informar ao operador esses dados.
            lbValorVendaSemDescontoAcrescimos.setText("Pagamentos Parciais : " + vendaFechamento.somaPagamentoParcial().setScale(2, RoundingMode.HALF_DOWN).toString());
        } else {
            lbValorVendaSemDescontoAcrescimos.setText("Total bruto --> " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorTotal()));
        }
        // The bonus counters are refreshed before the default payment and vendedor are applied,
        // so a default payment is added with the counters of this sale.
        verificarItensBonificacao();
        verificarClienteFormaPagamentoVendedorPadrao();
        processarCreditoCliente();
        // When the sale has no vendedor yet, this prompts for one; verificarVendedor opens the
        // search only if the company setting asks for it.
        if (!vendaFechamento.getVendedorInformado()) {
            verificarVendedor(true);
        }
        // Recorded last, so sairDaTela can put this sale type back if the dialog is left without
        // finishing.
        TIPO_VENDA_OPERACAO = vendaFechamento.getTipoVenda();
    }

    /**
     * Reprints both TEF receipts of the selected payment, first via then second via. Payments that
     * are not TEF and an empty selection only show a message.
     */
    private void reimprimirTef() {
        if (vendaFechamento != null) {
            VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
            if (vendaPagamento != null) {
                if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                    TefComprovante dto = new TefComprovante();
                    dto.setTitulo("TEF IMPRESSAO 1-VIA");
                    dto.setConteudo(vendaPagamento.getImpressao1Via());
                    TefImprimirComprovante.imprimir(dto);

                    TefComprovante dto2 = new TefComprovante();
                    dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                    dto2.setConteudo(vendaPagamento.getImpressao2Via());
                    TefImprimirComprovante.imprimir(dto2);
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                } else {
                    MensagemUtil.mensagemGrande("Pagamento não é do tipo TEF");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione um registro para reimprimir");
            }
        }
    }

    private BigDecimal validarCupomTroca(BigDecimal valor) {
        BigDecimal valorCobertura = BigDecimal.ZERO;
        return valorCobertura;
    }

    /**
     * Must be called before a sale is finalised, because finalizaVenda uses the screen stored
     * here.
     */
    public void informarTela(TelaDeVendas tela) {
        this.tela = tela;
    }
}
