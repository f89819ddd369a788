/*
 * Closes a point-of-sale sale in a modal dialog. The operator picks a payment type by shortcut
 * code or tile and enters an amount; each payment is checked and added until the payments cover
 * the total, and then the sale is finalized, charged and may get a fiscal document. Callers take
 * the shared instance from getInstancia and must pass the sale to informarDesconto first, because
 * many methods read vendaFechamento unchecked. Entry runs through processarValorPagamento,
 * processarPagamento, processarPagamentoDaVenda, adcionaTipoPagamento and the LancarPagamento
 * worker, and fecharVenda and finalizaVenda close the sale. Labels, change and configuration are
 * static and shared, and every exit clears the singleton.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import com.galrinia.dto.PagamentoSelecaoGourmet;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.FormVendaPagamentoAlterarReferencia;
import com.galrinia.formulario.venda.FormLiberacaoDescontoPagamento;
import com.galrinia.formulario.venda.FormPesquisaVendedor;
import com.galrinia.formulario.venda.FormRegistroCheque;
import com.galrinia.formulario.venda.FormVendaDivisaoFormaPagamento;
import com.galrinia.formulario.venda.FormVendaPagamentoCodigoAutorizacao;
import com.galrinia.formulario.venda.devolucao.FormTipoPagamentoInformarCupomTrocaDevolucao;
import com.galrinia.helpers.empresa.EmpresaImprementaContadorDelivery;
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
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPad;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPadCancelamento;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.modelo.Cheque;
import com.galrinia.modelo.Cliente;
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
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.galrinia.util.cellrenderer.PagamentoParcialCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Implements Pagamento, so LancarPagamento can hand this dialog as a Pagamento-typed reference to
 * VendaCriarCobrancaIntegracao and to the return-voucher dialog. PesquisaVendedor lets the seller
 * search deliver the chosen user through informarVendedor. RecebeClientePesquisa lets a client
 * search set the sale's client through setarDadosDoCliente.
 */
public class FormPagamentoGourmet extends JDialog implements Pagamento, PesquisaVendedor, RecebeClientePesquisa {

    /**
     * Result of the last return-voucher validation, written only by
     * retornoValidacaoPagamentoTrocaDevolucao. LancarPagamento clears these three fields before it
     * opens the voucher dialog, so values from an earlier voucher are never applied to a new
     * payment.
     */
    private VendaDevolucao devolucao;
    private boolean pagamentoTrocaDevolucaoValidado = false;
    /**
     * Voucher amount accepted by the validation callback, not the amount typed. It becomes the
     * payment value when the voucher is validated.
     */
    private BigDecimal valor = BigDecimal.ZERO;
    private final static Logger logger = Logger.getLogger("FormFormaPagamentoPDVSelecaoTipoPagamento");
    /**
     * False while a LancarPagamento worker runs, from the start of doInBackground until done().
     * While it is false, fecharJanela does nothing, so Escape or the cancel button cannot close
     * the dialog in the middle of adding a payment.
     */
    private boolean podeFechar = true;
    private OrdemServicoRepository osRepository = null;
    /**
     * Counts set by verificarItensBonificacao. When the two are equal, every item is a bonus item,
     * or the sale has no items. Only then does pegaPagamentoSelecionado accept a zero amount, and
     * only then does LancarPagamento add a zero payment and skip the credit-limit refusal. Both
     * start at 0, so they stay equal until the counts are taken.
     */
    private long quantidadeItensBonificacao = 0;
    private long quantidadeItens = 0;
    /**
     * Read by processarDesconto after the release dialog closes. Nothing in this class sets it, so
     * the discount screen behind the release opens only if it is set to true from outside.
     */
    public Boolean liberacaoValidada = false;
    public Cheque chequeVenda;
    /**
     * Change of the current sale, shared by every instance because it is static. calcularTroco
     * recomputes it except for ORCAMENTO sales, which keep whatever value is already here.
     * calcularTrocoComTaxa always recomputes it.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    /**
     * Finalizer that fecharVenda uses for ordinary sales: a FinalizaVendaAvista built around a
     * FinalizaVendaCredito whose own argument is null. fecharVenda compares the result of its
     * fechar call with 1 to decide whether finalizaVenda runs.
     */
    private FinalizaVenda finalizadorDeVenda = null;
    /**
     * Used instead of finalizadorDeVenda when vendaFechamento.isOrcamento() is true, with the same
     * return-value rule.
     */
    private FinalizaVenda finalizadorOrcamento = null;
    /**
     * Holds calculaTrocoComTaxa, the only change computation used here. sairDaTela sets it to
     * null, so the dialog is not reused after that exit, and the singleton is cleared in the same
     * place.
     */
    private VendaTroco vendaTroco;
    /**
     * Last child dialog opened from here, such as the seller search, card code, cheque, voucher,
     * installments, reference, fiscal choice or discount release. It is passed to
     * ChamarDialog.chamar and cleared on exit.
     */
    private JDialog janela;
    /**
     * Singleton behind getInstancia. sairDaTela, finalizaVenda and fecharFormulario set it to
     * null, so the next getInstancia builds a new dialog with fresh labels and a freshly loaded
     * list of payment types.
     */
    private static FormPagamentoGourmet formFormaPagamento;
    /**
     * Sale being closed. informarDesconto sets it and the exit paths clear it. Many methods read
     * it without a null check, so informarDesconto must run before the dialog is shown or any
     * entry method is called.
     */
    public Venda vendaFechamento;
    AnnotationResolver resolver;
    /**
     * Rows of the payment table. fecharVenda copies its data into the sale, and listarPagamentos
     * reloads it from the sale after payments are added or removed.
     */
    ObjectTableModel<VendaPagamento> tableModel;
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    /**
     * Sale type captured at the end of informarDesconto. sairDaTela writes it back to
     * FormGourmet's sale, so any change of type made while this screen was open is undone when the
     * operator leaves without closing.
     */
    public ETipoVenda TIPO_VENDA_OPERACAO;
    /**
     * All payment types in display order, loaded once in the constructor. retornaTipo searches the
     * whole list by shortcut, while exibirTipossPagamento shows tiles only for those with the
     * shortcut enabled.
     */
    private List<TipoPagamento> pagamentos = null;
    private TipoPagamentoRepository repository = null;
    private SJTecladoVirtual tecladoVirtual;
    private SJButtonFlat btDelivery;
    private SJButtonFlat btDesconto;
    private SJButtonFlat btGravar;
    private SJButtonFlat btGravar1;
    private SJButtonFlat btGravar2;
    private SJButtonFlat btGravar3;
    private SJButtonFlat btGravar4;
    private SJButtonFlat btGravar5;
    private SJButtonFlat btGravar6;
    private SJButtonFlat btGravar7;
    private SJButtonFlat btGravar8;
    private SJButtonFlat btLimpar;
    private SJButtonFlat btNao;
    private SJButtonFlat btSim;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel27;
    private JPanel jPanel28;
    private JPanel jPanel29;
    private JPanel jPanel3;
    private JPanel jPanel30;
    private JPanel jPanel31;
    private JPanel jPanel32;
    private JPanel jPanel33;
    private JPanel jPanel35;
    private JPanel jPanel36;
    private JPanel jPanel37;
    private JPanel jPanel38;
    private JPanel jPanel39;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private SJButtonFlat jbCalculadora;
    /**
     * These labels are static. Each new dialog's initComponents reassigns them, so static callers
     * and the getters below reach the labels of the most recently built dialog.
     */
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
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelEsquerdaCentralTituloTitulo;
    private javax.swing.JPanel panelEsquerdaCentraltitulo;
    private javax.swing.JPanel panelEsuqedaCentralRodape;
    private javax.swing.JPanel panelPagamentos;
    private javax.swing.JPanel panelRodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTitulo;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound panelTitulo1;
    private javax.swing.JPanel penalTiposPagamento;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private javax.swing.JScrollPane scrolPane;
    private javax.swing.JScrollPane scrollPanelPagamentos;
    private javax.swing.JTable tbPagamentos;
    public static javax.swing.JLabel txtAcrescimos;
    public static javax.swing.JLabel txtCreditoCliente;
    private javax.swing.JLabel txtDescricao;
    /**
     * Shortcut-code field, static like the labels above. retornaTipo compares its trimmed text
     * with each type's shortcut, ignoring case.
     */
    public static javax.swing.JTextField txtTipoPagamento;
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder txtValorPago;

    /**
     * Builds the widgets, the services and the payment table, binds the function keys and lays out
     * the payment-type tiles. The sale arrives later through informarDesconto, so nothing here
     * reads vendaFechamento except the F5 action when it fires.
     */
    public FormPagamentoGourmet() {
        logger.setLevel(Level.INFO);
        initComponents();
        // Sets a fully transparent background (alpha 0) so that only the rounded shadow panel is
        // painted. A dialog accepts a translucent background only when it is undecorated, so this
        // line must come after initComponents, which calls setUndecorated(true).
        this.setBackground(new Color(0, 0, 0, 0));
        // Virtual keyboard tied to the amount field and the keyboard button. Its callback is
        // processarValorPagamento, the same method that Enter in the amount field calls.
        tecladoVirtual = SJTecladoVirtual.build(this.txtValorPago, 1, jbCalculadora, true, () -> {
            processarValorPagamento();
        });
        this.osRepository = new OrdemServicoRepository();
        this.finalizadorDeVenda = new FinalizaVendaAvista(
                new FinalizaVendaCredito(null)
        );
        this.finalizadorOrcamento = new FinalizaVendaOrcamento(null);
        this.repository = new TipoPagamentoRepository();
        // Loaded once per instance. A payment type added or changed elsewhere appears here only
        // after the singleton is cleared and rebuilt.
        this.pagamentos = repository.getAllOrderByOrdemExibir();
        this.vendaTroco = new VendaTroco();
        this.validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        this.removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        this.resolver = new AnnotationResolver(VendaPagamento.class);
        // Each comma-separated pair is a property path of VendaPagamento followed by its column
        // header. This gives four columns: type id, type name, value and the partial-payment flag.
        // The flag column is drawn by the Boolean renderer registered below.
        this.tableModel = new ObjectTableModel(resolver, "tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valor:Valor,originadoDePagamentoParcial:Parcial");
        // Sale and receipt parameters are read once per instance, before any handler consults
        // FormPrincipal.PARAMETRO_SISTEMA.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        this.tbPagamentos.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer selecaoRenderer = new PagamentoParcialCellRenderer();
        // Renderers are chosen by column class. Long and Object columns get the large PDV font,
        // Boolean gets the partial-payment renderer, and BigDecimal is shown as money with two
        // decimals.
        tbPagamentos.setDefaultRenderer(Long.class, renderer);
        tbPagamentos.setDefaultRenderer(Object.class, renderer);
        tbPagamentos.setDefaultRenderer(Boolean.class, selecaoRenderer);
        tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        // The model built in initComponents is replaced here, so column widths can only be set
        // after this call. The fourth column keeps its default width.
        tbPagamentos.setModel(tableModel);
        tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(40);
        tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(120);
        tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(50);
        // Function keys are bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so they work
        // whichever field has focus. Escape goes to fecharJanela.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharJanela();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // F2 goes through chamarTelaDesconto, which refuses as soon as any payment is in the
        // table.
        KeyStroke f2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
        Action f2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarTelaDesconto();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f2KeyStroke, "VK_F2");
        getRootPane().getActionMap().put("VK_F2", f2Action);

