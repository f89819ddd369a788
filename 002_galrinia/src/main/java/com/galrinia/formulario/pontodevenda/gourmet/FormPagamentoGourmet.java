/*
 * Drives the payment step of a point-of-sale sale in a modal, undecorated dialog shared through
 * getInstancia; informarTela and informarDesconto must run first, because most methods read
 * vendaFechamento without a null check. The user types a payment type's shortcut code and an
 * amount. processarValorPagamento resolves the type, processarPagamento checks the amount, and a
 * SwingWorker then runs adcionaTipoPagamento and lancarPagamento, which add a VendaPagamento to
 * the sale and refresh the table and totals. Once payments cover the total, fecharVenda finalizes
 * and prints in another worker, processarEmissaoDeDFe may emit a fiscal document, and
 * fecharJanelaDePagamentoTotal disposes the dialog and clears the shared instance.
 */
package com.galrinia.formulario.pontodevenda.gourmet;

import br.com.swconsultoria.clisitef.enums.Funcoes;

import com.galrinia.dto.PagamentoSelecaoGourmet;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.scrolbar.SJGridBagLayoutUtil;
import com.galrinia.formulario.componente.scrolbar.SJScrollBarUI;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTecladoVirtual;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormConfirmaGeracaoNFeNFCe;
import com.galrinia.formulario.venda.FormVendaDivisaoFormaPagamento;
import com.galrinia.formulario.venda.FormVendaPagamentoCodigoAutorizacao;
import com.galrinia.formulario.venda.devolucao.FormTipoPagamentoInformarCupomTrocaDevolucao;
import com.galrinia.formulario.venda.util.FormConfirmaPagamento;
import com.galrinia.helpers.empresa.EmpresaImprementaContadorDelivery;
import com.galrinia.helpers.nfe.CalculaNFeEmitidas;
import com.galrinia.helpers.nfe.nfce.EmissorNFCe;
import com.galrinia.helpers.nfe.nfce.EmissorNFePDV;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.FinalizaVenda;
import com.galrinia.helpers.venda.FinalizaVendaAvista;
import com.galrinia.helpers.venda.FinalizaVendaCredito;
import com.galrinia.helpers.venda.FinalizaVendaOrcamento;
import com.galrinia.helpers.venda.MotorDeImpressaoVenda;
import com.galrinia.helpers.venda.VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV;
import com.galrinia.helpers.venda.VendaAplicaDescontoPorTipoDePagamentoPDV;
import com.galrinia.helpers.venda.VendaTroco;
import com.galrinia.helpers.venda.VendaVerificarTaxaPagamento;
import com.galrinia.integracao.tef.sitef.operacao.CancelamentoChamarPindPad;
import com.galrinia.interfaces.ConfirmaGerarDFe;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.interfaces.PesquisaVendedor;
import com.galrinia.interfaces.RecebeClientePesquisa;
import com.galrinia.interfaces.TelaComPesquisaCliente;
import com.galrinia.interfaces.TelaDeVendas;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.TipoPagamento;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaDevolucao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.repositorio.TipoPagamentoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.RemoveTipoPagamentoVenda;
import com.galrinia.util.TextFieldLimit;
import com.galrinia.util.ValidaPagamentoExistenteVenda;
import com.galrinia.util.cellrenderer.MoedaCellRenderInformarCasasGrande;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.galrinia.util.cellrenderer.PagamentoParcialCellRenderer;
import com.galrinia.util.notification.NotifyManager;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CancellationException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides Pagamento, the dialog implements PesquisaVendedor, RecebeClientePesquisa and
 * ConfirmaGerarDFe, so child dialogs can call back into it. The salesperson picker calls
 * informarVendedor, the client search calls setarDadosDoCliente, and the fiscal-document
 * confirmation dialog receives this instance through informarTela and can call transmitirNota or
 * fecharJanelaDePagamentoTotal.
 */
public class FormPagamentoGourmet extends javax.swing.JDialog implements Pagamento,PesquisaVendedor,RecebeClientePesquisa,ConfirmaGerarDFe {

    private static final Logger log = LoggerFactory.getLogger(FormPagamentoGourmet.class);

    /**
     * Each of the three workers is kept in a field so that a second request made while the
     * previous run is still going is answered with a notice instead of a parallel run.
     * transmitirNota, processarPagamentoDaVenda and fecharVenda check isDone before building a new
     * worker.
     */
    private SwingWorker workerEmissaoDeNota;
    private SwingWorker workerProcessaPagamento;
    private SwingWorker<Integer,Integer> workerFechaVenda;

    /**
     * Set to true at the start of processarValorPagamento and reset by focoCampoTipoPagamento,
     * retornaTipo, normalizarPagamento and the end of lancarPagamento. While it is true, pressing
     * Enter in the value field is ignored, so holding Enter does not queue several launches.
     */
    private boolean lancandoPagamento = false;
    /**
     * Prevents finalizaVenda from printing the same sale twice. It is set on the first call and
     * cleared only by normalizarPagamento or fecharJanelaDePagamentoTotal.
     */
    private boolean fechandoVenda = false;
    /**
     * Toggled by bloquearLancamentoPix and liberarLancamentoPix through the Pagamento interface.
     * While it is true, Enter in the value field does not start another payment.
     */
    private boolean pixEmAndamento = false;

    private final VendaRepository vendaRepository;
    private final NFeRepository nFeRepository;
    private TelaDeVendas tela;
    private TelaComPesquisaCliente telaCliente;
    private VendaDevolucao devolucao;

    /**
     * These three fields are filled by retornoValidacaoPagamentoTrocaDevolucao while
     * lancarPagamento is blocked on the modal exchange-coupon dialog, and they are read right
     * after that dialog returns. lancarPagamento resets them before opening the dialog, so a
     * result from an earlier coupon is never reused.
     */
    private boolean pagamentoTrocaDevolucaoValidado = false;
    private BigDecimal valor = BigDecimal.ZERO;
    /**
     * False while a payment is being launched, a sale is being finalized or a fiscal document is
     * being transmitted. fechar does nothing while it is false, so ESC, btFechar2 and btNao cannot
     * close the dialog in the middle of those steps.
     */
    private boolean podeFechar = true;

    /**
     * Both counts come from verificarItensBonificacao. When they are equal, every product line is
     * a bonus item, and pegaPagamentoSelecionado and lancarPagamento then accept a payment of
     * zero.
     */
    private long quantidadeItensBonificacao =0;
    private long quantidadeItens = 0;
    public Boolean liberacaoValidada = false;
    /**
     * Static change value shared with other screens and written only by calcularTroco. A negative
     * value is shown in red on lbTroco. On an orçamento sale it is not recomputed, so the last
     * value written is shown again.
     */
    public static BigDecimal VALOR_TROCO = BigDecimal.ZERO;
    /**
     * fecharVenda picks one of the two finalizers by vendaFechamento.isOrcamento(). Regular sales
     * use a cash finalizer built around a credit finalizer, and orçamento sales use their own
     * finalizer. Both receive the client screen, this dialog, the sales window and the repository.
     */
    private FinalizaVenda finalizadorDeVenda = null;
    private FinalizaVenda finalizadorOrcamento = null;
    private VendaTroco vendaTroco;
    /**
     * Holds whichever child dialog was opened last (card data, exchange coupon, instalments,
     * fiscal-document confirmation), so it can be passed to ChamarDialog and to
     * FormConfirmaPagamento as parent. fecharJanelaDePagamentoTotal clears it.
     */
    private JDialog janela;
    /**
     * Backing field of getInstancia. sairDaTela and fecharJanelaDePagamentoTotal set it to null,
     * so the next getInstancia call builds a fresh dialog with fresh state instead of reusing a
     * disposed one.
     */
    private static FormPagamentoGourmet formFormaPagamento;
    /**
     * The sale being paid, set by informarDesconto and set to null by sairDaTela. Shortcut
     * handlers such as F5 and most methods dereference it directly.
     */
    public Venda vendaFechamento;
    AnnotationResolver resolver;
    /**
     * Mirrors vendaFechamento.getVendaPagamentoList through listarPagamentos. fecharVenda copies
     * the model's data back into the sale before finalizing, so at close the table is what counts.
     */
    ObjectTableModel<VendaPagamento> tableModel;
    ValidaPagamentoExistenteVenda validaPagamentoExistenteVenda;
    RemoveTipoPagamentoVenda removeTipoPagamentoVenda;
    public ETipoVenda TIPO_VENDA_OPERACAO;
    /**
     * Loaded once in the constructor, ordered for display. retornaTipo searches it by shortcut
     * code and exibirTipossPagamento builds the tiles from it, so payment types added later appear
     * only after a new dialog instance is built.
     */
    private List<TipoPagamento> pagamentos = null;
    private TipoPagamentoRepository repository = null;
    private SJTecladoVirtual tecladoVirtual;