        // Example for F5: a total of 100.004 rounds to 100.00, so payments of 100.00 already close
        // the sale. A total of 100.005 rounds to 100.01 and needs one more cent.
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 closes only when the payments already cover the total, in cents as the
                // screen shows it. Otherwise it does nothing.
                if (vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.HALF_UP)) >= 0) {
                    fecharVenda();
                }
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "VK_F5");
        getRootPane().getActionMap().put("VK_F5", f5Action);

        // F10 toggles the delivery marking through marcarDelivery, the same action as the delivery
        // button.
        KeyStroke f10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, false);
        Action f10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                marcarDelivery();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f10KeyStroke, "VK_F10");
        getRootPane().getActionMap().put("VK_F10", f10Action);
        // The amount starts at 0. informarDesconto later writes the real amount due.
        this.txtValorPago.setText("0");
        this.txtValorPago.setSelectionStart(0);
        this.tbPagamentos.getParent().setBackground(new Color(255, 255, 255));
        // The header is removed from both the table and its scroll pane, so only the rows are
        // shown.
        this.tbPagamentos.setTableHeader(null);
        this.scrollPanelPagamentos.setColumnHeader(null);
        // Deferred to the event queue so it runs after the constructor returns. It clears the "0"
        // that initComponents put into the shortcut field, and retornaTipo treats an empty field
        // as no type chosen.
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
        exibirTipossPagamento();
    }

    /**
     * Discounts are allowed only while no payment has been entered. When payments exist, a message
     * asks the operator to remove them first, and focus goes back to an emptied shortcut field
     * with the amount due filled in.
     */
    private void chamarTelaDesconto() {
        if (tableModel.getData().isEmpty()) {
            processarDesconto();
        } else {
            MensagemUtil.mensagemGrande("Não é permitido conceder desconto após informar pagamentos\nRemova os pagamentos lançados para poder conceder descontos.");
            focoCampoTipoPagamento();
        }
    }

    /**
     * Escape and the cancel button end here. Nothing happens while a payment is being added, that
     * is, while podeFechar is false. When TEF is enabled for the company, leaving is refused while
     * any listed payment has a TEF type and a card authorization code. Pin-pad cancellation runs
     * only through payment removal.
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
     * After confirmation, undoes on FormGourmet's own sale what this screen may have applied: the
     * original sale type, the payment fee, the payments, and discounts and surcharges at sale and
     * item level. setarOrcamento receives vendaFechamento before that field is nulled. The
     * singleton is then cleared so the next sale gets a new dialog.
     */
    private void sairDaTela() {
        if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento da Tela ? <br/>Descontos e acréscimos devem ser relançados.<br/>Caso seja uma venda derivada de orçamento, deve-se buscar novamente!") == JOptionPane.YES_OPTION) {
            FormGourmet.getInstancia().vendaOperacao.setTipoVenda(TIPO_VENDA_OPERACAO);
            FormGourmet.getInstancia().vendaOperacao.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            FormGourmet.getInstancia().vendaOperacao.removerPagamentos();
            FormGourmet.getInstancia().vendaOperacao.setValorDesconto(BigDecimal.ZERO);
            FormGourmet.getInstancia().vendaOperacao.setValorAcrescimento(BigDecimal.ZERO);
            FormGourmet.getInstancia().vendaOperacao.removerDescontoItens();
            FormGourmet.getInstancia().vendaOperacao.removerAcrescimoItens();
            // Runs after the item discounts and surcharges are removed, so the waiter fee is
            // computed on the items as they are now. It runs only when that fee was already marked
            // as paid.
            if (FormGourmet.getInstancia().vendaOperacao.getPagoTaxaGarcom()) {
                VendaCalcularTaxaPagamentoGarcom.calcular(FormGourmet.getInstancia().vendaOperacao);
            }
            FormGourmet.getInstancia().limparFormulario();
            FormGourmet.getInstancia().setarOrcamento(this.vendaFechamento);
            formFormaPagamento = null;
            this.vendaTroco = null;
            this.vendaFechamento = null;
            this.dispose();
        }
    }

    /**
     * Opens the seller search when the company configuration requires a seller at closing. The
     * search calls informarVendedor on this dialog with the chosen user. Afterwards the amount
     * due, the total and the change are redrawn, and focus goes to the shortcut field.
     */
    public void verificarVendedor(Boolean pdv) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaInformarVendedorFechamento()) {
            janela = FormPesquisaVendedor.getInstancia();
            FormPesquisaVendedor.getInstancia().informarTela(this);
            ChamarDialog.chamar(janela, true);
        }
        processarValores();
        this.txtTipoPagamento.grabFocus();
        this.txtTipoPagamento.selectAll();
    }

    /**
     * Creates the dialog lazily. The instance lives until one of the exit paths sets
     * formFormaPagamento back to null.
     */
    public static FormPagamentoGourmet getInstancia() {
        if (formFormaPagamento == null) {
            formFormaPagamento = new FormPagamentoGourmet();
        }
        return formFormaPagamento;
    }

    /**
     * Builds the widget tree. On the left are the tile list and the shortcut and amount row. In
     * the middle are the payment table, the quick-value buttons, and the total, change and client
     * boxes. At the bottom are the remove and cancel buttons. Each listener only forwards to a
     * handler method below.
     */
    @SuppressWarnings("unchecked")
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
        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        panelCentral = new javax.swing.JPanel();
        panelEsquerda = new javax.swing.JPanel();
        penalTiposPagamento = new javax.swing.JPanel();
        panelTitulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel3 = new javax.swing.JLabel();
        scrolPane = new javax.swing.JScrollPane();
        panelPagamentos = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        txtTipoPagamento = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        txtValorPago = new com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder();
        btLimpar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jbCalculadora = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelEsquerdaCentral = new javax.swing.JPanel();
        panelEsquerdaCentraltitulo = new javax.swing.JPanel();
        panelEsquerdaCentralTituloTitulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        txtDescricao = new javax.swing.JLabel();
        panelEsquerdaCentralTituloCentro = new javax.swing.JPanel();
        scrollPanelPagamentos = new javax.swing.JScrollPane();
        tbPagamentos = new javax.swing.JTable();
        panelEsuqedaCentralRodape = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        btGravar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar1 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar3 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar4 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar5 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar6 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar7 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btGravar8 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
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
        txtAcrescimos = new javax.swing.JLabel();
        lbTotal = new javax.swing.JLabel();
        jPanel36 = new javax.swing.JPanel();
        jPanel37 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jPanel38 = new javax.swing.JPanel();
        jPanel39 = new javax.swing.JPanel();
        lbTroco = new javax.swing.JLabel();
        btDesconto = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btDelivery = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelRodape = new javax.swing.JPanel();
        panelTitulo1 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        btSim = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btNao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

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

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new java.awt.Dimension(805, 684));
        // Modal, so a caller's setVisible(true) blocks until the dialog is disposed. Undecorated,
        // so there is no title bar, and the dialog is left only through Escape, the cancel button
        // or the end of finalizaVenda.
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(805, 684));
        // When the window opens, focus goes to the shortcut field so the operator can type a code
        // straight away.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        getContentPane().setLayout(new BorderLayout(5, 5));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        panelCentral.setBackground(new java.awt.Color(255, 255, 255));
        panelCentral.setOpaque(false);
        panelCentral.setLayout(new java.awt.BorderLayout());

        panelEsquerda.setBackground(new java.awt.Color(255, 255, 255));
        panelEsquerda.setMinimumSize(new java.awt.Dimension(120, 131));
        panelEsquerda.setOpaque(false);
        panelEsquerda.setPreferredSize(new java.awt.Dimension(300, 375));
        panelEsquerda.setLayout(new java.awt.BorderLayout());

        penalTiposPagamento.setBackground(new java.awt.Color(255, 255, 255));
        penalTiposPagamento.setOpaque(false);
        penalTiposPagamento.setLayout(new java.awt.BorderLayout(10, 10));

        panelTitulo.setBackground(new java.awt.Color(43, 131, 201));
        panelTitulo.setMinimumSize(new java.awt.Dimension(50, 50));
        panelTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo.setRoundTopLeft(20);
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("TIPOS DE PAGAMENTOS");
        panelTitulo.add(jLabel3, BorderLayout.CENTER);

        penalTiposPagamento.add(panelTitulo, BorderLayout.NORTH);

        scrolPane.setBorder(null);
        scrolPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrolPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrolPane.setAutoscrolls(true);

        panelPagamentos.setBackground(new java.awt.Color(246, 246, 246));
        panelPagamentos.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelPagamentos.setName(""); // NOI18N
        panelPagamentos.setLayout(new java.awt.GridBagLayout());
        scrolPane.setViewportView(panelPagamentos);

        penalTiposPagamento.add(scrolPane, BorderLayout.CENTER);

        panelEsquerda.add(penalTiposPagamento, java.awt.BorderLayout.CENTER);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 0));
        jPanel1.setPreferredSize(new java.awt.Dimension(111, 111));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(43, 131, 201));
        jPanel3.setPreferredSize(new java.awt.Dimension(41, 41));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Seleção do tipo de pagamento");
        jPanel3.add(jLabel2, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel20.setBackground(new java.awt.Color(255, 255, 255));
        jPanel20.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)), javax.swing.BorderFactory.createEmptyBorder(5, 0, 5, 0)));
        jPanel20.setLayout(new java.awt.BorderLayout(15, 0));

        // TextFieldLimit caps the shortcut field at three characters.
        txtTipoPagamento.setDocument(new TextFieldLimit(3, true));
        txtTipoPagamento.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTipoPagamento.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTipoPagamento.setText("0");
        txtTipoPagamento.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(51, 102, 255)));
        txtTipoPagamento.setOpaque(false);
        txtTipoPagamento.setPreferredSize(new java.awt.Dimension(50, 50));
        txtTipoPagamento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoPagamentoKeyPressed(evt);
            }
        });
        jPanel20.add(txtTipoPagamento, java.awt.BorderLayout.WEST);

        jPanel6.setOpaque(false);
        jPanel6.setLayout(new BorderLayout(2, 0));

        jPanel7.setOpaque(false);
        jPanel7.setLayout(new java.awt.BorderLayout());

        txtValorPago.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 5));
        txtValorPago.setAlignmentX(0.6F);
        txtValorPago.setDisabledTextColor(new java.awt.Color(190, 190, 190));
        txtValorPago.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtValorPago.setMargin(new java.awt.Insets(5, 10, 5, 5));
        txtValorPago.setOpaque(false);
        txtValorPago.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorPagoKeyPressed(evt);
            }
        });
        jPanel7.add(txtValorPago, java.awt.BorderLayout.CENTER);

        btLimpar.setBackground(new java.awt.Color(43, 131, 201));
        btLimpar.setForeground(new java.awt.Color(255, 255, 255));
        btLimpar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btLimpar.setToolTipText("");
        btLimpar.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        btLimpar.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btLimpar.setPreferredSize(new java.awt.Dimension(70, 70));
        btLimpar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel7.add(btLimpar, java.awt.BorderLayout.EAST);

        jPanel6.add(jPanel7, BorderLayout.CENTER);

        jbCalculadora.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 2, 0, 0, new java.awt.Color(204, 204, 204)));
        jbCalculadora.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_keyboard_36px_1.png"))); // NOI18N
        jbCalculadora.setMaximumSize(new java.awt.Dimension(52, 52));
        jbCalculadora.setMinimumSize(new java.awt.Dimension(52, 52));
        jbCalculadora.setPreferredSize(new java.awt.Dimension(52, 52));
        jbCalculadora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbCalculadoraActionPerformed(evt);
            }
        });
        jPanel6.add(jbCalculadora, BorderLayout.EAST);

        jPanel20.add(jPanel6, BorderLayout.CENTER);

        jPanel4.add(jPanel20, BorderLayout.CENTER);

        jPanel1.add(jPanel4, BorderLayout.CENTER);

        panelEsquerda.add(jPanel1, BorderLayout.SOUTH);

        panelCentral.add(panelEsquerda, BorderLayout.WEST);

        panelEsquerdaCentral.setOpaque(false);
        panelEsquerdaCentral.setLayout(new java.awt.BorderLayout());

        panelEsquerdaCentraltitulo.setOpaque(false);
        panelEsquerdaCentraltitulo.setPreferredSize(new java.awt.Dimension(390, 300));
        panelEsquerdaCentraltitulo.setLayout(new BorderLayout(10, 0));

        panelEsquerdaCentralTituloTitulo.setBackground(new java.awt.Color(43, 131, 201));
        panelEsquerdaCentralTituloTitulo.setMinimumSize(new java.awt.Dimension(50, 50));
        panelEsquerdaCentralTituloTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelEsquerdaCentralTituloTitulo.setRoundTopRight(20);
        panelEsquerdaCentralTituloTitulo.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(255, 255, 255));
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("PAGAMENTOS REGISTRADOS");
        txtDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(255, 255, 255)));
        panelEsquerdaCentralTituloTitulo.add(txtDescricao, java.awt.BorderLayout.CENTER);

        panelEsquerdaCentraltitulo.add(panelEsquerdaCentralTituloTitulo, BorderLayout.NORTH);

        panelEsquerdaCentralTituloCentro.setPreferredSize(new java.awt.Dimension(350, 350));
        panelEsquerdaCentralTituloCentro.setLayout(new BorderLayout(10, 0));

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
        // Right-click menu on the table. Its items remove the payment, register a cheque, show
        // installments, change the reference, change the authorization code and reprint the TEF
        // receipts, each acting on the selected row.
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

        panelEsuqedaCentralRodape.setBackground(new java.awt.Color(255, 255, 255));
        panelEsuqedaCentralRodape.setPreferredSize(new java.awt.Dimension(100, 100));
        panelEsuqedaCentralRodape.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel21.setOpaque(false);
        jPanel21.setLayout(new java.awt.BorderLayout());

        jPanel22.setBackground(new java.awt.Color(43, 131, 201));
        jPanel22.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel22.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Acréscimos/Descontos");
        jPanel22.add(jLabel8, java.awt.BorderLayout.CENTER);

        jPanel21.add(jPanel22, java.awt.BorderLayout.NORTH);

        jPanel23.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel23.setOpaque(false);
        // Nine quick-value buttons in a 3 by 3 grid. Each button's text, 5 to 200, is the amount
        // that lancarValorAutomatico writes, so editing a button's text changes the value it
        // enters.
        jPanel23.setLayout(new java.awt.GridLayout(3, 3, 8, 8));

        btGravar.setBackground(new java.awt.Color(43, 131, 201));
        btGravar.setForeground(new java.awt.Color(255, 255, 255));
        btGravar.setText("5");
        btGravar.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar);

        btGravar1.setBackground(new java.awt.Color(43, 131, 201));
        btGravar1.setForeground(new java.awt.Color(255, 255, 255));
        btGravar1.setText("10");
        btGravar1.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar1ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar1);

        btGravar2.setBackground(new java.awt.Color(43, 131, 201));
        btGravar2.setForeground(new java.awt.Color(255, 255, 255));
        btGravar2.setText("20");
        btGravar2.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar2ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar2);

        btGravar3.setBackground(new java.awt.Color(43, 131, 201));
        btGravar3.setForeground(new java.awt.Color(255, 255, 255));
        btGravar3.setText("30");
        btGravar3.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar3ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar3);

        btGravar4.setBackground(new java.awt.Color(43, 131, 201));
        btGravar4.setForeground(new java.awt.Color(255, 255, 255));
        btGravar4.setText("40");
        btGravar4.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar4ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar4);

        btGravar5.setBackground(new java.awt.Color(43, 131, 201));
        btGravar5.setForeground(new java.awt.Color(255, 255, 255));
        btGravar5.setText("50");
        btGravar5.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar5.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar5ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar5);

        btGravar6.setBackground(new java.awt.Color(43, 131, 201));
        btGravar6.setForeground(new java.awt.Color(255, 255, 255));
        btGravar6.setText("100");
        btGravar6.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar6.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar6ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar6);

        btGravar7.setBackground(new java.awt.Color(43, 131, 201));
        btGravar7.setForeground(new java.awt.Color(255, 255, 255));
        btGravar7.setText("150");
        btGravar7.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar7.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar7ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar7);

        btGravar8.setBackground(new java.awt.Color(43, 131, 201));
        btGravar8.setForeground(new java.awt.Color(255, 255, 255));
        btGravar8.setText("200");
        btGravar8.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btGravar8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btGravar8.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btGravar8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravar8ActionPerformed(evt);
            }
        });
        jPanel23.add(btGravar8);

        jPanel21.add(jPanel23, java.awt.BorderLayout.CENTER);

        // The footer boxes have fixed pixel positions and sizes through AbsoluteLayout, so they do
        // not move or resize with the dialog.
        panelEsuqedaCentralRodape.add(jPanel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 250, 250));

        jPanel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)));
        jPanel27.setLayout(new java.awt.BorderLayout());

        jPanel28.setBackground(new java.awt.Color(43, 131, 201));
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

        lbNomeCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbNomeCliente.setHorizontalAlignment(SwingConstants.LEFT);
        lbNomeCliente.setText("CONSUMIDOR FINAL");
        jPanel30.add(lbNomeCliente);

        txtCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCreditoCliente.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel30.add(txtCreditoCliente);

        jPanel29.add(jPanel30, BorderLayout.CENTER);

        jPanel27.add(jPanel29, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 220, 240, 90));

        jPanel31.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jPanel32.setBackground(new java.awt.Color(43, 131, 201));
        jPanel32.setPreferredSize(new java.awt.Dimension(39, 39));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel10.setForeground(new java.awt.Color(255, 255, 255));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_full_shopping_basket_36px.png"))); // NOI18N
        jLabel10.setText("Valor total da venda");
        jLabel10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 15));
        jPanel32.add(jLabel10, java.awt.BorderLayout.CENTER);

        jPanel31.add(jPanel32, java.awt.BorderLayout.NORTH);

        jPanel33.setLayout(new java.awt.BorderLayout());

        jPanel35.setBackground(new java.awt.Color(246, 246, 246));
        jPanel35.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel35.setLayout(new java.awt.GridLayout(3, 0));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jPanel35.add(lbValorVendaSemDescontoAcrescimos);

        txtAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAcrescimos.setHorizontalAlignment(SwingConstants.RIGHT);
        txtAcrescimos.setText("0,00");
        jPanel35.add(txtAcrescimos);

        lbTotal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbTotal.setForeground(new java.awt.Color(109, 33, 79));
        lbTotal.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTotal.setText("0,00");
        jPanel35.add(lbTotal);

        jPanel33.add(jPanel35, java.awt.BorderLayout.CENTER);

        jPanel31.add(jPanel33, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 0, 240, 130));

        jPanel36.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)));
        jPanel36.setLayout(new java.awt.BorderLayout());

        jPanel37.setBackground(new java.awt.Color(43, 131, 201));
        jPanel37.setPreferredSize(new java.awt.Dimension(40, 40));
        jPanel37.setLayout(new java.awt.BorderLayout());

        jLabel11.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(255, 255, 255));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_money_bag_rupee_36px.png"))); // NOI18N
        jLabel11.setText("Total do troco");
        jLabel11.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 15));
        jPanel37.add(jLabel11, java.awt.BorderLayout.CENTER);

        jPanel36.add(jPanel37, BorderLayout.NORTH);

        jPanel38.setLayout(new java.awt.BorderLayout());

        jPanel39.setBackground(new java.awt.Color(246, 246, 246));
        jPanel39.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel39.setLayout(new java.awt.GridLayout(1, 0));

        lbTroco.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbTroco.setForeground(new java.awt.Color(0, 51, 51));
        lbTroco.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbTroco.setText("0,00");
        jPanel39.add(lbTroco);

        jPanel38.add(jPanel39, java.awt.BorderLayout.CENTER);

        jPanel36.add(jPanel38, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel36, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 130, 240, 90));

        btDesconto.setBackground(new java.awt.Color(102, 102, 102));
        btDesconto.setForeground(new java.awt.Color(255, 255, 255));
        btDesconto.setText("DESCONTO");
        btDesconto.setFont(new java.awt.Font("Segoe UI Semibold", 1, 18)); // NOI18N
        btDesconto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btDesconto.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btDesconto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDescontoActionPerformed(evt);
            }
        });
        panelEsuqedaCentralRodape.add(btDesconto, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 120, 50));

        btDelivery.setBackground(new java.awt.Color(102, 102, 102));
        btDelivery.setForeground(new java.awt.Color(255, 255, 255));
        btDelivery.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_motorcycle_delivery_single_box_36px.png"))); // NOI18N
        btDelivery.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btDelivery.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btDelivery.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDeliveryActionPerformed(evt);
            }
        });
        panelEsuqedaCentralRodape.add(btDelivery, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 260, 80, 50));

        panelEsquerdaCentral.add(panelEsuqedaCentralRodape, java.awt.BorderLayout.CENTER);

        panelCentral.add(panelEsquerdaCentral, java.awt.BorderLayout.CENTER);

        principal.add(panelCentral, java.awt.BorderLayout.CENTER);

        panelRodape.setOpaque(false);
        panelRodape.setPreferredSize(new java.awt.Dimension(60, 60));
        panelRodape.setLayout(new java.awt.BorderLayout());

        panelTitulo1.setBackground(new java.awt.Color(255, 255, 255));
        panelTitulo1.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 10, 2, 10));
        panelTitulo1.setMinimumSize(new java.awt.Dimension(50, 50));
        panelTitulo1.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo1.setRoundBottomLeft(20);
        panelTitulo1.setRoundBottomRight(20);

        btSim.setBackground(new java.awt.Color(43, 131, 201));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png"))); // NOI18N
        // Bottom button that goes to removerPagamento, which acts only when a table row is
        // selected.
        btSim.setText("REMOVER PAGAMENTO");
        btSim.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btSim.setPreferredSize(new java.awt.Dimension(350, 45));
        btSim.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSimActionPerformed(evt);
            }
        });
        panelTitulo1.add(btSim);

        btNao.setBackground(new java.awt.Color(255, 102, 102));
        btNao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btNao.setForeground(new java.awt.Color(255, 255, 255));
        btNao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btNao.setText("2-CANCELAR");
        btNao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 24)); // NOI18N
        btNao.setPreferredSize(new java.awt.Dimension(350, 45));
        btNao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNaoActionPerformed(evt);
            }
        });
        panelTitulo1.add(btNao);

        panelRodape.add(panelTitulo1, java.awt.BorderLayout.CENTER);

        principal.add(panelRodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(805, 684));
        setLocationRelativeTo(null);
    }

    /**
     * Checks the typed amount against the chosen type before anything is added. With no type, the
     * sale closes once the payments, truncated to three decimals, reach the total. Types that
     * allow an amount above the total skip the check. Other types refuse an amount strictly
     * greater than totalVendaPagamentosAtuais. On a closed sale, a type that creates an integrated
     * charge must receive at least getValorTotalProcessado.
     */
    private void processarPagamento(TipoPagamento tipoPagamento) {
        // Cheque count taken before any dialog opens. processarPagamentoDaVenda compares against
        // it afterwards to learn whether a cheque was registered.
        int totalCheques = this.vendaFechamento.getCheques().size();
        if (tipoPagamento != null) {
            if (tipoPagamento != null && tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()) {
                processarPagamentoDaVenda(tipoPagamento, totalCheques);
            } else if (CampoUtil.retornaBigDecimalFormatado(this.txtValorPago.getText().trim()).compareTo(this.vendaFechamento.totalVendaPagamentosAtuais()) == 1) {
                MensagemUtil.mensagemGrande("Tipo de pagamento não permite que o valor seja maior que o total da venda.");
                this.txtValorPago.grabFocus();
                this.txtValorPago.selectAll();
            } else {
                if (tipoPagamento.getCriarCobrancaIntegracao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                    // Example: with getValorTotalProcessado at 120.00, typing 120,00 or more
                    // proceeds, and 119,99 is refused with the message.
                    if (CampoUtil.retornaBigDecimalFormatado(this.txtValorPago.getText().trim()).compareTo(this.vendaFechamento.getValorTotalProcessado()) >= 0) {
                        processarPagamentoDaVenda(tipoPagamento, totalCheques);
                    } else {
                        MensagemUtil.mensagemGrande("Tipo de pagamento escolhido gera uma cobrança\nDessa forma é obrigado informar o valor total da venda nesse pagamento");
                    }
                } else {
                    processarPagamentoDaVenda(tipoPagamento, totalCheques);
                }
            }
        } else {
            // Example: payments of 99.9999 against a total of 100.0000 truncate to 99.999 and
            // 100.000, so the sale stays open. Payments of 100.0004 against 100.0009 both truncate
            // to 100.000, so the sale closes.
            if (this.vendaFechamento.somaPagamento().setScale(3, RoundingMode.DOWN).compareTo(this.vendaFechamento.totalVendaTotalizada().setScale(3, RoundingMode.DOWN)) >= 0) {
                this.fecharVenda();
            }
        }

    }

    private void processamentoPagamentoSelecionado(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
                if (tipoPagamento != null) {
                    if (tipoPagamento.getUsarCreditoCliente()) {
                        setarValorPagamentoComCreditoCliente(tipoPagamento);
                    }
                }
            } else {
                if (tipoPagamento != null) {
                    if (tipoPagamento.getUsarCreditoCliente()) {
                        setarValorPagamentoComCreditoCliente(tipoPagamento);
                    } else {
                        processandoSelecaoPagamento();
                    }

                }
            }

            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * A TEF payment of the closing sale goes to the pin pad, as this screen's sale of its own part
     * sends it: capped at what is left to pay, and added only with the card's authorization.
     */
    private void pagarNoPinPad(BigDecimal valorPago, VendaPagamento vp) {
        // Example: net value 100.00 with 30.00 already paid and 80.00 typed. If
        // pagamentosMaiorTotalVenda reports an excess, the pin pad is asked for 70.00; otherwise
        // it is asked for the 80.00 typed.
        vp.setValor(vendaFechamento.pagamentosMaiorTotalVenda(valorPago) ? vendaFechamento.getValorLiquido().subtract(vendaFechamento.somaPagamento()) : valorPago);
        // The workstation's TEF id goes on the sale before ascionar runs. The caller in
        // LancarPagamento has already checked that FormPrincipal.TEF_ESTACAO_TRABALHO is not null.
        vendaFechamento.setIdEstacaoTef(FormPrincipal.TEF_ESTACAO_TRABALHO.getId());
        new VendaPagamentoAscionarPinPad().ascionar(vp);
        if (StringUtils.isNotBlank(vp.getCodigoAutorizacaoCartao())) {
            vendaFechamento.adicionarPagamento(vp);
        } else {
            MensagemUtil.mensagemGrande("Houve um erro ao transacionar venda a cartão");
        }
    }

    /**
     * Writes the amount still due into the amount field, rounded HALF_UP to cents with a comma.
     * Example: a total of 100.00 minus 33.335 paid gives 66.665, shown as 66,67. The value is not
     * clamped, so an overpaid sale shows a negative amount such as -5,00.
     */
    public void processandoSelecaoPagamento() {
        txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
    }

    private void tbPagamentosMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {
        removerPagamento();
    }

    private void menuPagamentoRegistrarChequeActionPerformed(java.awt.event.ActionEvent evt) {
        registrarCheque();
    }

    private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {
        exibirParcelamento();
    }

    /**
     * The orçamento menu item toggles the delivery marking, the same action as F10 and the
     * delivery button.
     */
    private void menuFecharOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {
        marcarDelivery();
    }

    private void menuAlterarReferenciaActionPerformed(java.awt.event.ActionEvent evt) {
        alterarReferenciaDoPagamento();
        txtTipoPagamento.requestFocus();
    }

    private void menuAlterarCodigoAutorizacaoActionPerformed(java.awt.event.ActionEvent evt) {
        alterarCodigoAutorizacao();
    }

    /**
     * Delete asks for confirmation here and removerPagamento asks again, so the operator answers
     * two prompts. Nothing is removed unless a row is selected.
     */
    private void tbPagamentosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            if (MensagemUtil.mensagemConfirmacao("Remover pagamento ?") == JOptionPane.YES_OPTION) {
                removerPagamento();
            }
        }
    }

    /**
     * Enter in the shortcut field does not check the code. It only fills in the amount still due
     * and moves focus to the amount field, where Enter launches the payment.
     */
    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processandoSelecaoPagamento();
            txtValorPago.selectAll();
            txtValorPago.requestFocus();
        }
    }

    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        txtTipoPagamento.grabFocus();
        txtTipoPagamento.selectAll();
    }

    private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {
        reimprimirTef();
    }

    private void jbCalculadoraActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * The confirm button next to the amount field launches the payment exactly as Enter in that
     * field does.
     */
    private void btLimparActionPerformed(java.awt.event.ActionEvent evt) {
        processarValorPagamento();
    }

    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processarValorPagamento();
        }
    }

    /**
     * All nine quick-value handlers share setarValorBotao, which reads the amount from the clicked
     * button's text.
     */
    private void btGravarActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar1ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar2ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar3ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar4ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar5ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar6ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar7ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btGravar8ActionPerformed(java.awt.event.ActionEvent evt) {
        setarValorBotao(evt);
    }

    private void btDescontoActionPerformed(java.awt.event.ActionEvent evt) {
        chamarTelaDesconto();
    }

    private void btDeliveryActionPerformed(java.awt.event.ActionEvent evt) {
        marcarDelivery();
    }

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {
        removerPagamento();
    }

    /**
     * The cancel button asks first. fecharJanela may still refuse, while a worker runs or TEF
     * payments are listed, and sairDaTela asks for a second confirmation before anything is reset.
     */
    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {
        if (MensagemUtil.confirmacao("SAIR DA TELA DE PAGAMENTOS ?")) {
            fecharJanela();
        } else {
            this.txtTipoPagamento.selectAll();
            this.txtTipoPagamento.requestFocus();
        }
    }

    /**
     * Resolves the payment type from the shortcut field only when a payment makes sense. A
     * positive amount always looks the type up. A zero or negative amount does so only when every
     * item is a bonus item and no payment has been entered yet; otherwise it returns null, which
     * callers treat as no type. Text such as 1.234,56 becomes 1.234.56 in retornaValorCampo, and
     * new BigDecimal then throws NumberFormatException, which is not caught here.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
        if (new BigDecimal(retornaValorCampo(this.txtValorPago)).compareTo(BigDecimal.ZERO) == 1) {
            TipoPagamento tp = null;
            try {
                tp = retornaTipo();
            } catch (Exception ex) {

                // When retornaTipo fails, null is returned.
                MensagemUtil.mensagemGrande(ex.getMessage());
            }
            return tp;
        } else {
            if (quantidadeItens == quantidadeItensBonificacao) {
                if (tableModel.getData().isEmpty()) {
                    TipoPagamento tp = null;
                    try {
                        tp = retornaTipo();
                    } catch (Exception ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                    return tp;
                } else {
                    return null;
                }
            } else {

                return null;
            }
        }
    }

    /**
     * Centers the given dialog, makes it modal, brings it to the front and shows it. Because it is
     * modal, setVisible returns only after that dialog closes, so code after a call sees the
     * dialog's result.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Change is recomputed only for sales that are not ORCAMENTO; an orçamento keeps the static
     * VALOR_TROCO from before. The value is shown in blue when zero or positive and in red when
     * negative, rounded HALF_DOWN to cents, and is also written to FormGourmet's total field.
     * Example: 12.345 is a tie and rounds down to 12,34, while 12.346 becomes 12,35.
     */
    public void calcularTroco(BigDecimal valor) {
        if (!this.vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            VALOR_TROCO = BigDecimal.ZERO;
            VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
        }
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new java.awt.Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
        FormGourmet.getInstancia().txtValorTotal.setText("TROCO R$ " + VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    }

    /**
     * Same display as calcularTroco, but it recomputes the change for every sale type and leaves
     * FormGourmet's total field unchanged.
     */
    public void calcularTrocoComTaxa(BigDecimal valor) {
        VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new java.awt.Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        } else {

            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        }
    }

    /**
     * Resets the total, change and amount to 0,00. The static labels reached here belong to the
     * newest dialog.
     */
    public void limparFormulario() {
        lbTotal.setText("0,00");
        lbTroco.setText("0,00");
        txtValorPago.setText("0,00");
    }

    /**
     * Makes the amount field read-only while it keeps its normal colors. setEnabled(false), used
     * while a payment is processed, switches to the grey disabled text color set in
     * initComponents.
     */
    public void desabilitaTexto() {
        this.txtValorPago.setEditable(false);
    }

    /**
     * Closes the sale only when both pre-checks pass: no boleto payment without a client, and no
     * card-data payment without an authorization code. The table rows become the sale's payment
     * list. Delivery verification flags are set per configuration, each cheque creates its
     * receivable, and the sale is totalled again before the matching finalizer runs; a result of 1
     * leads to finalizaVenda. Any exception closes the processing indicator, is logged and shown,
     * and re-enables the amount field so the operator can retry.
     */
    public void fecharVenda() {
        if (verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
            try {
                vendaFechamento.setVendaPagamentoList(tableModel.getData());
                // With delivery verification on, the sale is marked as not yet verified, and the
                // item totals are also checked only when verification is not per item. With it
                // off, the item totals are always checked.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()) {
                    vendaFechamento.setVerificadoItensEntrega(false);
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                        vendaFechamento.verificarItensVendaTotal();
                        vendaFechamento.setVerificadoItensEntrega(false);
                    }
                } else {
                    vendaFechamento.verificarItensVendaTotal();
                }
                // Every registered cheque creates its receivable at this point, before the payment
                // list is checked for emptiness.
                this.vendaFechamento.getCheques().stream().forEach(cheque -> {
                    cheque.criarContaReceber();
                });
                if (!this.vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    // The amount field is disabled while the finalizer runs and re-enabled
                    // afterwards, on the exception path as well.
                    txtValorPago.setEnabled(false);
                    // Item discounts, item surcharges and totals are recomputed in that order just
                    // before finalization, so the finalizer sees values that match the payments
                    // just copied in.
                    this.vendaFechamento.calcularDescontoDosProdutos();
                    this.vendaFechamento.calcularAcrescimosDosProdutos();
                    this.vendaFechamento.totalizaVenda();
                    if (vendaFechamento.isOrcamento()) {
                        if (finalizadorOrcamento.fechar(vendaFechamento) == 1) {
                            finalizaVenda();
                        }
                    } else {
                        if (this.finalizadorDeVenda.fechar(vendaFechamento) == 1) {
                            finalizaVenda();
                        }
                    }
                    txtValorPago.setEnabled(true);
                } else {
                    MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                }
            } catch (Exception ex) {
                ProcessandoRotina.fechar();
                Logger.getLogger(FormPagamentoGourmet.class
                        .getName()).log(Level.ERROR, null, ex);
                txtValorPago.setEnabled(true);
                DialogExcecao.show(ex);
            }
        } else {
            MensagemUtil.mensagemGrande("Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização.");
        }

    }

    /**
     * Turns the field text into a string that BigDecimal accepts. An empty field gives "0.0";
     * otherwise the decimal comma becomes a dot, so "12,50" becomes "12.50". Whitespace-only text
     * trims to an empty string, which new BigDecimal rejects.
     */
    public String retornaValorCampo(SJTextFieldPlaceholder text) {
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

    /**
     * Reads the amount, rounded HALF_DOWN to cents, so 12.345 becomes 12.34. For a type offered
     * only from a minimum sale value, amounts below that value are refused with a message;
     * otherwise the payment goes to the LancarPagamento worker. The amount is captured here, so
     * callers can clear the field right after the call without changing the payment.
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(2, RoundingMode.HALF_DOWN);
        if (tipoPagamento.getExibirPorValorVotal()) {
            if (valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0) {
                finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
            } else {
                MensagemUtil.mensagemGrande("Tipo de pagamento permitido somente para operações com valor maior ou igual "
                        + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
            }
        } else {
            finalizarLancamentoDoPagamento(valorPago, tipoPagamento);
        }
    }

    /**
     * Starts a new worker for each payment. execute returns at once and the payment is added on
     * the worker thread. The static singleton is passed as the Pagamento that the voucher and
     * charge helpers receive.
     */
    private void finalizarLancamentoDoPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws HeadlessException {
        LancarPagamento lancarPagamento = new LancarPagamento(valorPago, tipoPagamento, formFormaPagamento);
        lancarPagamento.execute();
    }

    /**
     * LancarPagamento reads these three values after the voucher dialog it opened returns, and a
     * payment is added only when retorno is true.
     */
    @Override
    public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
        this.pagamentoTrocaDevolucaoValidado = retorno;
        this.valor = valor;
        this.devolucao = devolucao;
    }

    /**
     * Callback from the seller search opened in verificarVendedor. The chosen user becomes the
     * sale's seller.
     */
    @Override
    public void informarVendedor(Usuario usuario) {
        this.vendaFechamento.setarVendedorDaVenda(usuario);
    }

    /**
     * With a shortcut typed, the button's value is written and the payment is launched at once.
     * With the shortcut field empty, the first tile is asked to select its type through
     * informaPagamento and the value is only written; the payment is not launched here. With no
     * tiles at all, the operator is asked for a type.
     */
    private void setarValorBotao(ActionEvent evt) {
        if (this.txtTipoPagamento.getText().trim().length() > 0) {
            lancarValorAutomatico(evt);
            processarValorPagamento();
        } else {
            List<Component> comp = Arrays.asList(panelPagamentos.getComponents());
            if (!comp.isEmpty()) {
                // exibirTipossPagamento adds only PagamentoSelecaoGourmet tiles to
                // panelPagamentos, so this cast holds.
                PagamentoSelecaoGourmet tp = (PagamentoSelecaoGourmet) comp.get(0);
                tp.informaPagamento();
                lancarValorAutomatico(evt);
            } else {
                MensagemUtil.mensagemGrande("INFORME O TIPO DE PAGAMENTO");
                focoCampoTipoPagamento();
            }
        }
    }

    /**
     * Example: the button labelled 150 writes 150,00 into the amount field.
     */
    private void lancarValorAutomatico(ActionEvent evt) {
        JButton botao = (JButton) evt.getSource();
        txtValorPago.setText(botao.getText().trim() + ",00");
        txtValorPago.requestFocus();
        txtValorPago.selectAll();
    }

    /**
     * Adds one payment on a SwingWorker thread. doInBackground blocks closing, disables the
     * fields, adjusts the sale to the type's rules and adds the payment through the sale, the pin
     * pad or the voucher dialog. done() then runs on the event dispatch thread and restores the
     * fields and focus. Exceptions are shown with DialogExcecao inside doInBackground.
     */
    class LancarPagamento extends SwingWorker<Void, Void> {

        /**
         * Not final, because the credit rule sets it to zero when it refuses the amount, and a
         * validated voucher replaces it with the voucher value.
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
            // Closing and both fields stay locked for the whole run; done() undoes all three.
            podeFechar = false;
            txtValorPago.setEnabled(false);
            txtTipoPagamento.setEnabled(false);
            // The surcharge and discount rules compare with getValorTotal. Example: with a total
            // of 100.00, typing 110.00 on a type that adds surcharges gives an excess of 10.00,
            // and typing 90.00 on a type that discounts gives 10.00 off.
            if (valorPago.compareTo(vendaFechamento.getValorTotal()) == 1 && tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
                aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal()));
            }
            if (valorPago.compareTo(vendaFechamento.getValorTotal()) == -1 && tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
                aplicarDescontoPorTipoPagamento(vendaFechamento.getValorTotal().subtract(valorPago));
            }
            // Credit rule. With a client and a credit-using type, an amount above the client's
            // credit is set to zero unless every item is a bonus item. Without a client, a credit
            // type always yields zero. A zeroed amount adds nothing below, except the zero payment
            // allowed for all-bonus sales.
            if (vendaFechamento.getCliente() != null) {
                if (tipoPagamento.getUsarCreditoCliente()) {
                    if (valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0) {
                        if (quantidadeItens != quantidadeItensBonificacao) {
                            MensagemUtil.mensagemGrande("Valor para pagamento é maior que o valor de crédito<br/>Só é possivel pagar o valor de crédito do cliente!");
                            valorPago = BigDecimal.ZERO;
                            txtValorPago.grabFocus();
                            txtValorPago.selectAll();
                        }
                    }
                }
            } else {
                if (tipoPagamento.getUsarCreditoCliente()) {
                    valorPago = BigDecimal.ZERO;
                }
            }
            VendaPagamento vp = new VendaPagamento();
            // On a closed sale, a type that asks for card data opens the authorization dialog on
            // the new payment. A blank code only warns here; fecharVenda later refuses to close
            // while such a payment lacks its code.
            if (tipoPagamento.getSolicitarDadosCartao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
                ChamarDialog.chamar(janela, true);
                if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                    MensagemUtil.mensagemGrande("Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
                }
            }
            // Fee copied from the type. It is subtracted from the amount for the change
            // calculation and, when the payment is removed, from the sale's fee total.
            vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());
            // Cancelling the prompt or leaving the reference empty stores a marker with the
            // logged-in username instead, so on a closed sale every payment of this type carries a
            // reference.
            if (tipoPagamento.getInformar_referencia() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
                if (StringUtils.isNotBlank(referencia)) {
                    vp.setReferencia(referencia);
                } else {
                    vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                }
            }
            vp.setVenda(vendaFechamento);
            vp.setTipoPagamento(tipoPagamento);
            // If the sale already holds an equal payment, RemoveTipoPagamentoVenda first removes
            // payments of this type from the sale, so the new payment takes the old one's place.
            if (validaPagamentoExistenteVenda.existePagamentoIgual(vendaFechamento, vp)) {
                removeTipoPagamentoVenda.remover(vendaFechamento, tipoPagamento);
            }

            // Example: typing 50.00 with a fee of 2.00 passes 48.00 to calcularTroco.
            calcularTroco(valorPago.subtract(vp.getValorTaxa()));
            try {
                // Return-voucher branch. The shared validation fields are reset, and the voucher
                // dialog gets this payment and the Pagamento reference. Only a validated voucher
                // adds a payment, for the voucher amount made exact to two decimals rather than
                // the amount typed.
                if (tipoPagamento.getPagamentoVendaDevolucao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                    valor = BigDecimal.ZERO;
                    pagamentoTrocaDevolucaoValidado = false;
                    devolucao = null;
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                        vp.setTipoPagamento(tipoPagamento);
                        vp.setValor(valorPago);
                        try {
                            janela = FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia();
                            FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia().setar(this.janelaPagamento, vp);
                            ChamarDialog.chamar(janela, true);

                            if (pagamentoTrocaDevolucaoValidado) {
                                vp.setValor(valor);
                                vp.setVendaDevolucao(devolucao);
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
                } else {
                    // On a closed sale, a charge-creating type starts a separate
                    // VendaCriarCobrancaIntegracao worker and clears FormPrincipal.PIX_PDV. The
                    // payment itself is still added below.
                    if (vp.getTipoPagamento().getCriarCobrancaIntegracao() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                        NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento com cobrança, processando..");
                        FormPrincipal.PIX_PDV = false;
                        VendaCriarCobrancaIntegracao vendaCriarCobrancaIntegracao = new VendaCriarCobrancaIntegracao(vp, this.janelaPagamento);
                        vendaCriarCobrancaIntegracao.execute();
                    }
                    if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            // The pin pad is used only when the type is TEF, TEF is active on the
                            // type and for the company, the workstation has a TEF station and the
                            // sale is closed. Otherwise the sale records the payment directly.
                            if (tipoPagamento.getTipoTef() && tipoPagamento.getVendaAtivarTef() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()
                                    && FormPrincipal.TEF_ESTACAO_TRABALHO != null && vendaFechamento.fechada()) {
                                pagarNoPinPad(valorPago, vp);
                            } else {
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                            }
                            NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento adicionado..");
                        } catch (Exception e) {
                            DialogExcecao.show(e);
                        }
                    } else {
                        // A zero amount adds a payment only for all-bonus sales; otherwise nothing
                        // is added and no message is shown.
                        if (quantidadeItens == quantidadeItensBonificacao) {
                            vp.setTipoPagamento(tipoPagamento);
                            try {
                                vendaFechamento.processaPagamento(getInstancia(), valorPago, vp);
                                NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento adicionado..");
                            } catch (Exception e) {
                                DialogExcecao.show(e);
                            }
                        }

                    }
                    // In this branch the table is reloaded from the sale whether or not a payment
                    // was added.
                    listarPagamentos();
                }
            } catch (Exception e) {
                DialogExcecao.show(e);
            }
            return null;
        }

        @Override
        protected void done() {
            // Runs on the event dispatch thread after doInBackground, also when it failed. It
            // reopens closing and the fields and returns focus to the shortcut field for the next
            // payment.
            podeFechar = true;
            txtTipoPagamento.setEnabled(true);
            txtValorPago.setEnabled(true);
            txtTipoPagamento.setEnabled(true);
            txtTipoPagamento.grabFocus();
            txtTipoPagamento.selectAll();
        }

    }

    /**
     * Called when a finalizer returns 1. For a sale that is not an orçamento, integrated charges
     * are created and transmitted; a failure is shown and the closing continues. Then a fiscal
     * document is issued: if any payment's type issues NFC-e at the PDV, only through
     * gerarNFCeVenda and only when the emission parameter is on; otherwise through emitirNFCe and
     * its limits. Orçamentos skip both steps.
     */
    public void finalizaVenda() {
        if (!vendaFechamento.isOrcamento()) {
            if (vendaFechamento.possuiCobranca()) {
                try {
                    ContaReceberAdicionarCobrancaIntegrada.criar(vendaFechamento);
                    TransmitirCobrancaIntegracao transmitirCobrancaIntegracao = new TransmitirCobrancaIntegracao(vendaFechamento, true);
                    transmitirCobrancaIntegracao.enviar();
                } catch (Exception e) {
                    DialogExcecao.show(e);
                    System.err.println("Houve um probleminha ao transmitir uma cobrança \n" + e.getMessage());
                }
            }

            NotifyManager.sucesso(FormGourmet.getInstancia(), "Venda fechada...");
            if (vendaFechamento.getVendaPagamentoList().stream().filter(p -> p.getTipoPagamento().getGerarNFCeNoPDV()).count() > 0) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                    gerarNFCeVenda();
                }
            } else {
                emitirNFCe();
            }
        }

        // The reset runs for orçamentos too, leaving FormGourmet ready for the next sale. The
        // singleton is then cleared and the dialog disposed.
        FormGourmet.getInstancia().limparFormulario();
        FormGourmet.getInstancia().focoPanelPadrao();
        FormGourmet.ULTIMA_VENDA_CANCELADA = false;
        this.janela = null;
        formFormaPagamento = null;
        dispose();
    }

    /**
     * Returns the static change label lbTroco. Its setter replaces that label, which redirects
     * every later write made by calcularTroco.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        lbTroco = jlTotalPamento;
    }

    /**
     * Returns the static total label. Its setter redirects the later writes made by
     * processarValores, removerPagamentos and informarDesconto.
     */
    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        lbTotal = jlTotalVenda;
    }

    /**
     * Shows the client's name only when the sale has a client. It never sets the label back to the
     * initial CONSUMIDOR FINAL text.
     */
    public void setaDadosClienteVenda() {
        if (vendaFechamento.getCliente() != null) {
            lbNomeCliente.setText("CLIENTE : " + vendaFechamento.getCliente().getRazaoSocial());
            lbNomeCliente.setVisible(true);
        }
    }

    /**
     * When the company asks for the document type at closing, FormPrincipal.tipoDocumento picks
     * the emitter: 1 for EmissorNFCe, 2 for EmissorNFePDV, and any other value issues nothing. The
     * value is then reset to 0 so the choice does not carry over to the next sale. Otherwise an
     * NFC-e is always issued.
     */
    public void gerarNFCeVenda() {
        NotifyManager.sucesso(FormGourmet.getInstancia(), "Emitindo NF-e/NFC-e");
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
     * Applies the company's emission rules in order, and does nothing when the company does not
     * issue NFC-e. A document type of 2 already chosen issues at once. Otherwise the hourly limit,
     * then the daily value limit, then the all-sales parameter decide. When the value limit is
     * reached or the parameter is off, this dialog is hidden and FormGerarNFCeGourmet opens
     * modally instead.
     */
    public void emitirNFCe() {
        if (FormPrincipal.EMPRESA.isEmiteNFCe()) {
            if (FormPrincipal.tipoDocumento == 2) {
                gerarNFCeVenda();
            } else {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
                    // Compares whole hours. With a limit of 22, a sale at 22:45 still issues
                    // because the hour is 22, while one at 23:00 only writes a warning to standard
                    // error.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv().intValue() >= LocalDateTime.now().getHour()) {
                        gerarNFCeVenda();
                    } else {
                        System.err.println("##--->> Alerta de emissão de NFC-e<br/>Horário não habilitado para emissão de documento fiscal.");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                    // Issues only while the configured daily value is strictly above what
                    // ValorNotaFiscalEmitidaMesAno.diaAtual reports. Example: with a limit of
                    // 5000.00, a day with 4999.99 issued still issues, and a day with 5000.00
                    // issued does not.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(ValorNotaFiscalEmitidaMesAno.diaAtual()) == 1) {
                        gerarNFCeVenda();
                    } else {
                        this.setVisible(false);
                        janela = FormGerarNFCeGourmet.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    }
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas()) {
                        gerarNFCeVenda();
                    } else {
                        this.setVisible(false);
                        janela = FormGerarNFCeGourmet.getInstancia();
                        ChamarDialog.chamar(janela, true);
                    }
                }
            }
        }
    }

    /**
     * Reloads the table from the sale's payment list; fecharVenda later copies the table back into
     * the sale.
     */
    public void listarPagamentos() {
        tableModel.setData(vendaFechamento.getVendaPagamentoList());
    }

    /**
     * Drops the sale and the singleton and disposes the dialog, without the FormGourmet reset that
     * sairDaTela performs.
     */
    public void fecharFormulario() {
        this.janela = null;
        formFormaPagamento = null;
        this.vendaFechamento = null;
        dispose();
    }

    /**
     * Applies defaults. A client with a default payment type has that type launched with the
     * amount currently in the field, and a client with a default seller gets that seller on the
     * sale. With no client, the service order's payment type is launched instead. Resetting the
     * field to 0,00 right after the launch does not change the payment, because
     * adcionaTipoPagamento has already read the amount.
     */
    public void verificarClienteFormaPagamentoVendedorPadrao() {
        if (this.vendaFechamento.getVendaComCliente()) {
            if (this.vendaFechamento.getCliente().getUsarTipoPagamentoPadrao()) {
                if (this.vendaFechamento.getCliente().getTipoPagamentoPadrao() != null) {
                    TipoPagamento tipoPagamento = this.vendaFechamento.getCliente().getTipoPagamentoPadrao();
                    adcionaTipoPagamento(tipoPagamento);
                    txtValorPago.setText("0,00");
                    txtValorPago.grabFocus();
                }
            }
            if (this.vendaFechamento.getCliente().getUsarVendedorPadrao()) {
                if (this.vendaFechamento.getCliente().getVendedorPadrao() != null) {
                    this.vendaFechamento.setUsuario(this.vendaFechamento.getCliente().getVendedorPadrao());
                }
            }
        } else {
            if (this.vendaFechamento.getOrdemServico() != null) {
                if (this.vendaFechamento.getOrdemServico().getTipoPagamento() != null) {
                    TipoPagamento tipoPagamento = this.vendaFechamento.getOrdemServico().getTipoPagamento();
                    adcionaTipoPagamento(tipoPagamento);
                    txtValorPago.setText("0,00");
                    txtValorPago.grabFocus();
                }
            }
        }
    }

    /**
     * Removes the selected row after confirmation; without a selection nothing happens. Payments
     * that come from partial payments can never be removed. A payment included in an orçamento
     * needs either the company option or the user's group permission. All other payments are
     * removed. In every confirmed case focus returns to the amount field.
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
     * Same removal rules, applied to a payment passed in directly instead of the table selection.
     */
    public void removerPagamento(VendaPagamento vendaPagamento) {
        if (MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?") == JOptionPane.YES_OPTION) {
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
     * If any listed payment charges its fee on the sale total, one payment cannot be taken out
     * alone. After authorization, the chosen payment is cancelled on the pin pad when its type is
     * TEF, the whole list is cleared, and the fee total is taken off the sale's total. Otherwise
     * only the chosen payment is cancelled and removed, and its own fee comes off the fee total.
     * Example: a fee total of 4.50 and a removed payment with a fee of 1.50 leave 3.00.
     */
    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {
        if (this.tableModel.getData().stream().filter(p -> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda() || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count() > 0) {
            MensagemUtil.mensagemGrande("Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
            if (ChamarDialog.confirmarAutorizacao()) {
                if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                    VendaPagamentoAscionarPinPadCancelamento.ascionar(vendaPagamento);
                }
                vendaFechamento.setVendaPagamentoList(new ArrayList<>());
                // The fee total is subtracted from valorTotal before it is zeroed; zeroing it
                // first would leave nothing to subtract.
                vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
            }
        } else {
            if (vendaPagamento.getTipoPagamento().getVendaAtivarTef()) {
                VendaPagamentoAscionarPinPadCancelamento.ascionar(vendaPagamento);
            }
            vendaFechamento.removerPagamento(vendaPagamento);
            if (vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO) == 1) {
                vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
            }
        }
        NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento removido...");
        listarPagamentos();
        processarValores();
    }

    /**
     * Refreshes the amount due, the displayed total and the change. The amount due is clamped at
     * zero, so an overpaid sale shows 0,00. Example: a total of 100.00, a surcharge of 10.00, a
     * discount of 5.00 and partial payments of 20.00 show a total of 85,00.
     */
    public void processarValores() {
        BigDecimal valorPg = vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
        if (valorPg.compareTo(BigDecimal.ZERO) < 0) {
            valorPg = BigDecimal.ZERO;
        }
        txtValorPago.setText(valorPg.toString().replace(".", ","));
        // Rounds HALF_DOWN here, while removerPagamentos shows the same total with DOWN. So 85.557
        // reads 85,56 here and 85,55 there.
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
        calcularTroco(BigDecimal.ZERO);
    }

    private void setarValorPagamentoComCreditoCliente(TipoPagamento tipoPagamento) {
        if (this.vendaFechamento.getCliente() != null) {
            BigDecimal valorPagamentoCreditoCliente = vendaFechamento.totalVendaTotalizada().multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.DOWN);
            if (valorPagamentoCreditoCliente.compareTo(this.vendaFechamento.getCliente().getValorCredito()) <= 0) {
                txtValorPago.setText(String.valueOf(valorPagamentoCreditoCliente.setScale(2, RoundingMode.DOWN)).replace(".", ","));
            } else {
                txtValorPago.setText(String.valueOf(this.vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
            }
        } else {
            MensagemUtil.mensagemGrande("Tipo de pagamento usado para abater crédito do cliente,<br/>Mas a venda em operação não possui cliente.");
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Shows the client's credit truncated to cents, for example 10.129 as 10,12. Without a client
     * the label is emptied.
     */
    public void processarCreditoCliente() {
        if (vendaFechamento.getCliente() != null) {
            txtCreditoCliente.setText("Crédito Cliente : " + String.valueOf(vendaFechamento.getCliente().getValorCredito().setScale(2, RoundingMode.DOWN)).replace(".", ","));
        } else {
            txtCreditoCliente.setText(null);
        }
    }

    /**
     * Item discounts and surcharges are removed first, so the new discount replaces any earlier
     * adjustment instead of adding to it.
     */
    private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
        VendaAplicaDescontoPorTipoDePagamentoPDV.aplicarDesconto(vendaFechamento, valor);
    }

    /**
     * After the item adjustments are cleared, CalculaPorcentagem turns the sale total and the
     * excess into valorAcrescimos. That value, not the raw excess, goes to the item surcharge
     * helper.
     */
    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();
        vendaFechamento.removerDescontoItens();
        vendaFechamento.removerAcrescimoItens();
        BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(this.vendaFechamento.getValorTotal(), valor);
        VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
    }

    /**
     * Counts the bonus items and all items of the sale. informarDesconto calls it near its end.
     */
    public void verificarItensBonificacao() {
        quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter(vp -> vp.getBonificacao()).count();
        quantidadeItens = vendaFechamento.getVendaProdutoList().size();
    }

    /**
     * Opens the cheque form for the selected payment when its type registers cheques and
     * verificaChequeRegistrado accepts the payment's value; otherwise a message says a cheque with
     * that value exists. The due date is today plus the type's day interval, for example 30 days
     * from today for an interval of 30.
     */
    private void registrarCheque() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getCriarRegistroCheque()) {
                if (vendaFechamento.verificaChequeRegistrado(vendaPagamento.getValor())) {
                    janela = FormRegistroCheque.getInstancia();
                    FormRegistroCheque.getInstancia().venda = vendaFechamento;
                    FormRegistroCheque.txtValor.setText(CampoUtil.converteBigDecimal2String(vendaPagamento.getValor()));
                    FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(vendaPagamento.getTipoPagamento().getIntervaloDias().intValue())));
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
     * Installments are shown only for types with more than one installment.
     */
    private void exibirParcelamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            if (vendaPagamento.getTipoPagamento().getParcelas().intValue() > 1) {
                janela = FormVendaDivisaoFormaPagamento.getInstancia();
                FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                ChamarDialog.chamar(janela, true);
                this.txtValorPago.grabFocus();
                this.txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Forma de pagamento não está classificada para dividir/parcelar");
            }
        }
    }

    /**
     * fireTableDataChanged makes the table repaint the reference edited in the dialog.
     */
    private void alterarReferenciaDoPagamento() {
        VendaPagamento vendaPagamento = tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            janela = FormVendaPagamentoAlterarReferencia.getInstancia();
            FormVendaPagamentoAlterarReferencia.getInstancia().setarDados(vendaPagamento);
            ChamarDialog.chamar(janela, true);
            tableModel.fireTableDataChanged();
        }
    }

    private void verificarPagamentoSelecionado() {
        if (vendaFechamento != null) {
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
            if (tipoPagamento != null) {
                if (this.tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()) {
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
     * On a closed sale, a cheque type first opens the cheque form prefilled with the amount and
     * due date, and the payment is added only if the number of cheques grew while the modal form
     * was open. The amount given to the form keeps three decimals and a dot, for example 45.500.
     * Other types are added directly. The field is reset to 0,00 after adcionaTipoPagamento has
     * read it.
     */
    private void processarPagamentoDaVenda(TipoPagamento tipoPagamento, int totalCheques) {
        if (tipoPagamento.getCriarRegistroCheque() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            janela = FormRegistroCheque.getInstancia();
            FormRegistroCheque.getInstancia().venda = vendaFechamento;
            FormRegistroCheque.getInstancia().tipoPagamento = tipoPagamento;
            BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(3, RoundingMode.HALF_DOWN);
            FormRegistroCheque.txtValor.setText(valorPago.toString());
            FormRegistroCheque.txtVencimento.setDate(DataUtil.asDate(LocalDate.now().plusDays(tipoPagamento.getIntervaloDias().intValue())));
            ChamarDialog.chamar(janela, Boolean.TRUE);
            if (vendaFechamento.getCheques().size() > totalCheques) {
                adcionaTipoPagamento(tipoPagamento);
                this.txtValorPago.setText("0,00");
                this.txtValorPago.selectAll();
            } else {
                MensagemUtil.mensagemGrande("Foi selecionado uma forma de pagamento cheque, porém o cheque não foi registrado!");
            }
        } else {
            adcionaTipoPagamento(tipoPagamento);
            this.txtValorPago.setText("0,00");
            this.txtValorPago.selectAll();
        }
    }

    /**
     * Returns false only when the sale has no client and some listed payment generates a boleto.
     */
    private boolean verificarPagamentoBoleto() {
        if (this.vendaFechamento.getCliente() == null) {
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
     * Returns true when no listed payment of a card-data type lacks its authorization code. This
     * checks getCodigoAutorizacao, the field filled by the card-code dialog; the TEF path checks
     * getCodigoAutorizacaoCartao instead.
     */
    private boolean verificarPagamentosCodigoAutorizacao() {
        return tableModel.getData().stream().filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao() && !StringUtils.isNotBlank(pag.getCodigoAutorizacao())).count() == 0;
    }

    /**
     * Only payments whose type asks for card data can have their code changed.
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
     * Main entry for Enter, the confirm button, the quick-value buttons and the virtual keyboard
     * callback. Item totals are refreshed first. A chosen type is then launched, with a user
     * release first when the type demands a password on a closed sale. With no type, the sale
     * closes once the payments truncated to cents reach the total; for example, 99.999 paid
     * against 100.00 truncates to 99.99 and the sale stays open.
     */
    @Override
    public void processarValorPagamento() {
        vendaFechamento.totalizaItens();

        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        if (tipoPagamento != null) {
            if (tipoPagamento.getSolicitarSenhaAoSelecionar() && vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                // The release succeeds through an approved FormPrincipal.LIBERACAO_OPERACAO, or
                // else through the validated user's group permission to release payments. The
                // validated user is cleared only after a successful launch.
                if (ChamarDialog.validarUsuario("LIBERANDO PAGAMENTO " + tipoPagamento.getNome() + " CLIENTE "+vendaFechamento.getNomeCliente(), CampoUtil.DF2Extado(retornaValorCampo(txtValorPago)))) {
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
                    } else {
                        if (FormPrincipal.USUARIO_VALIDAR_PERMISSAO.getGrupo().getVendaLiberarPagamento()) {
                            processarPagamento(tipoPagamento);
                            ChamarDialog.limparUsuarioValidado();
                        } else {
                            MensagemUtil.mensagemUsuarioValidadoSemPermissao();
                        }
                    }
                }
            } else {
                processarPagamento(tipoPagamento);
            }
        } else {
            if (this.vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(this.vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
                this.fecharVenda();
            }
        }
    }

    /**
     * Fills in the amount due and empties the shortcut field, so the next entry starts with no
     * type.
     */
    private void focoCampoTipoPagamento() {
        this.processandoSelecaoPagamento();
        this.txtTipoPagamento.setText("");
        this.txtTipoPagamento.requestFocus();
        this.txtTipoPagamento.selectAll();
    }

    /**
     * Closes the sale when the payments truncated to cents cover the total. Otherwise it fills in
     * the amount still due, rounded HALF_UP.
     */
    public void verificaPagamentosSelecionado() {
        if (this.vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(this.vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
            this.fecharVenda();
        } else {
            txtValorPago.setText(String.valueOf(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP)).replace(".", ","));
        }
    }

    /**
     * Launches a type given by the caller instead of reading the shortcut field. The password
     * check here applies whatever the sale state and relies only on the validated user's group
     * permission. A null type goes to processarPagamento, which closes the sale if the payments
     * cover the total at three decimals.
     */
    public void processarValorPagamentoPassando(TipoPagamento tipoPagamento) {
        vendaFechamento.totalizaItens();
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
            processarPagamento(tipoPagamento);
        }
    }

    @Override
    public void removerPagamentos() {
        vendaFechamento.setVendaPagamentoList(new ArrayList<>());
        // The fee total comes off valorTotal before it is zeroed, as in confirmarRemocaoPagamento.
        // The amount, total, change and table are then redrawn from the emptied sale.
        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        txtValorPago.setText(vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        lbTotal.setText(vendaFechamento.getValorTotal().add(vendaFechamento.getValorAcrescimento()).subtract(vendaFechamento.getValorDesconto()).subtract(vendaFechamento.somaPagamentoParcial()).setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        txtValorPago.grabFocus();
        txtValorPago.selectAll();
        this.calcularTroco(BigDecimal.ZERO);
        this.listarPagamentos();
    }

    /**
     * Refused for orçamento sales in delivery mode. Otherwise, for a positive total and a user
     * group allowed to change the total, the discount form opens on this same sale object, after a
     * release dialog when that parameter is on. A zero total does nothing and shows nothing.
     */
    public void processarDesconto() {
        if (this.vendaFechamento.getModoDeliver() && this.vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            MensagemUtil.mensagemGrande("Venda em orçamento/delivery<br/>Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.");
        } else {
            if (this.vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {
                if (FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getVendaAlterarValorTotal()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarLiberacaoDescontoAcrescimos()) {
                        janela = FormLiberacaoDescontoPagamento.getInstancia();
                        ChamarDialog.chamar(janela, Boolean.TRUE);
                        if (liberacaoValidada) {
                            JDialog formularioDesconto = FormDescontoPagamentoGourmet.getInstancia();
                            FormDescontoPagamentoGourmet.getInstancia().vendaFechamento = this.vendaFechamento;
                            ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                        }
                    } else {
                        JDialog formularioDesconto = FormDescontoPagamentoGourmet.getInstancia();
                        FormDescontoPagamentoGourmet.getInstancia().vendaFechamento = this.vendaFechamento;
                        ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);
                    }
                } else {
                    MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
                }
            }
        }
    }

    /**
     * Adds one tile per type with its shortcut enabled, each at the next grid index. The layout
     * choice uses the size of the whole list, including types without a shortcut, so more than
     * eight loaded types selects the three-argument constraint. revalidate and repaint are needed
     * because the tiles are added after the panel was laid out.
     */
    private void exibirTipossPagamento() {
        long totalItens = pagamentos.size();
        pagamentos.stream()
                .filter(pag -> pag.getAtivarAtalhoTecla())
                .forEach(pag -> {
                    GridBagConstraints c = totalItens > 8 ? SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0, 1) : SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0);
                    PagamentoSelecaoGourmet txtPagamento = new PagamentoSelecaoGourmet(pag, totalItens);
                    this.panelPagamentos.add(txtPagamento, c);
                });
        panelPagamentos.revalidate();
        panelPagamentos.repaint();
        this.txtTipoPagamento.requestFocus();
        this.txtTipoPagamento.selectAll();
    }

    /**
     * Returns the first type whose shortcut equals the trimmed field text ignoring case, so "d"
     * matches a shortcut "D". The whole list is searched, so a type without a tile can still be
     * reached by its code. A blank field returns null without a message. An unknown code shows a
     * message, refocuses the field and returns null.
     */
    private TipoPagamento retornaTipo() {
        TipoPagamento tipo = null;
        if (this.txtTipoPagamento.getText().trim().length() > 0) {
            for (TipoPagamento tp : pagamentos) {
                if (tp.getAtalhoTecla().equalsIgnoreCase(this.txtTipoPagamento.getText().trim())) {
                    tipo = tp;
                    break;
                }
            }
            if (tipo != null) {
                return tipo;
            } else {
                MensagemUtil.mensagemGrande("Informe um pagamento válido");
                this.txtTipoPagamento.requestFocus();
                txtTipoPagamento.selectAll();
                return tipo;
            }
        } else {
            return tipo;
        }
    }

    /**
     * Loads a sale into the dialog and must be called before the dialog is shown. It stamps the
     * closing date, processes partial payments and pre-fills the amount and labels. It then
     * applies client or service-order defaults, shows the credit, prompts for the seller and
     * counts bonus items. Last, it records the sale type for sairDaTela.
     */
    public void informarDesconto(Venda venda) {
        logger.info("Exibindo venda na tela de pagamentos");
        this.vendaFechamento = venda;
        this.vendaFechamento.setDataFechamento(new Date());
        new CalculaPorcentagem();
        this.vendaFechamento.processarPagamentosParciais();
        // The amount is pre-filled with 0,00 when partial payments exist. Otherwise it is the full
        // total, unless the company keeps orçamento payment types and the sale already has
        // payments, in which case it is 0,00.
        if (this.vendaFechamento.somaPagamentoParcial().compareTo(BigDecimal.ZERO) == 1) {
            this.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
        } else {
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao()) {
                this.txtValorPago.setText(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            } else {
                if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
                    this.txtValorPago.setText(BigDecimal.ZERO.setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                } else {
                    this.txtValorPago.setText(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
                }
            }
        }
        BigDecimal totalCalculado = this.vendaFechamento.getValorTotal().add(this.vendaFechamento.getValorAcrescimento()).subtract(this.vendaFechamento.getValorDesconto()).subtract(this.vendaFechamento.somaPagamentoParcial());
        this.lbTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(totalCalculado));
        // With the waiter fee on, the surcharge label shows the total without surcharges and the
        // fee's percentage and amount. A discount further down in this method overwrites the same
        // label.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
            txtAcrescimos.setText("<html>Total " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.totalSemAcrescimos())
                    + "<br/>Taxa " + CampoUtil.converteBigDecimal2StringExato(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()) + "% =  " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorAcrescimento()) + "</html>");
        }
        if (!this.vendaFechamento.getVendaPagamentoList().isEmpty()) {
            listarPagamentos();
        }
        if (this.vendaFechamento.getVendaComCliente()) {
            setaDadosClienteVenda();
        }
        // The first total line shows the partial payments when there are any, otherwise the plain
        // sale total.
        if (!this.vendaFechamento.getPagamentoParciais().isEmpty()) {
            this.lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));
            this.lbValorVendaSemDescontoAcrescimos.setText("Pag. Parc. " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.somaPagamentoParcial()));
        } else {
            this.lbValorVendaSemDescontoAcrescimos.setText("Total " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorTotal()));
        }
        if (this.vendaFechamento.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) {
            txtAcrescimos.setText("Desconto " + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorDesconto()));
        }
        verificarClienteFormaPagamentoVendedorPadrao();
        processarCreditoCliente();
        if (!this.vendaFechamento.getVendedorInformado()) {
            verificarVendedor(true);
        }
        verificarItensBonificacao();
        TIPO_VENDA_OPERACAO = vendaFechamento.getTipoVenda();
    }

    /**
     * Prints both stored receipts of the selected TEF payment, the first-copy content and then the
     * second-copy content. A payment that is not TEF, or no selection, shows a message instead.
     */
    private void reimprimirTef() {
        if (this.vendaFechamento != null) {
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
                    this.txtValorPago.grabFocus();
                    this.txtValorPago.selectAll();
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
     * Marks the sale for delivery. A sale whose delivery number is 0 takes the company's current
     * delivery counter, and then EmpresaImprementaContadorDelivery.atualizar is called. A null
     * number is left alone. The table title changes to show the orçamento closing.
     */
    private void registrarEntrega() {
        txtDescricao.setText("FINALIZANDO ORÇAMENTO");
        if (vendaFechamento.getNumeroDelivery() != null) {
            if (vendaFechamento.getNumeroDelivery().equals(0)) {
                vendaFechamento.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
                EmpresaImprementaContadorDelivery.atualizar();
            }
        }
        vendaFechamento.fecharComoOrcamentoPDV();
        focoCampoTipoPagamento();

    }

    /**
     * Reverses the marking and title set by registrarEntrega. A delivery number already taken
     * stays on the sale.
     */
    private void desregistrarEntrega() {
        txtDescricao.setText("PAGAMENTOS REGISTRADOS");
        vendaFechamento.removerFecharComoOrcamentoPDV();
        focoCampoTipoPagamento();
    }

    /**
     * Only sales whose mesa is "0" may toggle delivery; a table or comanda closing is refused.
     * Each direction asks for confirmation first.
     */
    private void marcarDelivery() {
        if ("0".equalsIgnoreCase(vendaFechamento.getMesa())) {
            if (vendaFechamento.getModoDeliver()) {
                if (MensagemUtil.confirmacao("REMOVER DO MODO DELIVERY ?")) {
                    desregistrarEntrega();
                    NotifyManager.sucesso(FormGourmet.getInstancia(), "Removido marcação de delivery da operação");
                }
            } else {
                if (MensagemUtil.confirmacao("MARCAR COMO DELIVERY ?")) {
                    registrarEntrega();
                    NotifyManager.sucesso(FormGourmet.getInstancia(), "Marcado como delivery a operação");
                }
            }
        } else {
            MensagemUtil.mensagemGrande("Fechamento de comanda / mesa não pode ser marcado como delivery");
            focoCampoTipoPagamento();
        }
    }

    /**
     * Callback from the client search. It sets the client on the sale and shows the client's name.
     */
    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        this.vendaFechamento.setCliente(cliente);
        setaDadosClienteVenda();
    }

}