    public FormPagamentoGourmet() {
        // initComponents must run first: the virtual keyboard, the table renderers and the key
        // bindings below all use components it creates.
        initComponents();

        // A fully transparent background on an undecorated window leaves visible only what the
        // panels paint, so the rounded and shadowed panels from initComponents show their real
        // shape.
        setBackground(new java.awt.Color(0, 0, 0, 0));

        vendaRepository = new VendaRepository();
        nFeRepository = new NFeRepository();
        // The keyboard is attached to txtValorPago and opened from jbCalculadora. Its callback is
        // processarValorPagamento, the same entry point used by Enter and btConfirmar.
        this.tecladoVirtual = SJTecladoVirtual.build(txtValorPago,1, jbCalculadora, true,() -> {processarValorPagamento();});
        this.finalizadorDeVenda = new FinalizaVendaAvista(new FinalizaVendaCredito(null));
        this.finalizadorOrcamento = new FinalizaVendaOrcamento(null);
        this.repository = new TipoPagamentoRepository();
        this.pagamentos = this.repository.getAllOrderByOrdemExibir();
        this.vendaTroco = new VendaTroco();
        this.validaPagamentoExistenteVenda = new ValidaPagamentoExistenteVenda();
        this.removeTipoPagamentoVenda = new RemoveTipoPagamentoVenda();
        resolver = new AnnotationResolver(VendaPagamento.class);
        // Each comma-separated entry is a property path followed by a column title, giving four
        // columns: type id, type name, valorPagoIntegral and the Boolean
        // originadoDePagamentoParcial. The Boolean column is drawn by PagamentoParcialCellRenderer
        // through the default-renderer-by-class bindings set below.
        this.tableModel = new ObjectTableModel(resolver,"tipoPagamento.id:Id,tipoPagamento.nome:Pagamento,valorPagoIntegral:Valor,originadoDePagamentoParcial:Parcial");
        // The sale and receipt parameters are read again each time a dialog instance is built, so
        // configuration changes are picked up the next time the payment screen opens.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosRecebimento();

        this.tbPagamentos.setRowHeight(30);
        TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
        TableCellRenderer moedaRenderer = new MoedaCellRenderInformarCasasGrande(2);
        TableCellRenderer selecaoRenderer = new PagamentoParcialCellRenderer();
        this.tbPagamentos.setDefaultRenderer(Long.class, renderer);
        this.tbPagamentos.setDefaultRenderer(Object.class, renderer);
        this.tbPagamentos.setDefaultRenderer(Boolean.class, selecaoRenderer);
        this.tbPagamentos.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbPagamentos.setModel(this.tableModel);
        // Only the first three columns get a preferred width; the partial-payment column keeps the
        // table's default.
        this.tbPagamentos.getColumnModel().getColumn(0).setPreferredWidth(40);
        this.tbPagamentos.getColumnModel().getColumn(1).setPreferredWidth(120);
        this.tbPagamentos.getColumnModel().getColumn(2).setPreferredWidth(50);

        //ESC para fechar
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // The binding is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so ESC works
        // whichever child has focus. It goes through fechar, which honours podeFechar and the
        // check for TEF payments.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FormPagamentoGourmet.this.fechar();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        //F2 desconto
        KeyStroke F2KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2,0,false);
        // F2 follows the same rule as btDesconto: a discount is refused once any payment that does
        // not come from a partial payment is in the table.
        Action F2Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chamarTelaDesconto();

            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F2KeyStroke, "VK_F2");
        this.getRootPane().getActionMap().put("VK_F2", F2Action);


        //F5 para fechar a venda
        KeyStroke F5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5,0,false);
        // F5 closes the sale only when the payments sum to at least the totalized total; otherwise
        // the key does nothing. For example, a total of 100.00 with 60.00 paid is ignored.
        Action F5Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(vendaFechamento.somaPagamento().compareTo(vendaFechamento.totalVendaTotalizada())
                        >=0){
                    fecharVenda();
                }
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F5KeyStroke, "VK_F5");
        this.getRootPane().getActionMap().put("VK_F5", F5Action);

        KeyStroke F10KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F10,0,false);
        // F10 toggles delivery mode through marcarDelivery, the same action as btDelivery and the
        // window menu item.
        Action F10Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                marcarDelivery();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(F10KeyStroke, "VK_F10");
        this.getRootPane().getActionMap().put("VK_F10", F10Action);


        // The field starts at "0" and is replaced by the amount still due when
        // focoCampoTipoPagamento or informarDesconto runs.
        this.txtValorPago.setText( "0" );
        this.txtValorPago.setSelectionStart(0);

        tbPagamentos.getParent().setBackground(new java.awt.Color(255, 255, 255));
        // With the header removed the table shows only rows; the scroll pane's column header is
        // cleared as well so no empty header strip remains.
        tbPagamentos.setTableHeader(null);
        scrollPanelPagamentos.setColumnHeader(null);

        //Faz o foco na caixa assim que terminar, utilizando invoke later
        SwingUtilities.invokeLater(() -> {
            focoCampoTipoPagamento();

        });

        //Deixando a SCROLLBAR no estilo dos Scraships. com faixa :)
        scrolPane.getVerticalScrollBar().setUI(new SJScrollBarUI());
        scrolPane.getHorizontalScrollBar().setUI(new SJScrollBarUI());
        // Runs last because it needs pagamentos loaded and panelPagamentos created.
        exibirTipossPagamento();

    }

    /**
     * allMatch is true for an empty table, so a discount is allowed before any payment. Rows that
     * came from partial payments also do not block it; any other payment does.
     */
    private void chamarTelaDesconto() {
        if(tableModel.getData().stream().allMatch(VendaPagamento::getOriginadoDePagamentoParcial)) {
            processarDesconto();
        }else{
            NotifyManager.aviso(getInstancia(),
                "Não é permitido conceder desconto após informar pagamentos\n" +
                            "Remova os pagamentos lançados para poder conceder descontos.");
            focoCampoTipoPagamento();
        }
    }

    @Override
    public void fechar() {
        // Calls made while podeFechar is false are ignored without a message.
        if(this.podeFechar){
            //Se tiver pagamento TEF lançado
            if(FormPrincipal.EMPRESA.tefAtivo()) {
                // With TEF active, any TEF payment in the table blocks leaving, because a card
                // transaction was already made. The user has to remove it first, which cancels it
                // through confirmarRemocaoPagamento.
                if(tableModel
                        .getData()
                        .stream()
                        .anyMatch(VendaPagamento::eTef)) {
                    NotifyManager.aviso(getInstancia(), "Existem pagamentos com transação TEF lançadados, favor remover para sair da tela");
                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();

                }else{
                    sairDaTela();
                }
            }else{
                sairDaTela();
            }
        }

    }

    private void sairDaTela() {
        // On confirmation the sales screen is told through tela, so tela must have been set by the
        // two-argument informarTela. The singleton and the sale references are then cleared so the
        // next opening starts from a fresh dialog.
        int ret = MensagemUtil.mensagemConfirmacao(this, "Confirma o fechamento da Tela ?<br/>Caso seja uma venda derivada de orçamento, deve-se buscar novamente!");
        if (ret == JOptionPane.OK_OPTION) {
            tela.fecharTelaPagamentos();
            formFormaPagamento = null;
            vendaTroco = null;
            vendaFechamento = null;
            this.dispose();
        }
    }


    public void verificarVendedor(Boolean pdv) {
        // The pdv argument is not read; the method only recomputes the amount due and totals and
        // returns focus to the type field.
        processarValores();
        focoCampoTipoPagamento();
    }

    /**
     * Singleton de instancia do formulário
     * @return - FormPagamentoGourmet
     */
    public static FormPagamentoGourmet getInstancia(){
        // Builds the dialog on first use, and again after sairDaTela or
        // fecharJanelaDePagamentoTotal has set the field back to null.
        if(formFormaPagamento==null){
            formFormaPagamento = new FormPagamentoGourmet();
        }
        return formFormaPagamento;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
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
        panelPrincipal = new javax.swing.JPanel();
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
        btConfirmar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        jbCalculadora = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        panelEsquerdaCentral = new javax.swing.JPanel();
        panelEsquerdaCentraltitulo = new javax.swing.JPanel();
        panelEsquerdaCentralTituloTitulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        txtDescricao = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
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
        panelPagando = new javax.swing.JPanel();
        panelPagamento = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtMensagem = new javax.swing.JLabel();
        panelQuantidadeLancada11 = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        txtTrocoTelaFinalizacao = new javax.swing.JLabel();
        txtTituloTroco1 = new javax.swing.JLabel();
        btRetornar = new com.galrinia.formulario.componente.botao.BotaoLink();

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

        // The dialog is modal and undecorated with a fixed size. Closing it only disposes it; the
        // static instance is cleared only by the methods that close the sale or leave the screen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("FECHAMENTO DE VENDAS");
        setMinimumSize(new java.awt.Dimension(805, 684));
        setModal(true);
        setUndecorated(true);
        setSize(new java.awt.Dimension(805, 684));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));

        panelPrincipal.setOpaque(false);
        // panelPrincipal holds two cards, "cardLancamento" for entering payments and
        // "cardPagamento" for the waiting screen shown while finalizing. showCard switches between
        // them by these names.
        panelPrincipal.setLayout(new java.awt.CardLayout());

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

        panelTitulo.setBackground(new java.awt.Color(255, 204, 0));
        panelTitulo.setMinimumSize(new java.awt.Dimension(50, 50));
        panelTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelTitulo.setRoundTopLeft(20);
        panelTitulo.setLayout(new java.awt.BorderLayout());

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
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

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 0, 0));
        jPanel1.setPreferredSize(new java.awt.Dimension(111, 111));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(102, 102, 102));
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

        // retornaTipo compares the trimmed text of this field, ignoring case, with each type's
        // atalhoTecla.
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
        jPanel6.setLayout(new java.awt.BorderLayout(2, 0));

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

        btConfirmar.setBackground(new java.awt.Color(51, 51, 51));
        btConfirmar.setForeground(new java.awt.Color(255, 255, 255));
        btConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btConfirmar.setToolTipText("");
        btConfirmar.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        btConfirmar.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btConfirmar.setPreferredSize(new java.awt.Dimension(70, 70));
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jPanel7.add(btConfirmar, java.awt.BorderLayout.EAST);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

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
        jPanel6.add(jbCalculadora, java.awt.BorderLayout.EAST);

        jPanel20.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel20, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        panelEsquerda.add(jPanel1, java.awt.BorderLayout.SOUTH);

        panelCentral.add(panelEsquerda, java.awt.BorderLayout.WEST);

        panelEsquerdaCentral.setOpaque(false);
        panelEsquerdaCentral.setLayout(new java.awt.BorderLayout());

        panelEsquerdaCentraltitulo.setOpaque(false);
        panelEsquerdaCentraltitulo.setPreferredSize(new java.awt.Dimension(390, 300));
        panelEsquerdaCentraltitulo.setLayout(new java.awt.BorderLayout(10, 0));

        panelEsquerdaCentralTituloTitulo.setBackground(new java.awt.Color(255, 204, 0));
        panelEsquerdaCentralTituloTitulo.setMinimumSize(new java.awt.Dimension(50, 50));
        panelEsquerdaCentralTituloTitulo.setPreferredSize(new java.awt.Dimension(50, 50));
        panelEsquerdaCentralTituloTitulo.setRoundTopRight(20);
        panelEsquerdaCentralTituloTitulo.setLayout(new java.awt.BorderLayout());

        txtDescricao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtDescricao.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtDescricao.setText("PAGAMENTOS REGISTRADOS");
        txtDescricao.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(255, 255, 255)));
        panelEsquerdaCentralTituloTitulo.add(txtDescricao, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        panelEsquerdaCentralTituloTitulo.add(btFechar2, java.awt.BorderLayout.EAST);

        panelEsquerdaCentraltitulo.add(panelEsquerdaCentralTituloTitulo, java.awt.BorderLayout.NORTH);

        panelEsquerdaCentralTituloCentro.setPreferredSize(new java.awt.Dimension(350, 350));
        panelEsquerdaCentralTituloCentro.setLayout(new java.awt.BorderLayout(10, 0));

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
        // Right-clicking a row opens the popup with remove, instalments, authorization code and
        // TEF reprint. Those actions act on the selected row of tbPagamentos.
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
        // The footer uses absolute coordinates; each panel below is placed with fixed x, y, width
        // and height, so resizing the dialog does not rearrange them.
        panelEsuqedaCentralRodape.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel21.setOpaque(false);
        jPanel21.setLayout(new java.awt.BorderLayout());

        jPanel22.setBackground(new java.awt.Color(102, 102, 102));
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
        // A 3×3 grid holds the nine quick-amount buttons. lancarValorAutomatico uses each button's
        // text as the amount, so changing the text of a button changes the amount it enters.
        jPanel23.setLayout(new java.awt.GridLayout(3, 3, 8, 8));

        btGravar.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar1.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar2.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar3.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar4.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar5.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar6.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar7.setBackground(new java.awt.Color(102, 102, 102));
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

        btGravar8.setBackground(new java.awt.Color(102, 102, 102));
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

        // The quick-amount block is 250×250 at the top left. The total, change and client boxes
        // sit to its right at x 250, stacked at y 0, 130 and 220.
        panelEsuqedaCentralRodape.add(jPanel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 250, 250));

        jPanel27.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)));
        jPanel27.setLayout(new java.awt.BorderLayout());

        jPanel28.setBackground(new java.awt.Color(102, 102, 102));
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
        lbNomeCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbNomeCliente.setText("CONSUMIDOR FINAL");
        jPanel30.add(lbNomeCliente);

        txtCreditoCliente.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCreditoCliente.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel30.add(txtCreditoCliente);

        jPanel29.add(jPanel30, java.awt.BorderLayout.CENTER);

        jPanel27.add(jPanel29, java.awt.BorderLayout.CENTER);

        panelEsuqedaCentralRodape.add(jPanel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 220, 240, 90));

        jPanel31.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(43, 131, 201)));
        jPanel31.setLayout(new java.awt.BorderLayout());

        jPanel32.setBackground(new java.awt.Color(102, 102, 102));
        jPanel32.setPreferredSize(new java.awt.Dimension(39, 39));
        jPanel32.setLayout(new java.awt.BorderLayout());

        jLabel10.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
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
        jPanel35.setLayout(new java.awt.GridLayout(3, 0));

        lbValorVendaSemDescontoAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbValorVendaSemDescontoAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbValorVendaSemDescontoAcrescimos.setText("0,00");
        jPanel35.add(lbValorVendaSemDescontoAcrescimos);

        txtAcrescimos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        txtAcrescimos.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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

        jPanel37.setBackground(new java.awt.Color(102, 102, 102));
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

        btSim.setBackground(new java.awt.Color(102, 102, 102));
        btSim.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim.setForeground(new java.awt.Color(255, 255, 255));
        btSim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_delete_36px.png"))); // NOI18N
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

        // The entry layout is the "cardLancamento" card; the name must match the string passed to
        // showCard.
        panelPrincipal.add(principal, "cardLancamento");

        panelPagando.setBackground(new java.awt.Color(255, 255, 255));
        panelPagando.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panelPagando.setOpaque(false);
        panelPagando.setLayout(new java.awt.BorderLayout());

        panelPagamento.setBackground(new java.awt.Color(255, 204, 0));
        panelPagamento.setForeground(new java.awt.Color(255, 204, 0));
        panelPagamento.setShadowColor(new java.awt.Color(43, 131, 201));
        panelPagamento.setLayout(new java.awt.BorderLayout());

        txtMensagem.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        txtMensagem.setForeground(new java.awt.Color(51, 0, 204));
        txtMensagem.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // While the waiting card is shown, finalizaVenda and transmitirNota change this label's
        // text to report progress.
        txtMensagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/gif/rotinaaguarde.gif"))); // NOI18N
        txtMensagem.setText("Finalizando...");
        txtMensagem.setPreferredSize(new java.awt.Dimension(500, 500));
        panelPagamento.add(txtMensagem, java.awt.BorderLayout.CENTER);

        panelQuantidadeLancada11.setBackground(new java.awt.Color(6, 94, 168));
        panelQuantidadeLancada11.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelQuantidadeLancada11.setForeground(new java.awt.Color(6, 94, 168));
        panelQuantidadeLancada11.setLayout(new java.awt.BorderLayout());

        txtTrocoTelaFinalizacao.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTrocoTelaFinalizacao.setText("0,00");
        txtTrocoTelaFinalizacao.setBackground(new java.awt.Color(51, 51, 51));
        txtTrocoTelaFinalizacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 48)); // NOI18N
        txtTrocoTelaFinalizacao.setForeground(new java.awt.Color(255, 255, 255));
        panelQuantidadeLancada11.add(txtTrocoTelaFinalizacao, java.awt.BorderLayout.CENTER);

        txtTituloTroco1.setBackground(new java.awt.Color(51, 51, 51));
        txtTituloTroco1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        txtTituloTroco1.setForeground(new java.awt.Color(255, 255, 255));
        txtTituloTroco1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        txtTituloTroco1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/icons/x16/color/icons8_get_cash_16px.png"))); // NOI18N
        txtTituloTroco1.setText("Valor Total do Troco");
        panelQuantidadeLancada11.add(txtTituloTroco1, java.awt.BorderLayout.PAGE_START);

        btRetornar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/acrescimo.png"))); // NOI18N
        btRetornar.setText("Retornar");
        btRetornar.setBackground(new java.awt.Color(255, 204, 0));
        btRetornar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btRetornar.setForeground(new java.awt.Color(255, 255, 255));
        btRetornar.setPreferredSize(new java.awt.Dimension(160, 30));
        btRetornar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRetornarActionPerformed(evt);
            }
        });
        panelQuantidadeLancada11.add(btRetornar, java.awt.BorderLayout.WEST);

        panelPagamento.add(panelQuantidadeLancada11, java.awt.BorderLayout.SOUTH);

        panelPagando.add(panelPagamento, java.awt.BorderLayout.CENTER);

        // The waiting card, "cardPagamento", also shows the change value written by calcularTroco
        // and a button back to the entry card.
        panelPrincipal.add(panelPagando, "cardPagamento");

        getContentPane().add(panelPrincipal, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(805, 684));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * With a type, the amount is checked before the worker starts. Types that allow overpayment
     * pass at once. Otherwise an amount above the current payments total plus the surcharge is
     * refused: with 100.00 due and 120.00 typed, compareTo returns 1 and the user is warned. Types
     * that create an integration charge on a closed sale must receive at least the processed
     * total. Without a type, the sale is closed when payments reach the totalized total, compared
     * after truncating both to three decimals.
     */
    private void processarPagamento(TipoPagamento tipoPagamento) {
        if (tipoPagamento != null) {
            // Permitir valor maior que o total da venda.
            if (tipoPagamento != null && tipoPagamento.getPermitirValorMaiorQueTotalDaVenda()) {
                processarPagamentoDaVenda(tipoPagamento);
            } else {
                // Validar valor pago
                if (CampoUtil.DF2Extado(txtValorPago.getText().trim())
                        .compareTo(vendaFechamento.totalVendaPagamentosAtuais()
                                .add(vendaFechamento.getValorAcrescimento())) == 1) {
                    NotifyManager.aviso(this, "Tipo de pagamento não permite que o valor seja maior que o total da venda.");
                    focoCampoTipoPagamento();
                } else {
                    if (tipoPagamento.getCriarCobrancaIntegracao() && this.vendaFechamento
                            .getEstadoVenda()
                            .equals(EEstadoVendaEnun.FECHADA)) {
                        if (CampoUtil
                                .retornaBigDecimalFormatado(txtValorPago.getText().trim())
                                .compareTo(vendaFechamento.getValorTotalProcessado()) >= 0) {
                            processarPagamentoDaVenda(tipoPagamento);
                        } else {
                            NotifyManager.aviso(this, "Tipo de pagamento escolhido gera uma cobrança"
                                    + "\n" + "Dessa forma é obrigado informar o valor total da venda nesse pagamento");
                            focoCampoTipoPagamento();
                        }
                    } else {
                        processarPagamentoDaVenda(tipoPagamento);
                    }
                }
            }
        } else {
            if (vendaFechamento.somaPagamento().setScale(3, RoundingMode.DOWN)
                    .compareTo(vendaFechamento.totalVendaTotalizada().setScale(3, RoundingMode.DOWN)) >= 0) {
                fecharVenda();
            }
        }
    }


    public void processandoSelecaoPagamento() {
        // Prefills the value field with the amount still due, so pressing Enter on a type launches
        // the remaining balance. It does nothing while no sale is set.
        if (vendaFechamento != null) {
            this.txtValorPago.setText(CampoUtil
                    .D2(vendaFechamento.retornarTotalParaPagamento()));
        }
    }

    private void tbPagamentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbPagamentosMouseClicked
    }//GEN-LAST:event_tbPagamentosMouseClicked

    private void menuPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoActionPerformed
        removerPagamento();
    }//GEN-LAST:event_menuPagamentoActionPerformed

    private void menuPagamentoRegistrarChequeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuPagamentoRegistrarChequeActionPerformed
    }//GEN-LAST:event_menuPagamentoRegistrarChequeActionPerformed

    private void menuExibirParcelamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuExibirParcelamentoActionPerformed
        exibirParcelamento();
    }//GEN-LAST:event_menuExibirParcelamentoActionPerformed

    private void menuFecharOrcamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuFecharOrcamentoActionPerformed
       marcarDelivery();
    }//GEN-LAST:event_menuFecharOrcamentoActionPerformed

    private void menuAlterarReferenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarReferenciaActionPerformed
    }//GEN-LAST:event_menuAlterarReferenciaActionPerformed

    private void menuAlterarCodigoAutorizacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuAlterarCodigoAutorizacaoActionPerformed
        alterarCodigoAutorizacao();
    }//GEN-LAST:event_menuAlterarCodigoAutorizacaoActionPerformed

    private void tbPagamentosKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tbPagamentosKeyPressed
        // Delete asks for confirmation before calling removerPagamento, which then shows its own
        // confirmation before removing.
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            int ok = MensagemUtil.mensagemConfirmacao("Remover pagamento ?");
            if (ok == JOptionPane.OK_OPTION) {
                removerPagamento();
            }
        }
    }//GEN-LAST:event_tbPagamentosKeyPressed

    private void txtTipoPagamentoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoPagamentoKeyPressed
        // Enter on the type field only prefills the amount and moves focus to the value field; the
        // shortcut code is looked up when the amount is confirmed.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            processandoSelecaoPagamento();
            txtValorPago.selectAll();
            txtValorPago.requestFocus();
        }
    }//GEN-LAST:event_txtTipoPagamentoKeyPressed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Returning to the entry card on open matters because the shared dialog may have been left
        // on the waiting card by an earlier finalization.
        focoCampoTipoPagamento();
        showCard("cardLancamento");
    }//GEN-LAST:event_formWindowOpened

    private void menuItemReimprimirTEFActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemReimprimirTEFActionPerformed
        reimprimirTef();
    }//GEN-LAST:event_menuItemReimprimirTEFActionPerformed

    private void jbCalculadoraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jbCalculadoraActionPerformed
    }//GEN-LAST:event_jbCalculadoraActionPerformed

    private void txtValorPagoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorPagoKeyPressed
       // The PIX and launch flags block Enter only. btConfirmar has no such check; it is disabled
       // instead while a launch runs.
       if(evt.getKeyCode()== KeyEvent.VK_ENTER && !pixEmAndamento && ! lancandoPagamento){
            processarValorPagamento();
       }
    }//GEN-LAST:event_txtValorPagoKeyPressed

    private void btGravarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravarActionPerformed
        // All nine quick-amount buttons share setarValorBotao, which reads the amount from the
        // pressed button's text.
        setarValorBotao(evt);

    }//GEN-LAST:event_btGravarActionPerformed

    private void btGravar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar1ActionPerformed
        setarValorBotao(evt);
    }//GEN-LAST:event_btGravar1ActionPerformed

    private void btGravar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar2ActionPerformed
        setarValorBotao(evt);
    }//GEN-LAST:event_btGravar2ActionPerformed

    private void btGravar3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar3ActionPerformed
        setarValorBotao(evt);
    }//GEN-LAST:event_btGravar3ActionPerformed

    private void btGravar4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar4ActionPerformed
       setarValorBotao(evt);
    }//GEN-LAST:event_btGravar4ActionPerformed

    private void btGravar5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar5ActionPerformed
        setarValorBotao(evt);
    }//GEN-LAST:event_btGravar5ActionPerformed

    private void btGravar6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar6ActionPerformed
       setarValorBotao(evt);
    }//GEN-LAST:event_btGravar6ActionPerformed

    private void btGravar7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar7ActionPerformed
       setarValorBotao(evt);
    }//GEN-LAST:event_btGravar7ActionPerformed

    private void btGravar8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGravar8ActionPerformed
        setarValorBotao(evt);
    }//GEN-LAST:event_btGravar8ActionPerformed

    private void btDescontoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDescontoActionPerformed
       chamarTelaDesconto();
    }//GEN-LAST:event_btDescontoActionPerformed

    private void btDeliveryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDeliveryActionPerformed
        marcarDelivery();
    }//GEN-LAST:event_btDeliveryActionPerformed

    private void btSimActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSimActionPerformed
       removerPagamento();
    }//GEN-LAST:event_btSimActionPerformed

    private void btNaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNaoActionPerformed
        // btNao asks first and then calls fechar, which still applies podeFechar and the TEF rule
        // and, through sairDaTela, asks a second confirmation.
        if(MensagemUtil.confirmacao("SAIR DA TELA DE PAGAMENTOS ?")){
            fechar();
        }else{
            focoCampoTipoPagamento();
        }

    }//GEN-LAST:event_btNaoActionPerformed

    private void btConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
           processarValorPagamento();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btRetornarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRetornarActionPerformed
        // Leaves the waiting card without finalizing anything and puts focus back on the amount
        // field.
        showCard("cardLancamento");
        txtValorPago.grabFocus();
    }//GEN-LAST:event_btRetornarActionPerformed

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed



    /**
     * Informa a tela de pesquisa de cliente.
     */
    public void informarTela(TelaComPesquisaCliente telaCliente) {
        this.telaCliente = telaCliente;

    }

    /**
     * Informa a tela de pesquisa de cliente e a tela de vendas.
     * @param telaCliente
     * @param tela - Tela de vendas
     */
    public void informarTela(TelaComPesquisaCliente telaCliente, TelaDeVendas tela){
        this.telaCliente = telaCliente;
        this.tela = tela;
    }


    /**
     * A positive amount resolves the typed shortcut through retornaTipo, which returns null for an
     * empty or unknown code. An amount of zero is accepted only when every item is a bonus item
     * and no payment is in the table; for example 3 items, 3 bonus, empty table. Any other case
     * refocuses the type field and returns null. If retornaTipo throws, the exception message is
     * shown and an empty new TipoPagamento is returned.
     */
    public TipoPagamento pegaPagamentoSelecionado() {
        if (new BigDecimal(retornaValorCampo(txtValorPago)).compareTo(BigDecimal.ZERO) == 1) {
            TipoPagamento tp = new TipoPagamento();
            try {
                tp = retornaTipo();
            } catch (Exception ex) {
                NotifyManager.aviso(this, ex.getMessage());
            }
            return tp;
        } else if (quantidadeItens == quantidadeItensBonificacao) {
            if (tableModel.getData().isEmpty()) {
                TipoPagamento tp = new TipoPagamento();
                try {
                    tp = retornaTipo();
                } catch (Exception ex) {
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), ex.getMessage());
                }
                return tp;
            } else {
                focoCampoTipoPagamento();
                return null;
            }
        }

        focoCampoTipoPagamento();
        return null;
    }


    /**
     * Método que irá chamar o formulário
     * @param formulario
     */
    public void chamarFormDialog(JDialog formulario) {
        // Centers the given dialog, forces it modal and shows it; setVisible blocks until that
        // dialog closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Método que irá calcular o troco e exibi-lo na tela.
     * Em vendas do tipo orçamento o troco não é recalculado.
     * @param valor - Valor pago já descontada a taxa do pagamento.
     */
    public void calcularTroco(BigDecimal valor) {
        // On orçamento sales the change is not recomputed and the earlier VALOR_TROCO is kept.
        // When change validation is on, the cap is the configured maximum or 199.99 if none is
        // set; a change of 250.00 with no maximum is reset to zero and a NegocioException is
        // thrown. lancarPagamento catches it, so that payment is not added.
        if (!vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)) {
            VALOR_TROCO = BigDecimal.ZERO;
            VALOR_TROCO = vendaTroco.calculaTrocoComTaxa(vendaFechamento, valor);
        }
        log.info("Calculando troco, valor do troco é : {}", VALOR_TROCO);
        if (FormPrincipal.EMPRESA_CONFIGURACAO.isValidarValorDeTroco()) {
            log.info("Validando valor do troco {} ", VALOR_TROCO);
            BigDecimal valorMaximoDeTroco = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getValorDeTrocoMaximo())
                    .orElse(new BigDecimal("199.99"));
            if (VALOR_TROCO.compareTo(valorMaximoDeTroco) > 0) {
                log.info("Valor do troco maior que o permitido {} ", VALOR_TROCO);
                VALOR_TROCO = BigDecimal.ZERO;
                throw new NegocioException("Valide o valor informado, o valor do troco não pode ser maior que " + CampoUtil.converteBigDecimal2StringMoedaReal(valorMaximoDeTroco));
            }
        }
        // Non-negative change is shown in blue and negative in red. The label is rounded to two
        // places with HALF_DOWN, so 12.345 shows as "12,34". The sales screen's total label is
        // overwritten with the same change text.
        if (VALOR_TROCO.compareTo(BigDecimal.ZERO) >= 0) {
            lbTroco.setForeground(new Color(0, 0, 255));
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
        } else {
            lbTroco.setForeground(Color.RED);
            lbTroco.setText(VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
            txtTrocoTelaFinalizacao.setText(CampoUtil.converteBigDecimal2StringMoedaReal(VALOR_TROCO));
        }
        FormGourmet.getInstancia().txtValorTotal.setText("TROCO R$ " + VALOR_TROCO.setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));
    }


    /**
     * Resets only the three displayed values; the sale and the payments table are left as they
     * are.
     */
    public void limparFormulario() {

        this.lbTotal.setText("0,00");
        this.lbTroco.setText("0,00");
        this.txtValorPago.setText("0,00");

    }

    /**
     * Método que irá impedir a edição do valor pago.
     */
    public void desabilitaTexto() {
        // Only editing is turned off; the field stays enabled and focusable.
        this.txtValorPago.setEditable(false);
    }

    /**
     * Método que irá finalizar o pagamento, processando a venda.
     */
    public void fecharVenda() {
        // Refuses to close when a boleto payment has no client or a card payment lacks its
        // authorization code. A finalization still running is also not restarted.
        if(verificarPagamentoBoleto() && verificarPagamentosCodigoAutorizacao()) {
            //Continuação finalização.
            if(workerFechaVenda != null && !workerFechaVenda.isDone()){
                NotifyManager.aviso(getInstancia(), "Aguarde o processamento do pagamento" );
                return;
            }
            workerFechaVenda = new SwingWorker<Integer, Integer>() {
                // doInBackground blocks closing, switches to the waiting card and copies the table
                // rows into the sale.
                @Override
                protected Integer doInBackground() throws Exception {
                    //Bloqueando o fechamento da tela durante a finalização
                    podeFechar = false;
                    showCard("cardPagamento");

                    int retorno = 0;
                    vendaFechamento.setVendaPagamentoList(tableModel.getData());

                    // With delivery verification on and per-item verification off, the whole sale
                    // is verified and the verified flag is set back to false; with both on,
                    // nothing is verified here. With delivery verification off, all items are
                    // verified.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntrega()) {
                        vendaFechamento.setVerificadoItensEntrega(false);

                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaVerificaVendaEntregaItem()) {
                            vendaFechamento.verificarItensVendaTotal();
                            vendaFechamento.setVerificadoItensEntrega(false);
                        }

                    } else {
                        vendaFechamento.verificarItensVendaTotal();
                    }

                    //Se houver pagamento para finalizar a venda.
                    if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {

                        txtValorPago.setEnabled(false);

                        //Ajustar , os acréscimos e descontos dos produtos. (Agrupando , se for o caso)
                        vendaFechamento.calcularDescontoDosProdutos();
                        vendaFechamento.calcularAcrescimosDosProdutos();

                        //FINALIZAÇÃO DE FATO DA VENDA.
                        vendaFechamento.totalizaVenda();

                        if (vendaFechamento.isOrcamento()) {
                            //Gravando a venda como orçamento.
                            log.info("Finalizando venda como orçamento");

                            // A finalizer returning 1 means the sale was recorded; only then is
                            // finalizaVenda run to print it.
                            retorno = finalizadorOrcamento.fechar(telaCliente, FormPagamentoGourmet.getInstancia(),
                                    (Window) tela, vendaFechamento, vendaRepository);
                            if (retorno == 1) {
                                finalizaVenda();
                            }

                        } else {
                            //Finalizando venda Normal.
                            log.info("Finalizando venda como venda");

                            retorno = finalizadorDeVenda.fechar(telaCliente, FormPagamentoGourmet.getInstancia(),
                                    (Window) tela, vendaFechamento, vendaRepository);
                            if (retorno == 1) {
                                finalizaVenda();
                            }
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Informe no mínimo uma forma de pagamento :)");
                        FormPagamentoGourmet.this.showCard("cardLancamento");
                    }

                    return retorno;
                }

                @Override
                protected void done() {
                    try {
                        // get() rethrows anything raised in doInBackground, caught below and
                        // shown. On 1, a regular sale goes on to fiscal emission and an orçamento
                        // closes the dialog directly; any other result returns to payment entry.
                        // The finally block always re-enables closing and the entry fields.
                        int retorno = get();
                        if (retorno == 1 && !vendaFechamento.isOrcamento()) {
                            processarEmissaoDeDFe();
                        } else if (retorno == 1 && vendaFechamento.isOrcamento()) {
                            fecharJanelaDePagamentoTotal();
                        } else {
                            showCard("cardLancamento");
                            liberarCampoLancamentoPag(true);
                        }
                    } catch (Exception ex) {
                        log.error("Erro ao finalizar venda", ex);
                        NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Ocorreu um erro ao finalizar a venda : " + ex.getMessage());
                    } finally {
                        podeFechar = true;
                        txtValorPago.setEnabled(true);
                        liberarCampoLancamentoPag(true);
                    }
                }
            };
            workerFechaVenda.execute();
        } else {
            // Both checks share one message. lancandoPagamento is cleared because the entry path
            // that led here had set it.
            NotifyManager.aviso(getInstancia(), "Existe pagamento que gera boletos, mas a venda está sem cliente<br/>Ou pagamentos cartão sem cód. de autorização.");
            lancandoPagamento = false;
            showCard("cardLancamento");

        }
    }

    public String retornaValorCampo(SJTextFieldPlaceholder text) {
        // Turns the Brazilian decimal comma into a dot so the text parses as BigDecimal: "12,50"
        // becomes "12.50". An empty field reads as "0.0".
        if (text.getText().length() > 0) {
            return text.getText().replace(",", ".").trim();
        } else {
            return "0.0";
        }
    }

    /**
     * Método que adicionará o tipo  de pagamento no formulário
     */
    public void adcionaTipoPagamento(TipoPagamento tipoPagamento) {
        try {
            // The amount is fixed to two decimals with HALF_DOWN before any rule runs, so 10.125
            // becomes 10.12.
            final BigDecimal valorPago = new BigDecimal(retornaValorCampo(txtValorPago)).setScale(2, RoundingMode.HALF_DOWN);

            //Regra somente se não for orçamento
            if(!vendaFechamento.isOrcamento()) {
                // Outside orçamentos, static PIX and confirmation-required types open the
                // confirmation dialog. Only confirmation-required types stop when the answer is
                // no; an empty Optional or a static PIX answer lets the launch continue.
                if (tipoPagamento.isPixEstatico() || tipoPagamento.isConfirmarPagamento() ) {
                    Optional<Boolean> confirmacao = FormConfirmaPagamento.getInstancia(tipoPagamento.getNome(), janela, true);
                    if (tipoPagamento.isConfirmarPagamento()){
                        if (confirmacao.isPresent() && !confirmacao.get()) {
                            NotifyManager.aviso(getInstancia(), "Pagamento não confirmado");
                            lancandoPagamento = false;
                            return;
                        }
                    }
                }
            }
            // Types with a minimum sale value need an amount at least equal to
            // getValorTotalVendaExibir. With a minimum of 50.00, an amount of 49.99 is refused and
            // the type field is refocused.
            if (tipoPagamento.getExibirPorValorVotal()) {
                if (valorPago.compareTo(tipoPagamento.getValorTotalVendaExibir()) >= 0) {
                    lancarPagamento(valorPago, tipoPagamento);
                } else {
                    focoCampoTipoPagamento();
                    this.lancandoPagamento = false;
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(),
                            "Tipo de pagamento permitido somente para operações com valor maior ou igual "
                                    + CampoUtil.converteBigDecimal2String(tipoPagamento.getValorTotalVendaExibir()));
                }
            } else {
                lancarPagamento(valorPago, tipoPagamento);
            }
        } catch (Exception ex) {
            log.error("Erro ao adicionar tipo de pagamento", ex);
            NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), ex.getMessage());
        } finally {
            // The finally block returns to the entry card on every path, including the early
            // return when the payment is not confirmed.
            showCard("cardLancamento");
        }
    }

    /**
     * Recebe o retorno da validação de troca de mercadoria por cupom, retornando um boolean, e o valor pago , para possível troco em dinheiro.
     *
     * @param retorno
     * @param valor
     * @param devolucao
     */
    @Override
    public void retornoValidacaoPagamentoTrocaDevolucao(boolean retorno, BigDecimal valor, VendaDevolucao devolucao) {
        // Called by the exchange-coupon dialog while lancarPagamento waits on it. retorno says
        // whether the coupon was accepted and valor is the amount it covers.
        this.pagamentoTrocaDevolucaoValidado = retorno;
        this.valor = valor;
        this.devolucao = devolucao;
    }

    @Override
    public void informarVendedor(Usuario usuario) {
        // Called back by the salesperson selection; the salesperson is stored on the sale being
        // closed.
        vendaFechamento.setarVendedorDaVenda(usuario);

    }

    /**
     * Método que irá alterar o valor do campo , automaticamente nos pagamentos
     * Método utilizado PRINCIPALMENTE quando for um valor que utilize o rodapé da tela,
     */
    private void setarValorBotao(ActionEvent evt){

        //Validando, para pegar o tipo de pagamento.
        if(this.txtTipoPagamento.getText().trim().length()>0){
            //Setando o valor.
            lancarValorAutomatico(evt);
            processarValorPagamento();
        }else{
            //Selecionando o primeiro pagamento da lista.
            List<Component> comp = Arrays.asList(panelPagamentos.getComponents());
            if(!comp.isEmpty()){
                //Pegando o componente
                PagamentoSelecaoGourmet tp = (PagamentoSelecaoGourmet) comp.get(0);
                //Marcando como selecionado
                tp.informaPagamento();
                //Setando o valor.
                lancarValorAutomatico(evt);

            }else{
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(),"INFORME O TIPO DE PAGAMENTO");
                focoCampoTipoPagamento();
            }

        }

    }

    /**
     * Método utilizado para setar o valor do botão no campo do pagamento
     * @param evt
     */
    private void lancarValorAutomatico(ActionEvent evt){
        //Pegando o botão
        JButton botao = (JButton)evt.getSource();

        //Setando o valor.
        txtValorPago.setText(botao.getText().trim()+",00");
        txtValorPago.requestFocus();
        txtValorPago.selectAll();
    }

    /**
     * Clears both in-progress flags so a new launch or a new finalization can start;
     * normalizarLancamento calls it after a smart TEF payment.
     */
    public void normalizarPagamento(){
        this.lancandoPagamento = false;
        this.fechandoVenda = false;
    }

    /**
     * Método que irá lançar o pagamento.
     * // METODO EXTREMAMENTE IMPORTANTE
     * @param valorPago
     * @param tipoPagamento
     */
    public void lancarPagamento(BigDecimal valorPago, TipoPagamento tipoPagamento) throws Exception {

        this.liberarCampoLancamentoPag(true);

        log.info("Iniciando processo de pagamento");
        FormRotina.getInstancia();

        //Bloqueando o fechamento da tela durante o lançamento
        this.podeFechar = false;

        txtValorPago.setEnabled(false);
        txtTipoPagamento.setEnabled(false);

        /**
         * Computando acréscimos para os itens por tipo de pagamento.
         */
        if (valorPago.compareTo(vendaFechamento.getValorTotal()) == 1 && tipoPagamento.getAplicarAcrescimoValorSuperiorTotal()) {
            aplicarAcrescimosPorTipoPagamento(valorPago.subtract(vendaFechamento.getValorTotal()));
        }

        /**
         * computando descontos para os itens por tipo de pagamento.
         */
        if (valorPago.compareTo(vendaFechamento.getValorTotal()) == -1 && tipoPagamento.getAplicarDescontoValorInferiorTotal()) {
            aplicarDescontoPorTipoPagamento(vendaFechamento.getValorTotal().subtract(valorPago));
        }

        //Se a venda for com cliente.
        if (vendaFechamento.getCliente() != null) {

            //Pagamento com crédito não pode ultrapassar o crédito do cliente.
            if (tipoPagamento.getUsarCreditoCliente() && valorPago.compareTo(vendaFechamento.getCliente().getValorCredito()) > 0 && quantidadeItens != quantidadeItensBonificacao) {
                NotifyManager.aviso(this, "Valor para pagamento é maior que o valor de crédito"
                        + "<br/>" + "Só é possível pagar o valor de crédito do cliente!");
                valorPago = BigDecimal.ZERO;
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            }

        } else {
            //Se não tiver cliente informado
            if (tipoPagamento.getUsarCreditoCliente()) {
                valorPago = BigDecimal.ZERO;
            }
        }

        //Instânciando o pagamento.
        VendaPagamento vp = new VendaPagamento();

        //Verificar  se é cartão de crédito ou cartões que exigem informações complementares.
        if (tipoPagamento.getSolicitarDadosCartao() && this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
            FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vp);
            ChamarDialog.chamar(janela, true);

            if (!StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                NotifyManager.aviso(getInstancia(), "Tipo de pagamento requer o código de autorização do cartão, deve-se ser informado para fechar venda");
            }
        }

        //Setando a taxa de pagamento
        vp.setValorTaxa(tipoPagamento.getValorTaxaPagamento());

        //Validar quando a venda estiver  em modo finalizada, e o campo informar referencia estiver true.
        if (tipoPagamento.getInformar_referencia() && this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            String referencia = JOptionPane.showInputDialog("Informe a referência do pagamento");
            if (StringUtils.isNotBlank(referencia)) {
                vp.setReferencia(referencia);
            } else {
                vp.setReferencia("S/ REF. -> USUÁRIO: " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
            }
        }

        //Setando a venda que está sendo fechada,
        vp.setVenda(vendaFechamento);

        //Setando o tipo de pagamento
        vp.setTipoPagamento(tipoPagamento);

        try {
            //Calcular o troco descontando a taxa do pagamento.
            calcularTroco(valorPago.subtract(vp.getValorTaxa()));

            // The exchange-coupon path resets the callback fields, opens the modal dialog and,
            // when the coupon was validated, replaces the payment amount with the validated value
            // before recording it. Any failure inside only shows its message.
            if (tipoPagamento.getPagamentoVendaDevolucao() && this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                this.valor = BigDecimal.ZERO;
                this.pagamentoTrocaDevolucaoValidado = false;
                this.devolucao = null;
                if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                    vp.setTipoPagamento(tipoPagamento);
                    vp.setValor(valorPago);
                    try {
                        janela = FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia();
                        FormTipoPagamentoInformarCupomTrocaDevolucao.getInstancia().setar(this, vp);
                        ChamarDialog.chamar(janela, true);
                        if (pagamentoTrocaDevolucaoValidado) {
                            vp.setValor(this.valor);
                            vp.setVendaDevolucao(devolucao);
                            valorPago = CampoUtil.duasCasasExata(this.valor);
                            verificaTef(vp);
                            vendaFechamento.processaPagamento(FormPagamentoGourmet.getInstancia(), valorPago, vp);
                            this.listarPagamentos();
                            this.focoCampoTipoPagamento();
                            processarValores();
                        }
                    } catch (Exception e) {
                        log.error("Erro ao processar pagamento", e);
                        NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), e.getMessage());
                    }
                } else {
                    focoCampoTipoPagamento();
                }
            }
            //Validando de fato o pagamento.
            else {
                vp.setValor(valorPago);

                //Pagamento que cria cobrança por integração (ex.: PIX).
                if (vp.getTipoPagamento().getCriarCobrancaIntegracao() && this.vendaFechamento.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
                    vp.setTipoPagamento(tipoPagamento);

                    vp.setValor(valorPago);
                    FormPrincipal.PIX_PDV = true;
                    if (StringUtils.isNotBlank(vp.getCodigoAutorizacao())) {
                        vendaFechamento.processaPagamento(FormPagamentoGourmet.getInstancia(), valorPago, vp);
                    } else {
                        NotifyManager.aviso(getInstancia(), "Pagamento não retornou dados de autorização..");
                    }
                } else if (valorPago.compareTo(BigDecimal.ZERO) == 1) {
                    //Setando o tipo de pagamento
                    vp.setTipoPagamento(tipoPagamento);

                    try {
                        // verificaTef runs first so a sale without an id is saved before any TEF
                        // transaction starts.
                        verificaTef(vp);
                        vendaFechamento.processaPagamento(FormPagamentoGourmet.getInstancia(), valorPago, vp);
                        NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento adicionado..");
                    } catch (Exception e) {
                        log.error("Erro ao processar pagamento", e);
                        NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), e.getMessage());
                    }

                } else {
                    //Venda somente com itens bonificados, permitindo pagamento com valor zerado.
                    if (quantidadeItens == quantidadeItensBonificacao) {
                        //Setando o tipo de pagamento
                        vp.setTipoPagamento(tipoPagamento);
                        try {
                            verificaTef(vp);
                            vendaFechamento.processaPagamento(FormPagamentoGourmet.getInstancia(), valorPago, vp);
                            NotifyManager.sucesso(FormGourmet.getInstancia(), "Pagamento adicionado..");
                        } catch (Exception e) {
                            log.error("Erro ao processar pagamento", e);
                            NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), e.getMessage());
                        }
                    }
                    focoCampoTipoPagamento();
                }

                // Reloads the table from the sale so the new row and the recomputed totals appear.
                this.listarPagamentos();

            }

        } catch (Exception e) {
            log.error("Erro ao processar pagamento", e);
            NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), e.getMessage());

        } finally {
            // liberarCampoLancamentoPag(false) disables the fields and focusCampoTipoPagamento
            // below enables them again, so the method ends with the entry fields enabled and focus
            // on the type field.
            liberarCampoLancamentoPag(false);
        }

        this.podeFechar = true;
        lancandoPagamento = false;
        focoCampoTipoPagamento();

    }

    public void finalizaVenda() {
        // The fechandoVenda guard makes the print run once per closing, even if this method is
        // reached again before fecharJanelaDePagamentoTotal resets the flag.
        if(!fechandoVenda){
            log.info("Finalizando venda...");
            //Se já estiver fechando a venda. não fecha novamente.
            fechandoVenda = true;
            try {

                txtMensagem.setText("Imprimindo comprovante...");
                //Iniciando serviço de impresao da venda.
                MotorDeImpressaoVenda.finalizar(vendaFechamento);
                txtMensagem.setText("Finalizando venda...");
                log.info("Venda finalizada com sucesso...");

            } catch (Exception e) {
                txtMensagem.setText("Finalizando venda...");
                log.error("Erro ao finalizar venda", e);
            }
        }
    }

    /**
     * These accessors work on the static labels, so they reach whichever dialog instance built
     * them last. The setters replace that shared reference for every caller.
     */
    public static JLabel getJlTotalPamento() {
        return lbTroco;
    }

    public static void setJlTotalPamento(JLabel jlTotalPamento) {
        FormPagamentoGourmet.lbTroco = jlTotalPamento;
    }

    public static JLabel getJlTotalVenda() {
        return lbTotal;
    }

    public static void setJlTotalVenda(JLabel jlTotalVenda) {
        FormPagamentoGourmet.lbTotal = jlTotalVenda;
    }


    public void setaDadosClienteVenda() {
        // Only sets the label when a client exists; otherwise the label keeps whatever text it
        // had.
        if (this.vendaFechamento.getCliente() != null) {
            this.lbNomeCliente.setText("CLIENTE : " + this.vendaFechamento.getCliente().getRazaoSocial());
            this.lbNomeCliente.setVisible(true);
        }

    }

    @Override
    public void processarEmissaoDeDFe() {
        //Somente se o invoicy estiver habilitado que executa a regra.
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()
                || FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFeInvoicy()) {
            //Se a empresa estiver habilitados para fazer a emissão.
            if (FormPrincipal.EMPRESA.isEmiteNFCe() || FormPrincipal.EMPRESA.isEmiteNFe()) {
                //Se o documento escolhido for NF-e.
                if (FormPrincipal.tipoDocumento == 2) {
                    transmitirNota();
                } else if (vendaFechamento.emitirDFePDV()) {
                    transmitirNota();
                }
                //Verificar se a funcionalidade está habilitada para emitir somente por horário.
                else if (FormPrincipal.EMPRESA_CONFIGURACAO.getEmitirNotaFiscalPdvPorHorario()) {
                    //Verificando se o horário está dentro do período para gerar nota.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getHoraLimiteEmissaoDeNotaFiscalPdv() >= LocalDateTime.now().getHour()) {
                        transmitirNota();
                    } else {
                        log.info("##--->> Alerta de emissão de NFC-e"
                                + "<br/>Horário não habilitado para emissão de documento fiscal.");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalLimtarValorDiario()) {
                    //Verificar se limitar a emissão de acordo com o valor configurado.
                    //Se o limite configurado for maior que o total vendido. Transmitir
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalValorDiarioEmissao().compareTo(CalculaNFeEmitidas.valor()) == 1) {
                        transmitirNota();
                    } else {
                        janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                        FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(this);
                        ChamarDialog.chamar(janela, true);
                    }
                } else if (FormPrincipal.PARAMETRO_SISTEMA.getGerarNFeTodasVendas()) {
                    transmitirNota();
                } else {
                    janela = FormConfirmaGeracaoNFeNFCe.getInstancia();
                    FormConfirmaGeracaoNFeNFCe.getInstancia().informarTela(this);
                    ChamarDialog.chamar(janela, true);

                }
            } else {
                showCard("cardPagamento");
                fecharJanelaDePagamentoTotal();
            }
        } else {
            showCard("cardPagamento");
            fecharJanelaDePagamentoTotal();
        }

    }

    @Override
    public void transmitirNota() {
        // A transmission still running blocks a new one, with a notice to the user.
        if(workerEmissaoDeNota != null && !workerEmissaoDeNota.isDone()){
            NotifyManager.aviso(getInstancia(), "Aguarde o processamento do pagamento" );
            return;
        }

        workerEmissaoDeNota = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                try {
                    podeFechar = false;
                    txtMensagem.setText("Transmitindo documento fiscal...");

                    //Permitir o usuário definir o tipo.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvFechamentoSolicitarTipoNota()) {
                        if (FormPrincipal.tipoDocumento == 1 && FormPrincipal.EMPRESA.isEmiteNFCe()) {
                            if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy()) {
                                EmissorNFCe emissor = new EmissorNFCe(FormPagamentoGourmet.getInstancia(),
                                        vendaFechamento, nFeRepository, vendaRepository);
                                emissor.emitir();
                            }

                        } else if (FormPrincipal.tipoDocumento == 2 && FormPrincipal.EMPRESA.isEmiteNFe()) {
                            EmissorNFePDV emissor = new EmissorNFePDV(FormPagamentoGourmet.getInstancia(),
                                    vendaFechamento, nFeRepository, vendaRepository);
                            emissor.emitir();
                        }
                        //Voltando ao padrão.
                        FormPrincipal.tipoDocumento = 0;
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitadoEmissaoNFCeInvoicy() && FormPrincipal.EMPRESA.isEmiteNFCe()) {
                            EmissorNFCe emissor = new EmissorNFCe(FormPagamentoGourmet.getInstancia(),
                                    vendaFechamento, nFeRepository, vendaRepository);
                            emissor.emitir();
                        }
                    }
                } catch (Exception ex) {
                    //SE houver probelma na transmissão da nota.
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Problemas ao transmitir documento fiscal : " + ex.getMessage());
                    log.error("Erro ao processar emissão de DFe", ex);
                } finally {
                    podeFechar = true;
                    txtMensagem.setText("Finalizando venda...");
                    fecharJanelaDePagamentoTotal();
                }

                return null;
            }
        };

        workerEmissaoDeNota.execute();


    }

    /**
     * Método que irá reprocessar os valores do tipo de pagamento,
     */
    public void listarPagamentos(){
        // Does nothing before a sale is set. After loading the rows it calls processarValores, so
        // the amount due and the total follow every change in the payment list.
        if(this.vendaFechamento != null && this.tableModel!= null) {
            this.tableModel.setData(vendaFechamento.getVendaPagamentoList());
            processarValores();
        }
    }

    /**
     * Método que irá verificar se o cliente possui forma de pagamento padrão,
     * caso exista, o pagamento é lançado automaticamente.
     */
    public void verificarClienteFormaPagamentoVendedorPadrao(){
        //Se a venda estiver com clientes e ele utilizar forma de pagamento padrão.
        if(vendaFechamento.getVendaComCliente()
                && vendaFechamento.getCliente().getUsarTipoPagamentoPadrao()
                && vendaFechamento.getCliente().getTipoPagamentoPadrao()!= null){
            //Lançar o pagamento
            TipoPagamento tipoPagamento = vendaFechamento.getCliente().getTipoPagamentoPadrao();
            adcionaTipoPagamento(tipoPagamento);
            txtValorPago.setText("0,00");
            txtValorPago.grabFocus();
        }
    }

    /**
     * Método que permitirá remover o pagamento
     */
    private void removerPagamento() {
        // A selection is required. A result of 0 is JOptionPane.OK_OPTION. Rows that come from
        // partial payments cannot be removed; every other row reaches confirmarRemocaoPagamento
        // whichever configuration applies.
        if (tbPagamentos.getSelectedRow() < 0) {
            NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Selecione um registro para remover");
            return;
        }
        int ok = MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?");
        if (ok == 0) {
            VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbPagamentos.getSelectedRow());

            //Se o pagamento não for originado de um pagamento parcial
            if (vendaPagamento.getOriginadoDePagamentoParcial() == false) {
                //Validando se a empresa permite realizar a exclusão sem validar quantidade de itens processados.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else if (vendaPagamento.getIncluidoNoOrcamento() == false) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    confirmarRemocaoPagamento(vendaPagamento);

                }
            } else {
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
            }

            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }

    /**
     * Método que permitirá remover o pagamento
     */
    public void removerPagamento(VendaPagamento vendaPagamento) {
        int ok = MensagemUtil.mensagemConfirmacao("Remover o pagamento selecionado ?");
        if (ok == 0) {
            //Se o pagamento não for originado de um pagamento parcial
            if (vendaPagamento.getOriginadoDePagamentoParcial() == false) {
                //Validando se a empresa permite realizar a exclusão sem validar quantidade de itens processados.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPermitirRemoverPagamento()) {
                    confirmarRemocaoPagamento(vendaPagamento);
                }
                else if (vendaPagamento.getIncluidoNoOrcamento() == false) {
                    confirmarRemocaoPagamento(vendaPagamento);
                } else {
                    confirmarRemocaoPagamento(vendaPagamento);
                }
            } else {
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "<font color=\"red\">Não é permitido remover pagamentos parciais realizados</font>");
            }

            txtValorPago.grabFocus();
            txtValorPago.selectAll();
        }
    }


    /**
     * Runs in a worker under the FormRotina progress window. A TEF-enabled payment is first
     * cancelled on the pinpad; if that throws, the payment stays and the error is shown.
     */
    private void confirmarRemocaoPagamento(VendaPagamento vendaPagamento) {
        SwingWorker worker = new SwingWorker(){
            @Override
            protected Object doInBackground(){
                FormRotina rotina = FormRotina.getInstancia();
                try {

                    rotina.setarFrase("Cancelando transação...");

                    if(vendaPagamento.getTipoPagamento().getVendaAtivarTef()){
                        CancelamentoChamarPindPad.cancelaPDV(vendaPagamento,rotina);
                    }


                    // If any payment in the table charges its fee on the sale total, every payment
                    // is cleared and the accumulated fee is taken off the total, because that fee
                    // was already added to it: a total of 103.00 with a 3.00 fee becomes 100.00
                    // and the fee 0. Otherwise only this payment is removed and its fee, when
                    // positive, is taken off the fee total.
                    if(tableModel.getData().stream().filter(p-> p.getTipoPagamento().getCobrarTaxaDiretoNoTotalDaVenda()
                            || p.getTipoPagamento().getCobrarTaxaNoTotalDaVenda()).count()>0){
                        rotina.fechar();
                        NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Existe pagamentos com taxas, assim deve ser removidos todos e lançar novamente");
                        vendaFechamento.setVendaPagamentoList(new ArrayList<>());
                        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);

                    }else{
                        vendaFechamento.removerPagamento(vendaPagamento);
                        //Somente se a taxa for  maior que zero.
                        if(vendaPagamento.getValorTaxa().compareTo(BigDecimal.ZERO)==1) {
                            vendaFechamento.setValorTotalTaxaPagamento(vendaFechamento.getValorTotalTaxaPagamento().subtract(vendaPagamento.getValorTaxa()));
                        }
                    }
                    NotifyManager.sucesso(FormGourmet.getInstancia(),"Pagamento removido...");
                    listarPagamentos();
                    processarValores();
                    rotina.fechar();

                } catch (Exception e) {
                    rotina.fechar();
                    log.error("Erro ao processar pagamento", e);
                    NotifyManager.aviso(getInstancia(), "Erro ao processar pagamento\n" + e.getMessage());
                }
                return null;
            }
        };
        worker.execute();

    }

    public void processarValores() {

        // The amount due is the totalized total minus payments, at two decimals with HALF_DOWN,
        // and never below zero: 105.00 with 30.00 paid shows "75,00", and with 120.00 paid shows
        // "0,00".
        BigDecimal valorPg = vendaFechamento.totalVendaTotalizada().subtract(vendaFechamento.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
        if (valorPg.compareTo(BigDecimal.ZERO) < 0) {
            valorPg = BigDecimal.ZERO;
        }


        txtValorPago.setText(valorPg.toString().replace(".", ","));

        //Total da venda com acréscimos e descontos, descontando os pagamentos parciais.
        lbTotal.setText((vendaFechamento.getValorTotal()
                .add(vendaFechamento.getValorAcrescimento()))
                .subtract(vendaFechamento.getValorDesconto())
                .subtract(vendaFechamento.somaPagamentoParcial())
                .setScale(2, RoundingMode.HALF_DOWN)
                .toString().replace(".", ","));

    }

    /**
     * Método que irá consultar o crédito do cliente, se existir pagamento.
     */

    public void processarCreditoCliente(){

        // The credit line is refreshed for the current client and cleared with no client. A
        // notification is shown only when the credit is positive.
        if(vendaFechamento != null) {
            if (vendaFechamento.getCliente() != null) {
                BigDecimal valorCredito = vendaFechamento.getCliente().getValorCredito();
                String credito = CampoUtil.converteBigDecimal2StringMoedaReal(valorCredito);

                if (CalculosUtils.isPositivo(valorCredito)) {
                    NotifyManager.sucesso(this, "Crédito Cliente : " + vendaFechamento.getCliente().getNomeFantasia()
                            + "<br/>Valor do crédito " + credito);
                }

                this.txtCreditoCliente.setText("Crédito Cliente : " + credito);
            } else {
                this.txtCreditoCliente.setText(null);
            }
        }
    }

    /**
     * Método que irá aplicar o desconto em decorrência do tipo de pagamento.
     */
    private void aplicarDescontoPorTipoPagamento(BigDecimal valor) {

        //Desfazendo todos os descontos.
        vendaFechamento.removerDescontoItens();

        //Desfazendo todos os acréscimos.
        vendaFechamento.removerAcrescimoItens();

        VendaAplicaDescontoPorTipoDePagamentoPDV.aplicarDesconto(vendaFechamento, valor);
    }

    /**
     * Método que irá aplicar o acréscimos em decorrência do tipo de pagamento.
     */
    private void aplicarAcrescimosPorTipoPagamento(BigDecimal valor) {
        // Same reset as for discounts; the surplus amount is turned by CalculaPorcentagem into a
        // value relative to the sale total before being spread over the items.
        CalculaPorcentagem calculaPorcentagem = new CalculaPorcentagem();

        //Desfazendo todos os descontos.
        vendaFechamento.removerDescontoItens();

        //Desfazendo todos os acréscimos.
        vendaFechamento.removerAcrescimoItens();

        BigDecimal valorAcrescimos = calculaPorcentagem.porcentagemValorTotal(this.vendaFechamento.getValorTotal(), valor);
        VendaAplicaAcrescimoEmItensPorTipoPagamentoPDV.aplicarAcrescimo(vendaFechamento, valorAcrescimos);
    }


    //Método que irá verificar se venda possui itens com bonificação
    public void verificarItensBonificacao(){
        // Counts product lines, not units: a sale with 4 lines of which 4 are bonus items gives
        // equal counts and allows zero-value payments.
        quantidadeItensBonificacao = vendaFechamento.getVendaProdutoList().stream().filter(vp-> vp.getBonificacao()).count();
        quantidadeItens = this.vendaFechamento.getVendaProdutoList().size();
    }

    private void exibirParcelamento() {
        // Only types with more than one instalment open the instalments dialog; others get a
        // warning.
        VendaPagamento vendaPagamento = (VendaPagamento) tableModel.getValue(tbPagamentos.getSelectedRow());
        if (vendaPagamento != null) {
            //Com  parcela maior que 1
            if (vendaPagamento.getTipoPagamento().getParcelas() > 1) {
                janela = FormVendaDivisaoFormaPagamento.getInstancia();
                FormVendaDivisaoFormaPagamento.getInstancia().setarDados(vendaPagamento);
                ChamarDialog.chamar(janela, true);
                txtValorPago.grabFocus();
                txtValorPago.selectAll();
            } else {
                //Forma de pagamento não parcelável.
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Forma de pagamento não está classificada para dividir/parcelar");
            }
        }
    }

    /**
     * Método que irá verificar a taxa do pagamento selecionado.
     */
    private void verificarPagamentoSelecionado(){
        // With no payment in the table or the sale, any fee added earlier is removed from the
        // total before VendaVerificarTaxaPagamento applies the selected type's fee, so fees do not
        // accumulate. With payments present, the displayed values are only recomputed first.
        if(vendaFechamento != null){
            TipoPagamento tipoPagamento = pegaPagamentoSelecionado();

            if(tipoPagamento != null) {

                //Sem pagamentos lançados, removendo a taxa do total da venda.
                if(tableModel.getData().isEmpty() && vendaFechamento.getVendaPagamentoList().isEmpty()){
                    vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
                    vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
                }else {
                    processarValores();
                }
                VendaVerificarTaxaPagamento.verificar(vendaFechamento, tipoPagamento);
            }
        }
    }


    /**
     * Método que irá processar o pagamento da venda.
     * @param tipoPagamento - O tipo de pagamento
     */
    private void processarPagamentoDaVenda(TipoPagamento tipoPagamento){
        // A payment still being processed blocks a new one with a notice.
        if(workerProcessaPagamento != null && !workerProcessaPagamento.isDone()){
            NotifyManager.aviso(getInstancia(), "Aguarde o processamento do pagamento" );
            return ;
        }
        workerProcessaPagamento = new SwingWorker(){
            @Override
            protected Object doInBackground(){
                try {
                    // Pagamento smart TEF com SITEF não pode ser combinado com outros pagamentos.
                    if (FormPrincipal.EMPRESA.isTef_padrao_sitef() && (tipoPagamento.isChamar_smart_tef() || vendaFechamento.isPagamento_smart_tef_criado())) {
                        //Verificar se existe apenas pagamento por parciais.
                        boolean semPagamentosAvulso = tableModel.getData().stream()
                                .filter(p -> p.getOriginadoDePagamentoParcial() == false).count() == 0;
                        if (semPagamentosAvulso) {
                            adcionaTipoPagamento(tipoPagamento);
                        } else {
                            NotifyManager.aviso(getInstancia(), "Tipo de pagamento não pode ser lançado com outros pagamento, remova todos!");
                            lancandoPagamento = false;
                        }
                    } else {
                        adcionaTipoPagamento(tipoPagamento);
                    }
                }catch (CancellationException ex){
                    log.error("Processo cancelado pelo usuario!");
                    return null;
                }
                catch (Exception e){
                    log.error("Erro ao processar pagamento da venda", e);
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), e.getMessage());
                }finally {
                    FormPagamentoGourmet.this.showCard("cardLancamento");
                    liberarCampoLancamentoPag(true);
                }
                return null;
            }
        };
        workerProcessaPagamento.execute();
    }

    private boolean verificarPagamentoBoleto() {
        //Somente verificar se a venda estiver sem cliente.
        if(vendaFechamento.getCliente() == null){
            //Verificar se existe tipo de pagamento que gere boleto.
            if(tableModel.getData().stream().filter(pg-> pg.getTipoPagamento().getGerarBoleto()).count()>0){
                return false;
            }else{
                return true;
            }
        }else
            return true;

    }

    private boolean verificarPagamentosCodigoAutorizacao() {
        // True when no card-data payment lacks an authorization code; an empty table passes.
        return tableModel.getData().stream()
                .filter(pag -> pag.getTipoPagamento().getSolicitarDadosCartao()
                        && !StringUtils.isNotBlank(pag.getCodigoAutorizacao()))
                .count()==0;
    }

    private void alterarCodigoAutorizacao() {
        // Reopens the card-data dialog on the selected payment so its authorization code can be
        // entered after launching; other types get a warning.
        if(vendaFechamento != null){
            VendaPagamento vendaPagamento = (VendaPagamento)tableModel.getValue(tbPagamentos.getSelectedRow());
            if(vendaPagamento != null){
                //Forma de pagamento onde requer as informações
                if(vendaPagamento.getTipoPagamento().getSolicitarDadosCartao()){
                    janela = FormVendaPagamentoCodigoAutorizacao.getInstancia();
                    FormVendaPagamentoCodigoAutorizacao.getInstancia().setarDados(vendaPagamento);
                    ChamarDialog.chamar(janela,true);
                }else{
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Tipo de pagamento não solicita informações do cartão");
                }
            }
        }
    }

    @Override
    public void processarValorPagamento() {

        lancandoPagamento = true;

        //Bloquear lançamento de valor e tipo de pagamento.
        txtValorPago.setEnabled(false);
        btConfirmar.setEnabled(false);
        //Totalizando todos os itens.
        vendaFechamento.totalizaItens();
        TipoPagamento tipoPagamento = pegaPagamentoSelecionado();
        if (tipoPagamento != null) {

            //Se a venda tiver promoção de cartão, validar se o pagamento selecionado é de crédito ou débito.
            if (StringUtils.isNotBlank(vendaFechamento.getScanntech_promocao_bin_cartao_promocao())) {
                if (tableModel.isEmpty() && !Funcoes.CREDITO.equals(tipoPagamento.getCodigoFuncaoTef()) && !Funcoes.DEBITO.equals(tipoPagamento.getCodigoFuncaoTef())) {
                    NotifyManager.aviso(getInstancia(), "Foi selecionado promoção scanntech por pagamento. Mas o pagamento não é cartão de crédito ou débito!");
                    focoCampoTipoPagamento();
                    throw new NegocioException("Foi selecionado promoção scanntech por pagamento.\nMas o pagamento não é cartão de crédito ou débito!");
                }
            }
            processarPagamento(tipoPagamento);

        } else if (vendaFechamento.somaPagamento().setScale(2, RoundingMode.DOWN).compareTo(vendaFechamento.totalVendaTotalizada().setScale(2, RoundingMode.DOWN)) >= 0) {
            fecharVenda();
        } else {
            txtTipoPagamento.grabFocus();
            txtTipoPagamento.selectAll();
        }
    }

    /**
     * The common return-to-entry step: it prefills the amount due, enables all entry controls,
     * clears the shortcut code, focuses the type field and clears lancandoPagamento.
     */
    private void focoCampoTipoPagamento() {
        processandoSelecaoPagamento();
        txtValorPago.setEnabled(true);
        txtTipoPagamento.setEnabled(true);
        btConfirmar.setEnabled(true);
        this.txtTipoPagamento.setText("");
        this.txtTipoPagamento.requestFocus();
        this.txtTipoPagamento.selectAll();
        this.lancandoPagamento = false;

    }

    /**
     * Método que irá remover todos os pagamentos.
     */
    @Override
    public void removerPagamentos() {
        vendaFechamento.setVendaPagamentoList(new ArrayList<>());
        vendaFechamento.setValorTotal(vendaFechamento.getValorTotal().subtract(vendaFechamento.getValorTotalTaxaPagamento()));
        vendaFechamento.setValorTotalTaxaPagamento(BigDecimal.ZERO);
        this.txtValorPago.setText(vendaFechamento.retornarTotalParaPagamento().setScale(2, RoundingMode.HALF_UP).toString().replace(".", ","));
        this.lbTotal.setText((vendaFechamento.getValorTotal()
                .add(vendaFechamento.getValorAcrescimento()))
                .subtract(vendaFechamento.getValorDesconto())
                .subtract(vendaFechamento.somaPagamentoParcial())
                .setScale(2, RoundingMode.DOWN)
                .toString().replace(".", ","));

        this.txtValorPago.grabFocus();
        this.txtValorPago.selectAll();

        calcularTroco(BigDecimal.ZERO);

        this.listarPagamentos();
    }

    /**
     * Método que irá chamar a tela de desconto da venda.
     */
    public void processarDesconto() {
        // A sale that is both delivery and orçamento cannot get a discount here. Otherwise the
        // discount dialog opens only for a positive total and receives the same Venda object, so
        // its changes apply to this sale directly.
        if(vendaFechamento.getModoDeliver() && vendaFechamento.getTipoVenda().equals(ETipoVenda.ORCAMENTO)){
            NotifyManager.aviso(getInstancia(), "Venda em orçamento/delivery"
              + "<br/>" + "Volte a venda para modelo normal aplica o desconto/acréscimos e depois lança como orçamento/delivery novamente.") ;
        }else {
            if (vendaFechamento.getValorTotal().compareTo(BigDecimal.ZERO) == 1) {

                //Chamando formulario de Desconto.
                JDialog formularioDesconto = FormDescontoPagamentoGourmet.getInstancia();
                //Passando a venda para o formulário de desconto.
                FormDescontoPagamentoGourmet.getInstancia().vendaFechamento = this.vendaFechamento;
                //Chamando o Dialog.
                ChamarDialog.chamar(formularioDesconto, Boolean.TRUE);

            }
        }

    }

    private void exibirTipossPagamento(){
        // The layout choice uses the count of all types, while only types with shortcuts enabled
        // become tiles: with 10 types of which 6 have shortcuts, the three-argument constraints
        // are still used. Each tile is placed at the index given by the panel's current component
        // count.
        long totalItens = this.pagamentos.size();
        //Adcionando pagamento que possui Atalho
        pagamentos
                .stream()
                .filter(pag -> pag.getAtivarAtalhoTecla())
                .forEach((pag)->{
                    GridBagConstraints c = totalItens>8 ? SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0, 1)
                            : SJGridBagLayoutUtil.getGridBagConstraints(panelPagamentos.getComponentCount(), 0);

                    PagamentoSelecaoGourmet txtPagamento = new PagamentoSelecaoGourmet(pag, totalItens);

                    panelPagamentos.add(txtPagamento, c);
                });
        panelPagamentos.revalidate();
        panelPagamentos.repaint();

        focoCampoTipoPagamento();
    }


    /**
     * Método que irá validar se o código digitado existe.
     */
    private TipoPagamento retornaTipo() {
        // The first type whose atalhoTecla matches the trimmed text, ignoring case, wins, so "d"
        // matches a type with shortcut "D". An unknown code warns; an empty field does not. Both
        // cases clear the launch flag, refocus and return null.
        TipoPagamento tipo = null;
        //Caso o campo não esteja vazio
        if (this.txtTipoPagamento.getText().trim().length() > 0) {
            //Pesquisando dentro da lista de tipos de pagamentos.
            for (TipoPagamento tp : this.pagamentos) {
                if (tp.getAtalhoTecla().equalsIgnoreCase(txtTipoPagamento.getText().trim())) {
                    tipo = tp;
                    break;
                }
            }

            //Não achou o tipo de pagamento.
            if (tipo == null) {
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Informe um pagamento válido");
                this.lancandoPagamento = false;
                focoCampoTipoPagamento();
            }

            return tipo;

        } else {
            this.lancandoPagamento = false;
            focoCampoTipoPagamento();
            return tipo;
        }
    }

    /**
     * Método que será responsável por informar a venda que será fechada na tela.
     * @param venda
     */
    public void informarDesconto(Venda venda) {
        //Informando a classe global a venda.
        vendaFechamento = venda;
        //Registrando a data de fechamento.
        vendaFechamento.setDataFechamento(new Date());

        // Sets vendaFechamento, stamps the closing date and processes partial payments before any
        // value is shown. When partial payments exist or payments were kept from the orçamento,
        // the amount field starts at "0,00"; when the keep-payments option is off it starts at
        // totalFinal truncated, 57.459 giving "57,45"; otherwise at the exact total.
        new CalculaPorcentagem();

        // Pagamento parcial em valores
        vendaFechamento.processarPagamentosParciais();
        //Se existir pagamento parcial
        if(vendaFechamento.somaPagamentoParcial().compareTo(BigDecimal.ZERO) == 1){
            this.txtValorPago.setText(BigDecimal.ZERO.setScale(2,RoundingMode.DOWN).toString().replace(".",","));
        }else if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoManterFormaPagamentoFinalizacao() == false) {
            this.txtValorPago.setText(vendaFechamento.totalFinal().setScale(2, RoundingMode.DOWN).toString().replace(".", ","));
            //Se o orçamento foi feito com forma de pagamento.. E for ativo a regra de não zerar os pagamentos.
        }else if(vendaFechamento.pagamentosLancados()){
            this.txtValorPago.setText(BigDecimal.ZERO.setScale(2,RoundingMode.DOWN).toString().replace(".",","));
        }else{
            this.txtValorPago.setText(CampoUtil.converteBigDecimal2StringExato(vendaFechamento.totalFinal()));
        }
        this.lbTotal.setText(CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.totalFinal()));

        //Informando os acréscimos na tela de maneira visual.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaCobrarTaxaGarcom()) {
            this.txtAcrescimos.setText("<html>Total "
                    + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.totalSemAcrescimos())
                    + "<br/>Taxa " + CampoUtil.converteBigDecimal2StringExato(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaComandaTaxaGarcom()) + "% =  "
                    + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorAcrescimento()) + "</html>");
        }

        //Se existir pagamentos lançados, listar.
        if (!vendaFechamento.getVendaPagamentoList().isEmpty()) {
            this.listarPagamentos();
        }


        //Verificar se existe cliente  informado
        if (vendaFechamento.getVendaComCliente()) {
            //Somente se existir cliente informado na venda.
            this.setaDadosClienteVenda();
        }

        //Mostrando valor da Venda sem descontos, pois como o acréscimo e o Desconto agora é na venda na tela,
        // então calcular da forma padrão não pega o valor realmente.

        if (vendaFechamento.getPagamentoParciais().isEmpty() == false) {
            lbValorVendaSemDescontoAcrescimos.setFont(new Font("Segoe UI Semibold", Font.PLAIN, 18));
            lbValorVendaSemDescontoAcrescimos.setText("Pag. Parc. "
                    + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.somaPagamentoParcial()));
        } else {
            lbValorVendaSemDescontoAcrescimos.setText("Total "
                    + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorTotal()));
        }
        //Se o valor de desconto for maior que zero, informar desconto.
        if (vendaFechamento.getValorDesconto().compareTo(BigDecimal.ZERO) == 1) {
            txtAcrescimos.setText("Desconto "
                    + CampoUtil.converteBigDecimal2StringMoedaReal(vendaFechamento.getValorDesconto()));
        }

        //Se o cliente utilizar forma de pagamento padrão, lançar o pagamento.
        verificarClienteFormaPagamentoVendedorPadrao();
        processarCreditoCliente();

        //Validar vendedor
        if (!vendaFechamento.getVendedorInformado()) {
            verificarVendedor(true);
        }
        //Verificar se existe itens com bonificação.
        verificarItensBonificacao();
        //Setando a classificação de venda.
        this.TIPO_VENDA_OPERACAO = vendaFechamento.getTipoVenda();

    }

    private void reimprimirTef(){
        // Reprints both TEF receipt copies of the selected payment, first copy then second;
        // non-TEF rows and a missing row get a warning.
        if(vendaFechamento != null){
            VendaPagamento vendaPagamento = (VendaPagamento)this.tableModel.getValue(tbPagamentos.getSelectedRow());
            if(vendaPagamento != null){
                //Validar se a forma de imprimir for por TEF.
                if(vendaPagamento.getTipoPagamento().getVendaAtivarTef()){

                    //Primeira via
                    TefComprovante dto = new TefComprovante();
                    dto.setTitulo("TEF IMPRESSAO 1-VIA");
                    dto.setConteudo(vendaPagamento.tefPrimeiraVia());
                    //Imprimindo 1-VIA DO TEF.
                    TefImprimirComprovante.imprimir(dto);

                    TefComprovante dto2 = new TefComprovante();
                    dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                    dto2.setConteudo(vendaPagamento.tefSegundaVia());
                    //Imprimindo 2-VIA DO TEF.
                    TefImprimirComprovante.imprimir(dto2);

                    txtValorPago.grabFocus();
                    txtValorPago.selectAll();
                }else{
                    NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Pagamento não é do tipo TEF");
                }

            }else{
                NotifyManager.aviso(FormPagamentoGourmet.getInstancia(), "Selecione um registro para reimprimir");
            }
        }

    }

    private BigDecimal validarCupomTroca(BigDecimal valor){
        BigDecimal valorCobertura = BigDecimal.ZERO;

        return valorCobertura;
    }

    /**
     * Método que irá  registrar entregar.
     */
    private void registrarEntrega() {
        // A delivery number of exactly 0 takes the company counter and the counter is then
        // advanced; a null or non-zero number is kept. The sale is then marked to close as an
        // orçamento and the title changes.
        txtDescricao.setText("FINALIZANDO ORÇAMENTO");
        if(vendaFechamento.getNumeroDelivery() != null && vendaFechamento.getNumeroDelivery().equals(0)){
            vendaFechamento.setNumeroDelivery(FormPrincipal.EMPRESA.getContadorDelivery());
            EmpresaImprementaContadorDelivery.atualizar();
        }
        vendaFechamento.fecharComoOrcamentoPDV();
        focoCampoTipoPagamento();
    }
    /**
     * Método que irá desregistrar a entrega.
     */
    private void desregistrarEntrega() {
        // Undoes registrarEntrega's orçamento marking and restores the title; the delivery number
        // is left as is.
        txtDescricao.setText("PAGAMENTOS REGISTRADOS");
        vendaFechamento.removerFecharComoOrcamentoPDV();
        focoCampoTipoPagamento();
    }

    /**
     * Método que irá marcar ou desmarcar a operação como delivery.
     */
    private void marcarDelivery() {
        // Only a sale whose mesa is "0", meaning no table or comanda, can switch delivery mode;
        // each direction asks for confirmation first.
        if("0".equalsIgnoreCase(vendaFechamento.getMesa())){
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
        }else{
            NotifyManager.aviso(getInstancia(),"Fechamento de comanda / mesa não pode ser marcado como delivery");
            focoCampoTipoPagamento();
        }

    }

    @Override
    public void setarDadosDoCliente(Cliente cliente) {
        // Callback from the client search: the client is set on the sale and the client label
        // refreshed; the credit line is not recomputed here.
        this.vendaFechamento.setCliente(cliente);
        this.setaDadosClienteVenda();
    }

    //Método que irá verificar se existe TEF no pagamento.
    private void verificaTef(VendaPagamento vp) {
        //Permite condição abaixo somente se o tef for ativado.
        if(vp.getTipoPagamento().getTipoTef() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() && this.vendaFechamento.getId()== null){
            //Salvar a venda antes da transação TEF.
            this.vendaRepository.salvar(this.vendaFechamento);
        }
    }

    /**
     * Método que irá verificar se não existem pagamentos TEF lançados,
     * quando a funcionalidade de TEF estiver ativa.
     *
     * @return boolean
     */
    private boolean validaPagTefLancado() {
        // True when TEF is off, when the table is empty, or when no payment in the table is a TEF
        // type.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef() == false) {
            return true;
        } else if (tableModel.isEmpty()) {
            return true;
        } else {
            //Existe pagmentos com TEF.
            return tableModel.getData().stream().filter(p -> p.getTipoPagamento().getTipoTef()).count() == 0;
        }
    }


    @Override
    //Método que irá receber a intenção de pagamento PIX
    public void bloquearLancamentoPix(){
        // While this flag is set, Enter in the amount field does not launch another payment.
        this.pixEmAndamento = true;
    }

    @Override
    public void liberarLancamentoPix(){
        this.pixEmAndamento = false;
    }

    //Método que da reset no objeto da venda setando o pagamento smart_tef como false
    @Override
    public void limparPagamentoSmart_TEF() {
        // Clears the smart TEF identifier, the sent payload and both flags, so
        // processarPagamentoDaVenda no longer treats the sale as holding a smart TEF payment.
        this.vendaFechamento.setSmart_tef_identificador(null);
        this.vendaFechamento.setSmart_tef_json_envio(null);
        this.vendaFechamento.setPagamento_smart_tef_criado(false);
        this.vendaFechamento.setPagamento_smart_tef(false);
    }

    @Override
    //Método padrão para normalizar após confirmar pagamento do smartTEF
    public void normalizarLancamento(){
        this.txtTipoPagamento.grabFocus();
        this.txtTipoPagamento.selectAll();
        this.normalizarPagamento();
    }

    /**
     * Despite the parameter name, true enables the type field, amount field and confirm button and
     * false disables them. Focus always moves to the type field with its text selected.
     */
    private void liberarCampoLancamentoPag(boolean bloquear){
        //Habilita ou desabilita o lançamento de valor e tipo de pagamento.
        this.txtTipoPagamento.setEnabled(bloquear);
        this.txtValorPago.setEnabled(bloquear);
        this.btConfirmar.setEnabled(bloquear);
        this.txtTipoPagamento.grabFocus();
        this.txtTipoPagamento.selectAll();
    }

    private void showCard(String card) {
        // The layout is the CardLayout set on panelPrincipal, so only "cardLancamento" and
        // "cardPagamento" are valid names.
        CardLayout cl = (CardLayout)panelPrincipal.getLayout();
        cl.show(panelPrincipal,card);
    }

    @Override
    public void fecharJanelaDePagamentoTotal(){
        // Resets the sales screen, clears the child-dialog reference and the singleton, disposes
        // this dialog and finally clears fechandoVenda so the next sale can print again.
        FormGourmet.getInstancia().limparFormulario();
        FormGourmet.getInstancia().focoPanelPadrao();
        FormGourmet.ULTIMA_VENDA_CANCELADA = false;
        janela = null;
        formFormaPagamento = null;
        this.dispose();
        this.fechandoVenda = false;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btConfirmar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDelivery;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btDesconto;
    private javax.swing.JButton btFechar2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar3;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar4;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar5;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btGravar8;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btNao;
    private com.galrinia.formulario.componente.botao.BotaoLink btRetornar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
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
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat jbCalculadora;
    /**
     * These labels and txtTipoPagamento are static, so building a new dialog reassigns them;
     * outside code and the static accessors always reach the latest instance's components.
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
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelPagamento;
    private javax.swing.JPanel panelPagamentos;
    private javax.swing.JPanel panelPagando;
    private javax.swing.JPanel panelPrincipal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelQuantidadeLancada11;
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
    private javax.swing.JLabel txtMensagem;
    public static javax.swing.JTextField txtTipoPagamento;
    private javax.swing.JLabel txtTituloTroco1;
    public static javax.swing.JLabel txtTrocoTelaFinalizacao;
    /**
     * The amount field is public, and the virtual keyboard built in the constructor writes into
     * it.
     */
    public com.galrinia.formulario.pontodevenda.gourmet.components.SJTextFieldPlaceholder txtValorPago;
    // End of variables declaration//GEN-END:variables
}
