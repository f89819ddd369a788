/*
 * Holds one sale row of table venda with its items, payments, partial payments and receivables,
 * and carries the steps that move it through the states ABERTA, ANDAMENTO, EM_PAGAMENTO, FECHADA,
 * CANCELADA and PROPOSTA. Totals are built in layers. totalizaItens sums item values and fees into
 * valorTotal. The TotalizaOperacao chain set up in the constructor turns that into valorLiquido in
 * totalizaVenda, and the payment methods compare somaPagamento against it. Payments come in
 * through processaPagamento or processaPagamentoParcial, which may start a TEF transaction before
 * appending them. A close usually runs a fechar* method, then gravar or processarParaGravar to
 * derive fields and save through VendaRepository, then processarPosGravar for TEF confirmation,
 * delivery registration and freeing the table. Many steps read global configuration from
 * FormPrincipal static fields and open modal Swing dialogs or message boxes.
 */
package com.galrinia.modelo;

import com.galrinia.dto.NotaFiscalChave;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.enumerador.OsEstado;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.DataFormatter;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import java.util.Comparator;
import java.util.stream.Collectors;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.helpers.venda.ParcelarPagamentoVenda;
import com.galrinia.util.CurrencyWriter;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Optional;
import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormVendaInformarValorUnidade;
import com.galrinia.formulario.venda.FormVendaProdutoInformarArea;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.venda.VendaVerificaProdutos;
import com.galrinia.integracao.lojaintegrada.pedido.PedidoNotificar;
import com.galrinia.integracao.tef.sitef.operacao.TefService;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import java.awt.Window;
import java.util.Objects;
import javax.swing.JDialog;
import javax.swing.SwingWorker;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.FormTelaConfirmacao;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.MotorDeImpressaoVenda;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.helpers.venda.VendaImprimirPagamentoParcial;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.RegistradorDeEntregaDeVenda;
import com.galrinia.helpers.venda.VendaConfirmarEntregaDeItens;
import com.galrinia.helpers.venda.VendaRemoverItem;
import com.galrinia.integracao.tef.sitef.operacao.TefServiceParcial;
import com.galrinia.interfaces.Command;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.util.TocaAudio;
import java.util.Iterator;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.venda.VendaImprimirPedidoMesa;
import com.galrinia.helpers.venda.VendaSomaPagamentos;
import com.galrinia.helpers.venda.VendaVerificaCreditoCliente;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaFiltro;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import javax.persistence.OneToOne;
import com.galrinia.formulario.util.FormVendaProdutosEmitirNFe;
import com.galrinia.helpers.nfe.ConversorVendaNotaFiscalItem;
import com.galrinia.repositorio.VendaProdutoRepository;

@Entity
@Table(name = "venda")
@NamedQueries({
    // Venda.findByformaPagamentoIdcaixa returns a single SUM of valorTotal for the :caixa
    // parameter, not entities. Venda.findByEstado binds its parameter as :estadoVenda. The other
    // queries return Venda rows matched on one property each.
    @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v")
    , @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id")
    , @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda")
    , @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto")
    , @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento")
    , @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal")
    , @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda")
    , @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {

    private static final Logger log = LoggerFactory.getLogger(Venda.class);

    // These are not persisted, because their getters are @Transient. Inside this class they change
    // only through their setters.
    private Boolean existeNFe = false;
    private List<NotaFiscalChave> chavesNFe = new ArrayList<>();

    // Public fields without accessors. Under the getter-based mapping they are not columns, so
    // their values live only in memory.
    public boolean CLIENTE_CONTA_VENCIDA = false;
    public boolean CLIENTE_LIMENTE_EXCEDIDO = false;

    private static final long serialVersionUID = 1L;
    // The strategy that computes the net total. totalizaVenda, totalVendaTotalizada and
    // totalVendaTotalizadaComTaxa all call its total(this). It has no getter, so JPA does not map
    // it. A loaded instance gets it from the no-argument constructor.
    private TotalizaOperacao operacaoDesconto;

    // Primary key taken from sequence seq_venda one value at a time (allocationSize 1). It stays
    // null until the first save, which matters to hashCode, equals and gerarItensNotaFiscal.
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    private Integer idVendaOnline;

    private Boolean vendaOnline = Boolean.FALSE;

    private LocalDateTime dataEnvioVendaOnline;

    private String vendaOnlineUrl;

    private Mesa mesaCliente;

    private String nomeCliente;

    @Resolvable(formatter = DataFormatter.class)
    private Date dtVenda = new Date();

    private Date dataFechamento;

    private String descricao;

    private String observacaoTaxaGarcom;

    private String observacao;

    // Sale-level discount. retornaTotalDesconto and calcularDescontoDosProdutos overwrite it with
    // the sum of the item discounts, so a value set directly lasts only until the next
    // recalculation.
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    // Transient result of setValorComDescontosAcrecimos. It stays ZERO until that setter runs.
    private BigDecimal valorComDescontosAcrecimos = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;

    // Gross total written by totalizaItens. It holds the non-bonus item values plus the payment,
    // waiter, couvert and delivery fees, before the sale-level discount and additions.
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorTotal = BigDecimal.ZERO;

    private BigDecimal valorTotalCusto = BigDecimal.ZERO;

    private BigDecimal valorNegado = BigDecimal.ZERO;

    // Payments plus the change typed by the operator, as set by totalizarValorRecebido and the
    // calcularValorRecebidoFinal* methods. totalizaVenda and getValorTroco subtract valorLiquido
    // from it.
    private BigDecimal valorRecebido = BigDecimal.ZERO;

    // Net total written by totalizaVenda from operacaoDesconto.total(this). processaPagamento,
    // informarVendedor and getValorPorExtenso read it, so it must be refreshed before they run.
    private BigDecimal valorLiquido = BigDecimal.ZERO;

    // Change amount. getValorTroco recomputes and overwrites it on each call.
    private BigDecimal valorTroco = BigDecimal.ZERO;

    // valorAvista and valorCredito are rebuilt by calcularValoresDoPagamento inside gravar and
    // processarParaGravar. Payment values are split by whether their form is CREDITO_LOJA.
    private BigDecimal valorAvista = BigDecimal.ZERO;

    private BigDecimal valorCredito = BigDecimal.ZERO;


    // Item sums by kind, recalculated during gravar and processarParaGravar. The column scale is
    // 4, while the computed value has scale 2.
    private BigDecimal totalServicos = BigDecimal.ZERO;

    private BigDecimal totalProdutos = BigDecimal.ZERO;

    private BigDecimal valorCreditoCliente = BigDecimal.ZERO;

    // trocoVenda and valorDinheiroRecebido are filled by processarPagamentosInformados from the
    // troco and valorPagoIntegral of each payment. That happens only on the processarParaGravar
    // path.
    private BigDecimal trocoVenda = BigDecimal.ZERO;

    private BigDecimal valorDinheiroRecebido = BigDecimal.ZERO;

    private Integer pontosClienteVenda;

    private Caixa caixa;

    private Usuario usuario;

    private Usuario usuarioVerificadorItemEntrega;

    private Boolean verificadoItensEntrega = Boolean.FALSE;

    private Cliente cliente;

    private ClienteVenda clienteVenda;

    // Starts ABERTA. The fechar* methods, cancelarVenda, the restaurar* methods and the save
    // helpers move it. isOrcamento treats ABERTA and ANDAMENTO like a quote.
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;


    // Table number as text, with "0" meaning no table. adicionarProduto and processarPosGravar
    // compare it with "0". processarPosGravar passes any other value to Integer.parseInt, so the
    // field must hold digits when a table is used.
    private String mesa = "0";

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    // Items in cupom order. Its getter declares cascade ALL with orphan removal, so removing a
    // line from this list deletes that line's row on the next save of a managed sale.
    private List<VendaProduto> vendaProdutoList = new ArrayList<>();

    // Lines recorded by removerProdutoDaVenda(VendaProduto, Long). processarPosGravar stamps them
    // with the sale id and the caixa id and hands each one to VendaRegistrarItemRemovido. The
    // getter is transient, so they exist only in memory until then.
    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();

    private List<VendaProdutoComodato> comodatos = new ArrayList<>();

    private List<ContaReceber> contasReceber = new ArrayList<>();

    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();

    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();

    private boolean selecionado;

    private Boolean originadaDeOrcamento = Boolean.FALSE;

    // quantidadeItens and quantidadeVendida start at ONE, but their getters recompute them from
    // the items on each call and their setters ignore the argument.
    private BigDecimal quantidadeItens = BigDecimal.ONE;

    private BigDecimal quantidadeVendida = BigDecimal.ONE;

    // Starts at ONE and keeps that value until totalizarPagamentosParciais stores the real sum of
    // the partial payments.
    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;

    private Boolean editarOrcamento = Boolean.FALSE;

    private Boolean vendaEntrada = Boolean.FALSE;

    private Boolean vendaExterna = Boolean.FALSE;

    private Boolean vendaExternaFinalizada = Boolean.FALSE;

    private Boolean vendaExternaConfirmada = Boolean.FALSE;

    // The stored value is whatever getValorTotalProcessado returns, which is at least valorTotal.
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;

    private String campo1;

    private String campo2;

    private String campo3;

    private String campo4;

    private String campo5;

    private Boolean informarVolume = Boolean.FALSE;

    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;

    private Boolean informarDataHoraEntradaSaida = Boolean.TRUE;

    private BigDecimal valorCalculoICMS = BigDecimal.ZERO;

    private BigDecimal valorDoICMS = BigDecimal.ZERO;

    private BigDecimal pesoLiquido = BigDecimal.ZERO;

    private BigDecimal pesoBruto = BigDecimal.ZERO;

    private Boolean informarTributosIBPT = Boolean.TRUE;

    // servicos

    private List<VendaProduto> servicos = new ArrayList<>();

    // produtos and servicos (declared just above) are transient lists filled by
    // separarProdutosServicos, which splits vendaProdutoList by item type. They are not updated
    // when the items change afterwards.
    private List<VendaProduto> produtos = new ArrayList<>();


    private Boolean destacarIcmsST = Boolean.FALSE;

    private String vBCST;

    private String vST;

    private String vNF;

    private boolean informarPorcentagemPagamentoItem = true;

    private Boolean cobradoCouvert = Boolean.FALSE;

    private String taxaCouvertDescricao;

    // Holds the couvert total, not the unit price: cobrarCouvert(Integer) stores the configured
    // unit value times the quantity. totalizaItens and calculoValorTotalProcessado add it to their
    // totals.
    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;

    private Boolean cobradoEntrega = Boolean.FALSE;

    private String taxaEntregaDescricao;

    // Delivery fee added by totalizaItens and calculoValorTotalProcessado. cobrarEntrega copies it
    // from the company configuration and removerTaxaEntrega sets it to zero.
    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;

    private Integer vendaTaxaCouvertQuantidade = 0;

    private Boolean entregaImediata = Boolean.FALSE;

    // Defaults to construction time. verificarItensVendaTotal sets it to the current time and
    // removerVerificacaoItensVendaTotal clears it to null.
    private LocalDateTime dataHoraConferencia = LocalDateTime.now();

    private Boolean vendedorInformado = Boolean.FALSE;

    // Fee for the selected payment type, set by the verificarPagamentoSelecionado* methods.
    // totalizaItens adds it into valorTotal. processaPagamento adds it to valorLiquido when it
    // checks whether the sale is already paid.
    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    // When true, adicionarProduto skips ficha printing as items are entered.
    // fecharComoOrcamentoPDV sets it. removerFecharComoOrcamentoPDV and limparCamposVendaRestaurar
    // clear it.
    private Boolean modoDeliver = Boolean.FALSE;

    private Boolean deliveryImpresso = Boolean.FALSE;

    private Boolean fechadaVendaComanda = Boolean.FALSE;

    private Boolean liberarAdicionarItem = Boolean.FALSE;

    private Boolean liberarRemoverItem = Boolean.FALSE;

    private Integer numeroDelivery = 0;

    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;

    private Boolean vendaAgendada = Boolean.FALSE;

    private LocalDate dataAgendamento = LocalDate.now();

    private LocalTime horaAgendamento = LocalTime.now();

    private Boolean geradoBoleto = Boolean.FALSE;

    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;

    private Boolean exibiriInformacaoAdicionais = Boolean.FALSE;

    private String informacaoAdicionais;

    private BigDecimal valorTotalFrete = BigDecimal.ZERO;

    private Boolean pagamentoAntecipado = Boolean.FALSE;

    private BigDecimal valorPagamentoGarcom = BigDecimal.ZERO;

    private Boolean pagoTaxaGarcom = Boolean.FALSE;

    private boolean aplicadoDescontoPdv = false;

    // Both due-date fields default to today at construction. verificaPagamentoUnico replaces
    // dataVencimentoFaturaUnica.
    private LocalDate dataPrimeiroVencimentoBoleto = LocalDate.now();

    private LocalDate dataVencimentoFaturaUnica = LocalDate.now();

    private Boolean geradoFaturaUnica = false;

    private Date vencimentoFaturaUnica;

    private String identificadorCobranca;

    private Boolean alteradoVendedor = Boolean.FALSE;

    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();

    private String nomeUsuarioAlteracaoVendedor;

    private String identificador;

    // processaPagamento and processaPagamentoParcial set it to the id of
    // FormPrincipal.TEF_ESTACAO_TRABALHO when they start a TEF transaction. It stays 0 until then.
    private Long idEstacaoTef = 0L;

    // Starts TRUE. marcarComoNaoFinalizadoTef sets it false after an authorized TEF payment, and
    // marcarComoFinalizadoTef sets it back during later payments or saves.
    private Boolean tefConfirmadoOperacao = Boolean.TRUE;

    private String numeroCupomTef;

    private Boolean enviadoParaFechamento = Boolean.FALSE;

    private String numeroOsCheckApp;

    private String hashLiberacao;

    private Boolean liberadoOperacao = Boolean.FALSE;

    private Boolean pedidoMobileConvertido = Boolean.FALSE;

    private Integer pedidoMobileVersaoPedido = 0;

    private Integer pedidoMobileNumeroPedido = 0;

    private Integer pedidoMobileIdPedido = 0;

    private String posControleNumeroPedido;

    private Boolean posControleConvertido = Boolean.FALSE;

    private Integer ultimaNFCeEmitida;

    private Integer senhaPedido;

    private String smart_tef_identificador;

    private String smart_tef_json_envio;

    private boolean pagamento_smart_tef;

    private boolean pagamento_smart_tef_criado;

    private Boolean scanntech_promocao = Boolean.FALSE;

    private Boolean scanntech_promocao_sincronizado = Boolean.FALSE;

    private Boolean scanntech_promocao_sincronizado_cancelada = Boolean.FALSE;

    private BigDecimal scanntech_promocao_desconto = BigDecimal.ZERO;

    private String scanntech_promocao_bin_cartao_promocao;

    private boolean scanntech_promocao_tipo_pag_credito;

    private String scanntechJsonEnvio;

    private String jsonEnvioCancelamento;


    private boolean erroEnvioScanntech;



    private boolean scanntechErroReenvio;

    private boolean scanntech_erro_400;

    // Guards fecharVendaCredito. Once it is true, later calls return without generating
    // receivables again.
    private boolean registradoContaReceber = false;

    // Embedded value whose columns live in the venda row. totalComissionado reads its commission
    // total.
    private VendaFechamento vendaFechamento;

    private boolean importadaSmartPos;

    private boolean geradaNFCeNFe;
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidadeGeradaNFCeNFE;

    @Resolvable(formatter = IntegerFormatter.class)
    private int senhaEditarOrcamento;

    private boolean podeEditarOrcamento;

    // Vendor data, written together by informarVendedor. comissaoVendedor is a percentage and
    // valorComissaoVendedor is the money amount derived from it.
    private Long idvendedor;
    private String nomeVendedor;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal comissaoVendedor = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoVendedor = BigDecimal.ZERO;

    // Service-order data kept on the sale row itself. calculaComissaoOS, tempo and retornaTotalOS
    // read it.
    private boolean ordemDeServico = false;

    @Resolvable(formatter = IntegerFormatter.class)
    private Integer osNumero = 0;
    private String osNomeTecnico = "";
    private String osEquipamento = "";
    private String osMarca = "";
    private String osModelo = "";
    private String osPlacaSerie = "";
    private String osDefeito = "";
    private String osSolucao = "";
    private String osAcessorios = "";
    private String osObservacao = "";
    private String osCliente = "";
    private String osClienteContato = "";
    private String osClienteTelefone = "";
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate osDataAprovado;
    @Resolvable(formatter = LocalDateFormatter.class)
    private LocalDate osDataFinalizado;
    private OsEstado osEstado = OsEstado.CRIADA;

    // Backing fields for getDataEntradaOSDate and getDataSaidaOSDate. Those getters derive their
    // values from the os dates and do not read these fields.
    private Date dataEntradaOSDate;

    private Date dataSaidaOSDate;

    // The close and quote methods reset these notificado_* flags to false, so each new close or
    // quote starts as not yet notified.
    private boolean notificado_fechada_whatsapp;
    private boolean notificado_cancelada_whatsapp;
    private boolean notificado_orcamento_whatsapp;

    // Builds the default total chain from three TotalizaOperacao objects. Each one receives the
    // next in its constructor, and the innermost receives null. JPA uses this constructor when
    // loading, so loaded sales get the same chain.
    public Venda() {
        operacaoDesconto = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)));
    }

    // Lets a caller supply its own totalizing strategy. With a null argument operacaoDesconto
    // stays null, and totalizaVenda then throws NullPointerException.
    public Venda(TotalizaOperacao operacaoDesconto) {
        this.operacaoDesconto = operacaoDesconto;
    }

    // Annotating this getter is what selects property access for the whole entity.
    @Id
    @SequenceGenerator(name = "seq_venda", sequenceName = "seq_venda", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "os_numero")
    public Integer getOsNumero() {
        return osNumero;
    }

    public void setOsNumero(Integer osNumero) {
        this.osNumero = osNumero;
    }

    @Column(name = "notificado_fechada_whatsapp")
    public boolean isNotificado_fechada_whatsapp() {
        return notificado_fechada_whatsapp;
    }

    public void setNotificado_fechada_whatsapp(boolean notificado_fechada_whatsapp) {
        this.notificado_fechada_whatsapp = notificado_fechada_whatsapp;
    }

    @Column(name = "notificado_orcamento_whatsapp")
    public boolean isNotificado_orcamento_whatsapp() {
        return notificado_orcamento_whatsapp;
    }

    public void setNotificado_orcamento_whatsapp(boolean notificado_orcamento_whatsapp) {
        this.notificado_orcamento_whatsapp = notificado_orcamento_whatsapp;
    }

    @Column(name = "notificado_cancelada_whatsapp")
    public boolean isNotificado_cancelada_whatsapp() {
        return notificado_cancelada_whatsapp;
    }

    public void setNotificado_cancelada_whatsapp(boolean notificado_cancelada_whatsapp) {
        this.notificado_cancelada_whatsapp = notificado_cancelada_whatsapp;
    }


    @Column(name = "os_cliente")
    public String getOsCliente() {
        return osCliente;
    }

    public void setOsCliente(String osCliente) {
        this.osCliente = osCliente;
    }

    @Column(name = "os_cliente_contato")
    public String getOsClienteContato() {
        return osClienteContato;
    }

    public void setOsClienteContato(String osClienteContato) {
        this.osClienteContato = osClienteContato;
    }

    @Column(name = "os_cliente_telefone")
    public String getOsClienteTelefone() {
        return osClienteTelefone;
    }

    public void setOsClienteTelefone(String osClienteTelefone) {
        this.osClienteTelefone = osClienteTelefone;
    }

    @Column(name = "os_data_finalizado")
    public LocalDate getOsDataFinalizado() {
        return osDataFinalizado;
    }

    public void setOsDataFinalizado(LocalDate osDataFinalizado) {
        this.osDataFinalizado = osDataFinalizado;
    }

    // Converts osDataAprovado to java.util.Date through DataUtil on every call. The setter below
    // ignores its argument, so this value changes only through setOsDataAprovado.
    @Transient
    public Date getDataEntradaOSDate() {
        return DataUtil.asDate(osDataAprovado);
    }

    public void setDataEntradaOSDate(Date dataEntradaOSDate) {
    }

    // Same pattern for the exit date, which is derived from osDataFinalizado.
    @Transient
    public Date getDataSaidaOSDate() {
        return DataUtil.asDate(osDataFinalizado);
    }

    public void setDataSaidaOSDate(Date dataSaidaOSDate) {
    }


    @Column(name = "os_data_aprovado")
    public LocalDate getOsDataAprovado() {
        return osDataAprovado;
    }

    public void setOsDataAprovado(LocalDate osDataAprovado) {
        this.osDataAprovado = osDataAprovado;
    }

    @Column(name = "os_observacao")
    public String getOsObservacao() {
        return osObservacao;
    }

    public void setOsObservacao(String osObservacao) {
        this.osObservacao = osObservacao;
    }

    @Column(name = "os_acessorios")
    public String getOsAcessorios() {
        return osAcessorios;
    }

    public void setOsAcessorios(String osAcessorios) {
        this.osAcessorios = osAcessorios;
    }

    @Column(name = "os_solucao")
    public String getOsSolucao() {
        return osSolucao;
    }

    public void setOsSolucao(String osSolucao) {
        this.osSolucao = osSolucao;
    }

    @Column(name = "os_defeito")
    public String getOsDefeito() {
        return osDefeito;
    }

    public void setOsDefeito(String osDefeito) {
        this.osDefeito = osDefeito;
    }

    @Column(name = "os_placa_serie")
    public String getOsPlacaSerie() {
        return osPlacaSerie;
    }

    public void setOsPlacaSerie(String osPlacaSerie) {
        this.osPlacaSerie = osPlacaSerie;
    }

    @Column(name = "os_marca")
    public String getOsMarca() {
        return osMarca;
    }

    public void setOsMarca(String osMarca) {
        this.osMarca = osMarca;
    }

    @Column(name = "os_modelo")
    public String getOsModelo() {
        return osModelo;
    }

    public void setOsModelo(String osModelo) {
        this.osModelo = osModelo;
    }

    @Column(name = "os_equipamento")
    public String getOsEquipamento() {
        return osEquipamento;
    }

    public void setOsEquipamento(String osEquipamento) {
        this.osEquipamento = osEquipamento;
    }

    @Column(name = "os_nome_tecnico")
    public String getOsNomeTecnico() {
        return osNomeTecnico;
    }

    public void setOsNomeTecnico(String osNomeTecnico) {
        this.osNomeTecnico = osNomeTecnico;
    }

    @Column(name = "ordem_de_servico")
    public boolean isOrdemDeServico() {
        return ordemDeServico;
    }

    public void setOrdemDeServico(boolean ordemDeServico) {
        this.ordemDeServico = ordemDeServico;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "os_estado")
    public OsEstado getOsEstado() {
        return osEstado;
    }

    public void setOsEstado(OsEstado osEstado) {
        this.osEstado = osEstado;
    }

    @Column(name = "senha_editar_orcamento")
    public int getSenhaEditarOrcamento() {
        return senhaEditarOrcamento;
    }

    public void setSenhaEditarOrcamento(int senhaEditarOrcamento) {
        this.senhaEditarOrcamento = senhaEditarOrcamento;
    }

    @Column(name = "pode_editar_orcamento")
    public boolean isPodeEditarOrcamento() {
        return podeEditarOrcamento;
    }

    public void setPodeEditarOrcamento(boolean podeEditarOrcamento) {
        this.podeEditarOrcamento = podeEditarOrcamento;
    }

    @Column(name = "scanntech_promocao_bin_cartao_promocao")
    public String getScanntech_promocao_bin_cartao_promocao() {
        return scanntech_promocao_bin_cartao_promocao;
    }

    public void setScanntech_promocao_bin_cartao_promocao(String scanntech_promocao_bin_cartao_promocao) {
        this.scanntech_promocao_bin_cartao_promocao = scanntech_promocao_bin_cartao_promocao;
    }

    @Column(name = "gerada_nfce_nfe")
    public boolean isGeradaNFCeNFe() {
        return geradaNFCeNFe;
    }

    public void setGeradaNFCeNFe(boolean geradaNFCeNFe) {
        this.geradaNFCeNFe = geradaNFCeNFe;
    }

    @Column(name = "importada_smart_pos")
    public boolean isImportadaSmartPos() {
        return importadaSmartPos;
    }

    public void setImportadaSmartPos(boolean importadaSmartPos) {
        this.importadaSmartPos = importadaSmartPos;
    }

    @Column(name = "quantidade_gerada_nfce_nfe")
    public int getQuantidadeGeradaNFCeNFE() {
        return quantidadeGeradaNFCeNFE;
    }

    public void setQuantidadeGeradaNFCeNFE(int quantidadeGeradaNFCeNFE) {
        this.quantidadeGeradaNFCeNFE = quantidadeGeradaNFCeNFE;
    }

    @Column(name = "scanntech_erro_reenvio")
    public boolean isScanntechErroReenvio() {
        return scanntechErroReenvio;
    }

    public void setScanntechErroReenvio(boolean scanntechErroReenvio) {
        this.scanntechErroReenvio = scanntechErroReenvio;
    }

    @Column(name = "scanntech_erro_400")
    public Boolean getScanntech_erro_400() {
        return scanntech_erro_400;
    }

    public void setScanntech_erro_400(Boolean scanntech_erro_400) {
        this.scanntech_erro_400 = scanntech_erro_400;
    }

    
    @Column(name = "registrado_conta_receber")
    public boolean isRegistradoContaReceber() {
        return registradoContaReceber;
    }

    public void setRegistradoContaReceber(boolean registradoContaReceber) {
        this.registradoContaReceber = registradoContaReceber;
    }

    @Column(name = "erro_envio_scanntech")
    public boolean isErroEnvioScanntech() {
        return erroEnvioScanntech;
    }

    public void setErroEnvioScanntech(boolean erroEnvioScanntech) {
        this.erroEnvioScanntech = erroEnvioScanntech;
    }

    @Column(name = "json_envio_cancelamento_scanntech")
    public String getJsonEnvioCancelamento() {
        return jsonEnvioCancelamento;
    }

    public void setJsonEnvioCancelamento(String jsonEnvioCancelamento) {
        this.jsonEnvioCancelamento = jsonEnvioCancelamento;

    }

    @Column(name = "json_envio_scanntech")
    public String getScanntechJsonEnvio() {
        return scanntechJsonEnvio;
    }

    public void setScanntechJsonEnvio(String scanntechJsonEnvio) {
        this.scanntechJsonEnvio = scanntechJsonEnvio;

    }

    @Column(name = "scanntech_promocao")
    public Boolean getScanntech_promocao() {
        return scanntech_promocao;
    }

    public void setScanntech_promocao(Boolean scanntech_promocao) {
        this.scanntech_promocao = scanntech_promocao;
    }

    @Column(name = "scanntech_promocao_tipo_pag_credito")
    public boolean isScanntech_promocao_tipo_pag_credito() {
        return scanntech_promocao_tipo_pag_credito;
    }

    public void setScanntech_promocao_tipo_pag_credito(boolean scanntech_promocao_tipo_pag_credito) {
        this.scanntech_promocao_tipo_pag_credito = scanntech_promocao_tipo_pag_credito;
    }

    @Column(name = "scanntech_promocao_sincronizado")
    public Boolean getScanntech_promocao_sincronizado() {
        return scanntech_promocao_sincronizado;
    }

    public void setScanntech_promocao_sincronizado(Boolean scanntech_promocao_sincronizado) {
        this.scanntech_promocao_sincronizado = scanntech_promocao_sincronizado;
    }

    @Column(name = "scanntech_promocao_sincronizado_cancelada")
    public Boolean getScanntech_promocao_sincronizado_cancelada() {
        return scanntech_promocao_sincronizado_cancelada;
    }

    public void setScanntech_promocao_sincronizado_cancelada(Boolean scanntech_promocao_sincronizado_cancelada) {
        this.scanntech_promocao_sincronizado_cancelada = scanntech_promocao_sincronizado_cancelada;
    }

    @Column(name = "idvendedor")
    public Long getIdvendedor() {
        return idvendedor;
    }

    public void setIdvendedor(Long idvendedor) {
        this.idvendedor = idvendedor;
    }

    @Column(name = "nome_vendedor")
    public String getNomeVendedor() {
        return nomeVendedor;
    }

    public void setNomeVendedor(String nomeVendedor) {
        this.nomeVendedor = nomeVendedor;
    }

    @Column(name = "comissao", precision = 20, scale = 10)
    public BigDecimal getComissaoVendedor() {
        return comissaoVendedor;
    }

    public void setComissaoVendedor(BigDecimal comissaoVendedor) {
        this.comissaoVendedor = comissaoVendedor;
    }

    @Column(name = "valor_comissao", precision = 20, scale = 10)
    public BigDecimal getValorComissaoVendedor() {
        return valorComissaoVendedor;
    }

    public void setValorComissaoVendedor(BigDecimal valorComissaoVendedor) {
        this.valorComissaoVendedor = valorComissaoVendedor;
    }

    @Column(name = "scanntech_promocao_desconto", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_desconto() {
        return scanntech_promocao_desconto;
    }

    public void setScanntech_promocao_desconto(BigDecimal scanntech_promocao_desconto) {
        this.scanntech_promocao_desconto = scanntech_promocao_desconto;
    }

    @Column(name = "smart_tef_json_envio")
    public String getSmart_tef_json_envio() {
        return smart_tef_json_envio;
    }

    public void setSmart_tef_json_envio(String smart_tef_json_envio) {
        this.smart_tef_json_envio = smart_tef_json_envio;
    }

    @Column(name = "smart_tef_identificador")
    public String getSmart_tef_identificador() {
        return smart_tef_identificador;
    }

    public void setSmart_tef_identificador(String smart_tef_identificador) {
        this.smart_tef_identificador = smart_tef_identificador;
    }

    @Column(name = "pagamento_smart_tef")
    public boolean isPagamento_smart_tef() {
        return pagamento_smart_tef;
    }

    public void setPagamento_smart_tef(boolean pagamento_smart_tef) {
        this.pagamento_smart_tef = pagamento_smart_tef;
    }

    @Column(name = "pagamento_smart_tef_criado")
    public boolean isPagamento_smart_tef_criado() {
        return pagamento_smart_tef_criado;
    }

    public void setPagamento_smart_tef_criado(boolean pagamento_smart_tef_criado) {
        this.pagamento_smart_tef_criado = pagamento_smart_tef_criado;
    }

    @Column(name = "poscontrole_numero_pedido")
    public String getPosControleNumeroPedido() {
        return posControleNumeroPedido;
    }

    public void setPosControleNumeroPedido(String posControleNumeroPedido) {
        this.posControleNumeroPedido = posControleNumeroPedido;
    }

    @Column(name = "ultima_nfce_emitida")
    public Integer getUltimaNFCeEmitida() {
        return ultimaNFCeEmitida;
    }

    public void setUltimaNFCeEmitida(Integer ultimaNFCeEmitida) {
        this.ultimaNFCeEmitida = ultimaNFCeEmitida;
    }

    @Column(name = "senha_pedido")
    public Integer getSenhaPedido() {
        return senhaPedido;
    }

    public void setSenhaPedido(Integer senhaPedido) {
        this.senhaPedido = senhaPedido;
    }

    @Column(name = "pedido_mobile_convertido")
    public Boolean getPedidoMobileConvertido() {
        return pedidoMobileConvertido;
    }

    public void setPedidoMobileConvertido(Boolean pedidoMobileConvertido) {
        this.pedidoMobileConvertido = pedidoMobileConvertido;
    }

    @Column(name = "poscontrole_convertido")
    public Boolean getPosControleConvertido() {
        return posControleConvertido;
    }

    public void setPosControleConvertido(Boolean posControleConvertido) {
        this.posControleConvertido = posControleConvertido;
    }

    @Column(name = "pedido_mobile_versao_pedido")
    public Integer getPedidoMobileVersaoPedido() {
        return pedidoMobileVersaoPedido;
    }

    public void setPedidoMobileVersaoPedido(Integer pedidoMobileVersaoPedido) {
        this.pedidoMobileVersaoPedido = pedidoMobileVersaoPedido;
    }

    @Column(name = "pedido_mobile_numero_pedido")
    public Integer getPedidoMobileNumeroPedido() {
        return pedidoMobileNumeroPedido;
    }

    public void setPedidoMobileNumeroPedido(Integer pedidoMobileNumeroPedido) {
        this.pedidoMobileNumeroPedido = pedidoMobileNumeroPedido;
    }

    @Column(name = "pedido_mobile_id_pedido")
    public Integer getPedidoMobileIdPedido() {
        return pedidoMobileIdPedido;
    }

    public void setPedidoMobileIdPedido(Integer pedidoMobileIdPedido) {
        this.pedidoMobileIdPedido = pedidoMobileIdPedido;
    }

    @Transient
    public Boolean getExisteNFe() {
        return existeNFe;
    }

    public void setExisteNFe(Boolean existeNFe) {
        this.existeNFe = existeNFe;
    }

    @Transient
    public List<NotaFiscalChave> getChavesNFe() {
        return chavesNFe;
    }

    public void setChavesNFe(List<NotaFiscalChave> chavesNFe) {
        this.chavesNFe = chavesNFe;
    }

    @Column(name = "hash_liberacao")
    public String getHashLiberacao() {
        return hashLiberacao;
    }

    public void setHashLiberacao(String hashLiberacao) {
        this.hashLiberacao = hashLiberacao;
    }

    @Column(name = "liberado_operacao")
    public Boolean getLiberadoOperacao() {
        return liberadoOperacao;
    }

    public void setLiberadoOperacao(Boolean liberadoOperacao) {
        this.liberadoOperacao = liberadoOperacao;
    }

    @Column(name = "numero_os_check_app")
    public String getNumeroOsCheckApp() {
        return numeroOsCheckApp;
    }

    public void setNumeroOsCheckApp(String numeroOsCheckApp) {
        this.numeroOsCheckApp = numeroOsCheckApp;
    }

    @Column(name = "enviado_para_fechamento")
    public Boolean getEnviadoParaFechamento() {
        return enviadoParaFechamento;
    }

    public void setEnviadoParaFechamento(Boolean enviadoParaFechamento) {
        this.enviadoParaFechamento = enviadoParaFechamento;
    }

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
    }

    @Column(name = "id_estacao_tef")
    public Long getIdEstacaoTef() {
        return idEstacaoTef;
    }

    public void setIdEstacaoTef(Long idEstacaoTef) {
        this.idEstacaoTef = idEstacaoTef;
    }

    @Column(name = "tef_confirmado_operacao")
    public Boolean getTefConfirmadoOperacao() {
        return tefConfirmadoOperacao;
    }

    public void setTefConfirmadoOperacao(Boolean tefConfirmadoOperacao) {
        this.tefConfirmadoOperacao = tefConfirmadoOperacao;
    }

    @Column(name = "tef_numero_cupom")
    public String getNumeroCupomTef() {
        return numeroCupomTef;
    }

    public void setNumeroCupomTef(String numeroCupomTef) {
        this.numeroCupomTef = numeroCupomTef;
    }

    @Column(name = "id_venda_online")
    public Integer getIdVendaOnline() {
        return idVendaOnline;
    }

    public void setIdVendaOnline(Integer idVendaOnline) {
        this.idVendaOnline = idVendaOnline;
    }

    @Column(name = "venda_online")
    public Boolean getVendaOnline() {
        return vendaOnline;
    }

    public void setVendaOnline(Boolean vendaOnline) {
        this.vendaOnline = vendaOnline;
    }

    @Column(name = "data_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    @Column(name = "alterado_vendedor")
    public Boolean getAlteradoVendedor() {
        return alteradoVendedor;
    }

    public void setAlteradoVendedor(Boolean alteradoVendedor) {
        this.alteradoVendedor = alteradoVendedor;
    }

    @Column(name = "identificador")
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    @Column(name = "data_alteracao_vendedor")
    public LocalDateTime getDataAlteracaoVendedor() {
        return dataAlteracaoVendedor;
    }

    public void setDataAlteracaoVendedor(LocalDateTime dataAlteracaoVendedor) {
        this.dataAlteracaoVendedor = dataAlteracaoVendedor;
    }

    @Column(name = "nome_usuario_alteracao_vendedor")
    public String getNomeUsuarioAlteracaoVendedor() {
        return nomeUsuarioAlteracaoVendedor;
    }

    public void setNomeUsuarioAlteracaoVendedor(String nomeUsuarioAlteracaoVendedor) {
        this.nomeUsuarioAlteracaoVendedor = nomeUsuarioAlteracaoVendedor;
    }

    @Column(name = "identificador_cobranca")
    public String getIdentificadorCobranca() {
        return identificadorCobranca;
    }

    public void setIdentificadorCobranca(String identificadorCobranca) {
        this.identificadorCobranca = identificadorCobranca;
    }

    // Derived from dataVencimentoFaturaUnica. The setter discards its argument, so
    // setDataVencimentoFaturaUnica is the way to change this value.
    @Transient
    public Date getVencimentoFaturaUnica() {
        return DataUtil.asDate(this.dataVencimentoFaturaUnica);
    }

    public void setVencimentoFaturaUnica(Date vencimentoFaturaUnica) {

    }

    @Transient
    public List<VendaProdutoRemovido> getItensRemovidos() {
        return itensRemovidos;
    }

    public void setItensRemovidos(List<VendaProdutoRemovido> itensRemovidos) {
        this.itensRemovidos = itensRemovidos;
    }

    // Returns a new list sorted by due date; contasReceber keeps its own order. The setter below
    // ignores its argument.
    @Transient
    public List<ContaReceber> getContasReceberOrdenada() {
        return this.contasReceber.stream()
                .sorted(Comparator.comparing(ContaReceber::getDataVencimento))
                .collect(Collectors.toList());
    }

    public void setContasReceberOrdenada(List<ContaReceber> contasReceberOrdenada) {

    }

    @Transient
    public boolean isAplicadoDescontoPdv() {
        return aplicadoDescontoPdv;
    }

    public void setAplicadoDescontoPdv(boolean aplicadoDescontoPdv) {
        this.aplicadoDescontoPdv = aplicadoDescontoPdv;
    }

    @Column(name = "gerado_fatura_unica")
    public Boolean getGeradoFaturaUnica() {
        return geradoFaturaUnica;
    }

    public void setGeradoFaturaUnica(Boolean geradoFaturaUnica) {
        this.geradoFaturaUnica = geradoFaturaUnica;
    }

    @Column(name = "data_fatura_unica")
    public LocalDate getDataVencimentoFaturaUnica() {
        return dataVencimentoFaturaUnica;
    }

    public void setDataVencimentoFaturaUnica(LocalDate dataVencimentoFaturaUnica) {
        this.dataVencimentoFaturaUnica = dataVencimentoFaturaUnica;
    }

    @Column(name = "data_vencimento_primeiro_boleto")
    public LocalDate getDataPrimeiroVencimentoBoleto() {
        return dataPrimeiroVencimentoBoleto;
    }

    public void setDataPrimeiroVencimentoBoleto(LocalDate dataPrimeiroVencimentoBoleto) {
        this.dataPrimeiroVencimentoBoleto = dataPrimeiroVencimentoBoleto;
    }

    @Column(name = "valor_pagamento_garcom", precision = 20, scale = 10)
    public BigDecimal getValorPagamentoGarcom() {
        return valorPagamentoGarcom;
    }

    public void setValorPagamentoGarcom(BigDecimal valorPagamentoGarcom) {
        this.valorPagamentoGarcom = valorPagamentoGarcom;
    }

    @Column(name = "pago_taxa_garcom")
    public Boolean getPagoTaxaGarcom() {
        return pagoTaxaGarcom;
    }

    public void setPagoTaxaGarcom(Boolean pagoTaxaGarcom) {
        this.pagoTaxaGarcom = pagoTaxaGarcom;
    }

    @Column(name = "pagamento_antecipado")
    public Boolean getPagamentoAntecipado() {
        return pagamentoAntecipado;
    }

    public void setPagamentoAntecipado(Boolean pagamentoAntecipado) {
        this.pagamentoAntecipado = pagamentoAntecipado;
    }

    @Column(name = "exibir_informacao_adicionais")
    public Boolean getExibiriInformacaoAdicionais() {
        return exibiriInformacaoAdicionais;
    }

    public void setExibiriInformacaoAdicionais(Boolean exibiriInformacaoAdicionais) {
        this.exibiriInformacaoAdicionais = exibiriInformacaoAdicionais;
    }

    @Column(name = "informacao_adicionais")
    public String getInformacaoAdicionais() {
        return informacaoAdicionais;
    }

    public void setInformacaoAdicionais(String informacaoAdicionais) {
        this.informacaoAdicionais = informacaoAdicionais;
    }

    @Column(name = "gerado_boleto")
    public Boolean getGeradoBoleto() {
        return geradoBoleto;
    }

    public void setGeradoBoleto(Boolean geradoBoleto) {
        this.geradoBoleto = geradoBoleto;
    }

    // Replaces a null value with false and keeps it in the field, so callers can unbox the result.
    // Under property access the next save also stores false.
    @Column(name = "venda_agendada")
    public Boolean getVendaAgendada() {
        if (vendaAgendada == null) {
            vendaAgendada = false;
        }

        return vendaAgendada;
    }

    public void setVendaAgendada(Boolean vendaAgendada) {
        this.vendaAgendada = vendaAgendada;
    }

    @Column(name = "data_agendamento")
    public LocalDate getDataAgendamento() {
        return dataAgendamento;
    }

    public void setDataAgendamento(LocalDate dataAgendamento) {
        this.dataAgendamento = dataAgendamento;
    }

    @Column(name = "hora_agendamento")
    public LocalTime getHoraAgendamento() {
        return horaAgendamento;
    }

    public void setHoraAgendamento(LocalTime horaAgendamento) {
        this.horaAgendamento = horaAgendamento;
    }

    @Column(name = "imprimir_no_delivery_na_cozinha")
    public Boolean getImprimirNoDeliveryNaCozinha() {
        return imprimirNoDeliveryNaCozinha;
    }

    public void setImprimirNoDeliveryNaCozinha(Boolean imprimirNoDeliveryNaCozinha) {
        this.imprimirNoDeliveryNaCozinha = imprimirNoDeliveryNaCozinha;
    }

    @Column(name = "numero_delivery")
    public Integer getNumeroDelivery() {
        return numeroDelivery;
    }

    public void setNumeroDelivery(Integer numeroDelivery) {
        this.numeroDelivery = numeroDelivery;
    }

    @Transient
    public BigDecimal getValorNegado() {
        return valorNegado;
    }

    public void setValorNegado(BigDecimal valorNegado) {
        this.valorNegado = valorNegado;
    }

    @Transient
    public Boolean getVendedorInformado() {
        return vendedorInformado;
    }

    public void setVendedorInformado(Boolean vendedorInformado) {
        this.vendedorInformado = vendedorInformado;
    }

    @Column(name = "liberar_adicionar_item")
    public Boolean getLiberarAdicionarItem() {
        return liberarAdicionarItem;
    }

    public void setLiberarAdicionarItem(Boolean liberarAdicionarItem) {
        this.liberarAdicionarItem = liberarAdicionarItem;
    }

    @Column(name = "liberar_remover_item_item")
    public Boolean getLiberarRemoverItem() {
        return liberarRemoverItem;
    }

    public void setLiberarRemoverItem(Boolean liberarRemoverItem) {
        this.liberarRemoverItem = liberarRemoverItem;
    }

    @Column(name = "fechada_venda_comanda")
    public Boolean getFechadaVendaComanda() {
        return fechadaVendaComanda;
    }

    public void setFechadaVendaComanda(Boolean fechadaVendaComanda) {
        this.fechadaVendaComanda = fechadaVendaComanda;
    }

    @Column(name = "modo_deliver")
    public Boolean getModoDeliver() {
        return modoDeliver;
    }

    public void setModoDeliver(Boolean modoDeliver) {
        this.modoDeliver = modoDeliver;
    }

    @Column(name = "delivery_impresso")
    public Boolean getDeliveryImpresso() {
        return deliveryImpresso;
    }

    public void setDeliveryImpresso(Boolean deliveryImpresso) {
        this.deliveryImpresso = deliveryImpresso;
    }

    @Column(name = "data_hora_conferencia_item")
    public LocalDateTime getDataHoraConferencia() {
        return dataHoraConferencia;
    }

    public void setDataHoraConferencia(LocalDateTime dataHoraConferencia) {
        this.dataHoraConferencia = dataHoraConferencia;
    }

    @Column(name = "destacar_icms_st")
    public Boolean getDestacarIcmsST() {
        return destacarIcmsST;
    }

    public void setDestacarIcmsST(Boolean destacarIcmsST) {
        this.destacarIcmsST = destacarIcmsST;
    }

    @Column(name = "informar_tributos_ibpt")
    public Boolean getInformarTributosIBPT() {
        return informarTributosIBPT;
    }

    public void setInformarTributosIBPT(Boolean informarTributosIBPT) {
        this.informarTributosIBPT = informarTributosIBPT;
    }

    @Column(name = "vNF")
    public String getvNF() {
        return vNF;
    }

    public void setvNF(String vNF) {
        this.vNF = vNF;
    }

    @Column(name = "vBCST")
    public String getvBCST() {
        return vBCST;
    }

    public void setvBCST(String vBCST) {
        this.vBCST = vBCST;
    }

    @Column(name = "entrega_imediata")
    public Boolean getEntregaImediata() {
        return entregaImediata;
    }

    public void setEntregaImediata(Boolean entregaImediata) {
        this.entregaImediata = entregaImediata;
    }

    @Column(name = "vST")
    public String getvST() {
        return vST;
    }

    public void setvST(String vST) {
        this.vST = vST;
    }

    @Column(name = "valor_total_frete", precision = 10, scale = 5)
    public BigDecimal getValorTotalFrete() {
        return valorTotalFrete;
    }

    public void setValorTotalFrete(BigDecimal valorTotalFrete) {
        this.valorTotalFrete = valorTotalFrete;
    }

    @Column(name = "quantidade_moedas", precision = 10, scale = 5)
    public BigDecimal getQuantidadeMoedas() {
        return quantidadeMoedas;
    }

    public void setQuantidadeMoedas(BigDecimal quantidadeMoedas) {
        this.quantidadeMoedas = quantidadeMoedas;
    }

    @Column(name = "troco_venda", precision = 10, scale = 5)
    public BigDecimal getTrocoVenda() {
        return trocoVenda;
    }

    public void setTrocoVenda(BigDecimal trocoVenda) {
        this.trocoVenda = trocoVenda;
    }

    @Column(name = "total_dinheiro_recebido", precision = 10, scale = 5)
    public BigDecimal getValorDinheiroRecebido() {
        return valorDinheiroRecebido;
    }

    public void setValorDinheiroRecebido(BigDecimal valorDinheiroRecebido) {
        this.valorDinheiroRecebido = valorDinheiroRecebido;
    }

    @Column(name = "total_valor_pagamento_garcom", precision = 10, scale = 5)
    public BigDecimal getTotalValorPagamentoGarcom() {
        return totalValorPagamentoGarcom;
    }

    public void setTotalValorPagamentoGarcom(BigDecimal totalValorPagamentoGarcom) {
        this.totalValorPagamentoGarcom = totalValorPagamentoGarcom;
    }

    @Column(name = "valor_total_taxa_pagamento", precision = 10, scale = 5)
    public BigDecimal getValorTotalTaxaPagamento() {
        return valorTotalTaxaPagamento;
    }

    public void setValorTotalTaxaPagamento(BigDecimal valorTotalTaxaPagamento) {
        this.valorTotalTaxaPagamento = valorTotalTaxaPagamento;
    }

    @Column(name = "peso_liquido", precision = 10, scale = 5)
    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    @Column(name = "venda_taxa_couvert_quantidade")
    public Integer getVendaTaxaCouvertQuantidade() {
        return vendaTaxaCouvertQuantidade;
    }

    public void setVendaTaxaCouvertQuantidade(Integer vendaTaxaCouvertQuantidade) {
        this.vendaTaxaCouvertQuantidade = vendaTaxaCouvertQuantidade;
    }

    @Column(name = "venda_cobrado_couvert")
    public Boolean getCobradoCouvert() {
        return cobradoCouvert;
    }

    public void setCobradoCouvert(Boolean cobradoCouvert) {
        this.cobradoCouvert = cobradoCouvert;
    }

    @Column(name = "venda_taxa_couvert_descricao")
    public String getTaxaCouvertDescricao() {
        return taxaCouvertDescricao;
    }

    public void setTaxaCouvertDescricao(String taxaCouvertDescricao) {
        this.taxaCouvertDescricao = taxaCouvertDescricao;
    }

    @Column(name = "venda_taxa_couvert_valor", precision = 10, scale = 5)
    public BigDecimal getTaxaCouvertValor() {
        return taxaCouvertValor;
    }

    public void setTaxaCouvertValor(BigDecimal taxaCouvertValor) {
        this.taxaCouvertValor = taxaCouvertValor;
    }

    @Column(name = "venda_cobrado_entrega")
    public Boolean getCobradoEntrega() {
        return cobradoEntrega;
    }

    public void setCobradoEntrega(Boolean cobradoEntrega) {
        this.cobradoEntrega = cobradoEntrega;
    }

    @Column(name = "venda_taxa_entrega_descricao")
    public String getTaxaEntregaDescricao() {
        return taxaEntregaDescricao;
    }

    public void setTaxaEntregaDescricao(String taxaEntregaDescricao) {
        this.taxaEntregaDescricao = taxaEntregaDescricao;
    }

    @Column(name = "venda_taxa_entrega_valor", precision = 10, scale = 5)
    public BigDecimal getTaxaEntregaValor() {
        return taxaEntregaValor;
    }

    public void setTaxaEntregaValor(BigDecimal taxaEntregaValor) {
        this.taxaEntregaValor = taxaEntregaValor;
    }

    @Column(name = "peso_bruto", precision = 10, scale = 5)
    public BigDecimal getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    @Column(name = "informar_data_entrada_saida_nfe")
    public Boolean getInformarDataHoraEntradaSaida() {
        return informarDataHoraEntradaSaida;
    }

    public void setInformarDataHoraEntradaSaida(Boolean informarDataHoraEntradaSaida) {
        this.informarDataHoraEntradaSaida = informarDataHoraEntradaSaida;
    }

    @Column(name = "valor_calculo_icms", precision = 20, scale = 10)
    public BigDecimal getValorCalculoICMS() {
        return valorCalculoICMS;
    }

    public void setValorCalculoICMS(BigDecimal valorCalculoICMS) {
        this.valorCalculoICMS = valorCalculoICMS;
    }

    @Column(name = "valor_do_icms", precision = 20, scale = 10)
    public BigDecimal getValorDoICMS() {
        return valorDoICMS;
    }

    public void setValorDoICMS(BigDecimal valorDoICMS) {
        this.valorDoICMS = valorDoICMS;
    }

    // Returns the larger of valorTotalProcessado and valorTotal, or valorTotal when the field is
    // null. With 105 and 100 it gives 105; with 90 and 100 it gives 100. JPA reads through this
    // getter, so the column receives that larger value.
    @Column(name = "valor_total_processado", precision = 20, scale = 10)
    public BigDecimal getValorTotalProcessado() {
        return (valorTotalProcessado != null && valorTotalProcessado.compareTo(valorTotal) > 0)
                ? valorTotalProcessado : valorTotal;
    }

    public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
        this.valorTotalProcessado = valorTotalProcessado;
    }

    // Link to the Mesa entity through idmesa. It is separate from the mesa string that
    // adicionarProduto and processarPosGravar use.
    @JoinColumn(name = "idmesa")
    @ManyToOne
    public Mesa getMesaCliente() {
        return mesaCliente;
    }

    public void setMesaCliente(Mesa mesaCliente) {
        this.mesaCliente = mesaCliente;
    }

    @Column(name = "originada_de_orcamento")
    public Boolean getOriginadaDeOrcamento() {
        return originadaDeOrcamento;
    }

    public void setOriginadaDeOrcamento(Boolean originadaDeOrcamento) {
        this.originadaDeOrcamento = originadaDeOrcamento;
    }

    @Column(name = "informar_volume")
    public Boolean getInformarVolume() {
        return informarVolume;
    }

    public void setInformarVolume(Boolean informarVolume) {
        this.informarVolume = informarVolume;
    }

    @Column(name = "venda_externa")
    public Boolean getVendaExterna() {
        return vendaExterna;
    }

    public void setVendaExterna(Boolean vendaExterna) {
        this.vendaExterna = vendaExterna;
    }

    @Column(name = "venda_externa_finalizada")
    public Boolean getVendaExternaFinalizada() {
        return vendaExternaFinalizada;
    }

    public void setVendaExternaFinalizada(Boolean vendaExternaFinalizada) {
        this.vendaExternaFinalizada = vendaExternaFinalizada;
    }

    @Column(name = "venda_externa_confirmada")
    public Boolean getVendaExternaConfirmada() {
        return vendaExternaConfirmada;
    }

    public void setVendaExternaConfirmada(Boolean vendaExternaConfirmada) {
        this.vendaExternaConfirmada = vendaExternaConfirmada;
    }

    @Column(name = "venda_entrada")
    public Boolean getVendaEntrada() {
        return vendaEntrada;
    }

    public void setVendaEntrada(Boolean vendaEntrada) {
        this.vendaEntrada = vendaEntrada;
    }

    // Substitutes CONSUMIDOR FINAL for null or for a name of at most one character ("" or "A") and
    // stores it back in the field. Because JPA reads through this getter, the saved column gets
    // the default instead of such values.
    @Column(name = "nome_cliente")
    public String getNomeCliente() {
        if (nomeCliente == null) {
            nomeCliente = "CONSUMIDOR FINAL";
        } else if (nomeCliente.length() <= 1) {
            nomeCliente = "CONSUMIDOR FINAL";
        }
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    @Column(name = "dt_venda")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDtVenda() {
        return dtVenda;
    }

    public void setDtVenda(Date dtVenda) {
        this.dtVenda = dtVenda;
    }

    @Column(name = "data_fechamento")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    @Column(name = "mesa", nullable = true, length = 50)
    public String getMesa() {
        return mesa;
    }

    public void setMesa(String mesa) {
        this.mesa = mesa;
    }

    @Column(name = "descricao", length = 255)
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "editar_orcamento")
    public Boolean getEditarOrcamento() {
        return editarOrcamento;
    }

    public void setEditarOrcamento(Boolean editarOrcamento) {
        this.editarOrcamento = editarOrcamento;
    }

    @Column(name = "observacao_taxa_garcom")
    public String getObservacaoTaxaGarcom() {
        return observacaoTaxaGarcom;
    }

    public void setObservacaoTaxaGarcom(String observacaoTaxaGarcom) {
        this.observacaoTaxaGarcom = observacaoTaxaGarcom;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "pontos_cliente_venda")
    public Integer getPontosClienteVenda() {
        return pontosClienteVenda;
    }

    public void setPontosClienteVenda(Integer pontosClienteVenda) {
        this.pontosClienteVenda = pontosClienteVenda;
    }

    @Column(name = "valor_credito_cliente", precision = 20, scale = 5)
    public BigDecimal getValorCreditoCliente() {
        return valorCreditoCliente;
    }

    public void setValorCreditoCliente(BigDecimal valorCreditoCliente) {
        this.valorCreditoCliente = valorCreditoCliente;
    }

    @Column(name = "valor_desconto", precision = 20, scale = 5)
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "valor_acrescimento", precision = 20, scale = 5)
    public BigDecimal getValorAcrescimento() {
        return valorAcrescimento;
    }

    public void setValorAcrescimento(BigDecimal valorAcrescimento) {
        this.valorAcrescimento = valorAcrescimento;
    }

    @Column(name = "valor_total", precision = 20, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Column(name = "valor_total_custo", precision = 20, scale = 5)
    public BigDecimal getValorTotalCusto() {
        return valorTotalCusto;
    }

    public void setValorTotalCusto(BigDecimal valorTotalCusto) {
        this.valorTotalCusto = valorTotalCusto;
    }

    @Column(name = "valor_liquido", precision = 20, scale = 3)
    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    @Column(name = "valor_avista", precision = 20, scale = 2)
    public BigDecimal getValorAvista() {
        return valorAvista;
    }

    public void setValorAvista(BigDecimal valorAvista) {
        this.valorAvista = valorAvista;
    }

    @Column(name = "valor_credito", precision = 20, scale = 2)
    public BigDecimal getValorCredito() {
        return valorCredito;
    }

    public void setValorCredito(BigDecimal valorCredito) {
        this.valorCredito = valorCredito;
    }

    @Column(name = "total_servicos", precision = 20, scale = 4)
    public BigDecimal getTotalServicos() {
        return totalServicos;
    }

    public void setTotalServicos(BigDecimal totalServicos) {
        this.totalServicos = totalServicos;
    }

    @Column(name = "total_produtos", precision = 20, scale = 4)
    public BigDecimal getTotalProdutos() {
        return totalProdutos;
    }

    public void setTotalProdutos(BigDecimal totalProdutos) {
        this.totalProdutos = totalProdutos;
    }

    @Column(name = "campo1")
    public String getCampo1() {
        return campo1;
    }

    public void setCampo1(String campo1) {
        this.campo1 = campo1;
    }

    @Column(name = "campo2")
    public String getCampo2() {
        return campo2;
    }

    public void setCampo2(String campo2) {
        this.campo2 = campo2;
    }

    @Column(name = "campo3")
    public String getCampo3() {
        return campo3;
    }

    public void setCampo3(String campo3) {
        this.campo3 = campo3;
    }

    @Column(name = "campo4")
    public String getCampo4() {
        return campo4;
    }

    public void setCampo4(String campo4) {
        this.campo4 = campo4;
    }

    @Column(name = "campo5")
    public String getCampo5() {
        return campo5;
    }

    public void setCampo5(String campo5) {
        this.campo5 = campo5;
    }

    // Reports, and stores, at least valorLiquido. compareTo == 1 means strictly greater, so 50
    // received on a net of 80 yields 80, while 120 received yields 120. getValorTroco uses the raw
    // field, not this result.
    @Column(name = "valor_recebido", precision = 10, scale = 5)
    public BigDecimal getValorRecebido() {
        return valorRecebido.compareTo(valorLiquido) == 1 ? valorRecebido : valorLiquido;
    }

    public void setValorRecebido(BigDecimal valorRecebido) {
        this.valorRecebido = valorRecebido;
    }

    // Recomputes and stores the change from the raw valorRecebido on every call. It is negative
    // when less was received: 50 received on a net of 80 gives -30. The getter is transient, so
    // the value is not saved.
    @Transient
    public BigDecimal getValorTroco() {
        return valorTroco = valorRecebido.subtract(valorLiquido);
    }

    public void setValorTroco(BigDecimal valorTroco) {
        this.valorTroco = valorTroco;
    }

    @Embedded
    public VendaFechamento getVendaFechamento() {
        return vendaFechamento;
    }

    public void setVendaFechamento(VendaFechamento vendaFechamento) {
        this.vendaFechamento = vendaFechamento;
    }

    @Embedded
    public ClienteVenda getClienteVenda() {
        return clienteVenda;
    }

    public void setClienteVenda(ClienteVenda clienteVenda) {
        this.clienteVenda = clienteVenda;
    }

    @ManyToOne
    @JoinColumn(name = "idcliente", nullable = true)
    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_venda", length = 20)
    public EEstadoVendaEnun getEstadoVenda() {
        return estadoVenda;
    }

    public void setEstadoVenda(EEstadoVendaEnun estadoVenda) {
        this.estadoVenda = estadoVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "frete_por_conta", length = 100)
    public FreteNotaFiscal getFreteVenda() {
        return freteVenda;
    }

    public void setFreteVenda(FreteNotaFiscal freteVenda) {
        this.freteVenda = freteVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_venda", length = 20)
    public ETipoVenda getTipoVenda() {
        return tipoVenda;
    }

    public void setTipoVenda(ETipoVenda tipoVenda) {
        this.tipoVenda = tipoVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "local_venda")
    public ELocalVenda getLocalVenda() {
        return localVenda;
    }

    public void setLocalVenda(ELocalVenda localVenda) {
        this.localVenda = localVenda;
    }

    @ManyToOne
    @JoinColumn(name = "idcaixa")
    public Caixa getCaixa() {
        return caixa;
    }

    public void setCaixa(Caixa caixa) {
        this.caixa = caixa;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario_verificacao_item_entrega")
    public Usuario getUsuarioVerificadorItemEntrega() {
        return usuarioVerificadorItemEntrega;
    }

    public void setUsuarioVerificadorItemEntrega(Usuario usuarioVerificadorItemEntrega) {
        this.usuarioVerificadorItemEntrega = usuarioVerificadorItemEntrega;
    }

    @Column(name = "verificado_itens_entrega")
    public Boolean getVerificadoItensEntrega() {
        return verificadoItensEntrega;
    }

    public void setVerificadoItensEntrega(Boolean verificadoItensEntrega) {
        this.verificadoItensEntrega = verificadoItensEntrega;
    }

    // When the field is null this returns Collections.emptyList(), which is unmodifiable, so
    // callers must not add to the result in that case. Cascade ALL with orphan removal ties the
    // item rows to this list.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
    public List<VendaProduto> getVendaProdutoList() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList());
    }

    public void setVendaProdutoList(List<VendaProduto> vendaProdutoList) {
        this.vendaProdutoList = vendaProdutoList;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", fetch = FetchType.LAZY, cascade = {CascadeType.ALL}, orphanRemoval = true)
    public List<VendaProdutoComodato> getComodatos() {
        return comodatos;
    }

    public void setComodatos(List<VendaProdutoComodato> comodatos) {
        this.comodatos = comodatos;
    }

    // Sorts the live vendaProdutoList by sequenciaCupom in place and returns it, so every later
    // user of the list sees the new order.
    @Transient
    public List<VendaProduto> getVendaProdutoListOrdenada() {
        vendaProdutoList.sort(Comparator.comparing(VendaProduto::getSequenciaCupom));
        return vendaProdutoList;
    }

    // Persist, merge and remove cascade, so justifications added through adicionarJustificativa
    // are stored with the sale. Orphan removal deletes any that are taken out of the list.
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaJustificativaCancelamento> getJustificativasCancelamento() {
        return justificativasCancelamento;
    }

    public void setJustificativasCancelamento(List<VendaJustificativaCancelamento> justificativasCancelamento) {
        this.justificativasCancelamento = justificativasCancelamento;
    }

    // A null field is replaced by an unmodifiable empty list in the return value.
    // adicionarPagamentoParcial and other methods use the field directly.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamentoParcial> getPagamentoParciais() {
        return Optional.ofNullable(pagamentoParciais).orElse(Collections.emptyList());
    }

    public void setPagamentoParciais(List<VendaPagamentoParcial> pagamentoParciais) {
        this.pagamentoParciais = pagamentoParciais;
    }

    // Payments owned by this sale. Persist, merge and remove cascade, and taking a payment out of
    // the list deletes its row through orphan removal.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamento> getVendaPagamentoList() {
        return vendaPagamentoList;
    }

    public void setVendaPagamentoList(List<VendaPagamento> vendaPagamentoList) {
        this.vendaPagamentoList = vendaPagamentoList;
    }

    // Only MERGE cascades here, together with orphan removal. A null field is replaced on read by
    // a new ArrayList that is kept in the field.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.MERGE}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaPagamentoProdutoMesa> getPagamentosProdutosMesa() {
        if (pagamentosProdutosMesa == null) {
            pagamentosProdutosMesa = new ArrayList<VendaPagamentoProdutoMesa>();
        }
        return pagamentosProdutosMesa;
    }

    public void setPagamentosProdutosMesa(List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa) {
        this.pagamentosProdutosMesa = pagamentosProdutosMesa;
    }

    // Receivables cascade on persist and merge but not on remove, and there is no orphan removal,
    // so dropping an entry from the list leaves its row in place. geraFaturasCartao appends new
    // entries here.
    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.LAZY)
    public List<ContaReceber> getContasReceber() {
        return contasReceber;
    }

    public void setContasReceber(List<ContaReceber> contasReceber) {
        this.contasReceber = contasReceber;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    // Writes valorLiquido in words through CurrencyWriter and capitalizes the first letter. The
    // setter is a no-op, so the text always follows valorLiquido.
    @Transient
    public String getValorPorExtenso() {
        return StringUtils.capitalize(CurrencyWriter.getInstance().write(valorLiquido));
    }

    public void setValorPorExtenso(String valorPorExtenso) {
    }

    @Transient
    public List<VendaProduto> getServicos() {
        return servicos;
    }

    public void setServicos(List<VendaProduto> servicos) {
        this.servicos = servicos;
    }

    @Transient
    public List<VendaProduto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<VendaProduto> produtos) {
        this.produtos = produtos;
    }

    @Transient
    public BigDecimal getValorComDescontosAcrecimos() {
        return valorComDescontosAcrecimos;
    }

    // ignora o argumento e recalcula a partir do total, acrescimo e desconto
    public void setValorComDescontosAcrecimos(BigDecimal valorComDescontosAcrecimos) {
        this.valorComDescontosAcrecimos = this.valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    @Transient
    public boolean isInformarPorcentagemPagamentoItem() {
        return informarPorcentagemPagamentoItem;
    }

    public void setInformarPorcentagemPagamentoItem(boolean informarPorcentagemPagamentoItem) {
        this.informarPorcentagemPagamentoItem = informarPorcentagemPagamentoItem;
    }


    // Starts a fresh sale on this object: no table, the current date, state ANDAMENTO and zeroed
    // totals. Items, payments and the client are not touched.
    public void novaVenda(Caixa caixa, Usuario usuario) {
        this.mesa = "0";
        this.setDtVenda(new Date());
        this.setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        this.setCaixa(caixa);
        this.setUsuario(usuario);
        this.setValorAcrescimento(BigDecimal.ZERO);
        this.setValorDesconto(BigDecimal.ZERO);
        this.setValorTotal(BigDecimal.ZERO);
    }

    // Zeroes the discount on every item but keeps the sale-level valorDesconto;
    // removerDescontoItensNFe also clears that field.
    public void removerDescontoItens() {
        vendaProdutoList.stream().forEach(produto -> produto.setValorDesconto(BigDecimal.ZERO));
    }

    public void removerDescontoItensNFe() {
        removerDescontoItens();
        this.valorDesconto = BigDecimal.ZERO;
    }

    // Same as removerDescontoItens, for additions: item values are zeroed and valorAcrescimento is
    // kept unless the NFe variant is used.
    public void removerAcrescimoItens() {
        vendaProdutoList.stream().forEach(produto -> produto.setValorAcrescimos(BigDecimal.ZERO));
    }

    public void removerAcrescimoItensNFe() {
        removerAcrescimoItens();
        this.valorAcrescimento = BigDecimal.ZERO;
    }

    // The order of steps matters. The client snapshot and descricao are fixed first, then costs,
    // weights and the processed total. Card receivables are generated while the state is still the
    // previous one, and only then does the sale become FECHADA with dataFechamento set. MOBILE
    // sales keep their tipoVenda; sales from other locations become AVISTA.
    public void fecharVendaAvista() {
        log.info("Fechando venda");

        criarClienteDaVenda();
        log.info("Verificando se a venda e mobile");
        if (!localVenda.equals(ELocalVenda.MOBILE)) {
            this.tipoVenda = ETipoVenda.AVISTA;
        }

        log.info("Calculando custos da venda");
        calculaCustoDaVenda();

        log.info("Verificando se a uma venda a cartão");
        if (isPagamentoCartao()) {
            log.info("Gerando faturas da venda");
            geraFaturasCartao(this);
        }
        log.info("Marcando a venda como fechada");
        this.estadoVenda = EEstadoVendaEnun.FECHADA;

        log.info("Pegando a data atual de fechamento da venda");
        this.dataFechamento = new Date();

        notificado_cancelada_whatsapp = false;
        notificado_fechada_whatsapp = false;
    }

    // Closes as a proposal: tipo and state both become PROPOSTA, editing is locked and
    // dataFechamento is set. No receivables are created.
    public void fecharProposta() {
        criarClienteDaVenda();
        this.tipoVenda = ETipoVenda.PROPOSTA;
        calculaCustoDaVenda();
        this.estadoVenda = EEstadoVendaEnun.PROPOSTA;
        this.editarOrcamento = false;
        this.dataFechamento = new Date();
    }

    // A quote stays ANDAMENTO with tipo ORCAMENTO and no dataFechamento. Its payments are flagged
    // incluidoNoOrcamento, and the three notification flags are reset.
    public void fecharOrcamento() {

        criarClienteDaVenda();

        calculaCustoDaVenda();

        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));

        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.editarOrcamento = false;

        notificado_orcamento_whatsapp = false;
        notificado_cancelada_whatsapp = false;
        notificado_fechada_whatsapp = false;
    }

    // Runs once per sale: registradoContaReceber blocks repeats, so a second call changes nothing.
    // Installment receivables come from ParcelarPagamentoVenda.geraFatura before the state becomes
    // FECHADA.
    public void fecharVendaCredito() {
        if (!registradoContaReceber) {
            criarClienteDaVenda();
            this.tipoVenda = ETipoVenda.CREDITO;
            calculaCustoDaVenda();
            ParcelarPagamentoVenda parcelamento = new ParcelarPagamentoVenda();
            parcelamento.geraFatura(this);
            // The state and the closing date change only after geraFatura returns. If it throws,
            // the sale stays open and registradoContaReceber stays false.
            this.estadoVenda = EEstadoVendaEnun.FECHADA;
            this.dataFechamento = new Date();
            this.registradoContaReceber = true;

            notificado_cancelada_whatsapp = false;
            notificado_fechada_whatsapp = false;
        }
    }

    // Builds card receivables from this sale's credit and debit payments and appends them to
    // contasReceber. The venda argument supplies the client snapshot and is passed as the
    // invoice's sale. A payment is skipped unless its TipoPagamento has isGeraContaReceber true
    // and a positive parcelas count.
    public void geraFaturasCartao(Venda venda) {
        List<ContaReceber> faturas = new ArrayList<>();
        getVendaPagamentoList().stream().filter(vp -> {
            return vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                    || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO));
        }).forEach(vp -> {

            // A failure is logged and rethrown. Invoices reach contasReceber only after every
            // payment has been processed, so none stay after a failure.
            try {
                if (vp.getTipoPagamento().isGeraContaReceber() && vp.getTipoPagamento().getParcelas() > 0) {

                    // Each installment gets valor / parcelas rounded HALF_UP to 2 decimals, so
                    // 100.00 over 3 installments gives three invoices of 33.33.
                    BigDecimal valorConta = vp.getValor().divide(new BigDecimal(vp.getTipoPagamento().getParcelas()), 2, RoundingMode.HALF_UP);

                    for (int i = 0; i < vp.getTipoPagamento().getParcelas(); i++) {

                        BigDecimal valorComTaxa = valorConta;

                        ContaReceber fatura = new ContaReceber();
                        // The check reads this object's clienteVenda, while the value comes from
                        // venda.getClienteVenda(). With venda == this, as fecharVendaAvista passes
                        // it, both are the same.
                        if (clienteVenda != null) {
                            fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                        }

                        TipoPagamento tp = vp.getTipoPagamento();

                        fatura.informarTipoPagamento(tp);

                        fatura.setMensal(tp.getFormaPagamento().getJurosAoMes());
                        fatura.setValorMoeda(vp.getValorMoeda());
                        // Installment numbers start at 1. A null reference appears as REF.NÃO
                        // INFORMADA in the description and is stored as REF. NÃO INFORMADA in the
                        // reference field.
                        fatura.criarFaturaParcelada(venda, "VENDA CARTAO [" + (vp.getReferencia() != null ? vp.getReferencia() : "REF.NÃO INFORMADA") + "]", valorComTaxa, (i + 1));

                        switch (vp.getTipoPagamento().getFormaPagamento().getFormaNFe()) {
                            case CARTAO_DE_CREDITO:
                                fatura.setTipoContaReceber(TipoContaReceber.CARTAO_CREDITO);
                                break;
                            case CARTAO_DE_DEBITO:
                                fatura.setTipoContaReceber(TipoContaReceber.CARTAO_DEBITO);
                                break;
                            default:
                                fatura.setTipoContaReceber(TipoContaReceber.LOJA);
                        }

                        if (vp.getReferencia() != null) {
                            fatura.setReferencia(vp.getReferencia());
                        } else {
                            fatura.setReferencia("REF. NÃO INFORMADA");
                        }

                        faturas.add(fatura);
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage());
                log.error(ExceptionUtils.getStackTrace(e));
                throw new IllegalStateException(e);
            }
        });
        contasReceber.addAll(faturas);
    }

    // Refreshes valorLiquido and valorTroco together. The change uses whatever valorRecebido
    // currently holds, so call totalizarValorRecebido first when payments have changed.
    public void totalizaVenda() {
        valorLiquido = operacaoDesconto.total(this);
        valorTroco = valorRecebido.subtract(valorLiquido);
    }

    // PDV sales add the static FormFormaPagamentoPDV.VALOR_TROCO to the payment sum; sales from
    // other locations use the payment sum alone.
    public void totalizarValorRecebido() {
        if (localVenda.equals(ELocalVenda.PDV)) {
            valorRecebido = somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
        } else {
            valorRecebido = somaPagamento();
        }
    }

    // Sums calcularValorTotalProdutoQuantidade for items not marked as bonificação, adds the
    // payment fee and truncates to 5 decimals, then adds the waiter, couvert and delivery fees and
    // truncates again. Example: items of 10.1234567 with no fee give 10.12345, and a 5.00 couvert
    // makes it 15.12345. Any exception is logged and rethrown as IllegalStateException, and
    // valorTotal keeps its old value.
    public void totalizaItens() {
        BigDecimal total = BigDecimal.ZERO;

        try {
            for (VendaProduto p : vendaProdutoList) {
                if (!p.getBonificacao()) {
                    total = total.add(p.calcularValorTotalProdutoQuantidade());
                }
            }

            this.valorTotal = total.add(valorTotalTaxaPagamento).setScale(5, RoundingMode.DOWN).add(totalValorPagamentoGarcom).add(taxaCouvertValor).add(taxaEntregaValor).setScale(5, RoundingMode.DOWN);
        } catch (Exception e) {
            total = BigDecimal.ZERO;
            log.error(e.getMessage());
            log.error(ExceptionUtils.getStackTrace(e));
            throw new IllegalStateException(e);
        }
    }

    // For SERVICO items only, adds the quantity total plus additions minus discount, then rounds
    // HALF_DOWN to 2 decimals: 10.005 becomes 10.00 and 10.006 becomes 10.01.
    private void calculaServicosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;

        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade().add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }

        this.totalServicos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Same sum and rounding as calculaServicosDaVenda, for PRODUTO items. An item of any other
    // type counts in neither total.
    private void calculaProdutosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {

                totalSoma = totalSoma.add(
                        produto.calcularValorTotalProdutoQuantidade()
                                .add(produto.getValorAcrescimos())
                                .subtract(produto.getValorDesconto()));
            }
        }
        totalProdutos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Amount still owed: the net total minus payments, or ZERO once payments reach or pass it.
    // With a net of 100 and 120 paid it returns 0.
    public BigDecimal retornarTotalParaPagamento() {
        BigDecimal retorno = totalVendaTotalizada().subtract(somaPagamento());
        return CalculosUtils.isPositivo(retorno) ? retorno : BigDecimal.ZERO;
    }

    // Recomputes the net total through operacaoDesconto on every call. Unlike totalizaVenda it
    // does not store the result in valorLiquido.
    public BigDecimal totalVendaTotalizada() {
        return operacaoDesconto.total(this);
    }

    // The net total plus the payment fee currently held in valorTotalTaxaPagamento.
    public BigDecimal totalVendaTotalizadaComTaxa() {
        return operacaoDesconto.total(this).add(valorTotalTaxaPagamento);
    }

    // True when at least one non-null payment has a form that maps to CREDITO_LOJA. A null list
    // counts as no payments.
    @Transient
    public boolean isPagamentoCredito() {
        if (vendaPagamentoList == null) {
            return Boolean.FALSE;
        }
        long total = vendaPagamentoList.stream().filter(vp -> vp != null &&
                vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Returns true when the sale may go on: there is no boleto-generating payment, or there is one
    // and a client is set. With a boleto payment and no client it shows a message and returns
    // false.
    public boolean pagamentoBoletoSemCliente() {
        long total = getVendaPagamentoList().stream()
                .filter(vp -> vp != null && vp.getTipoPagamento().getGerarBoleto())
                .count();
        if (total > 0) {
            if (cliente != null) {
                return true;
            } else {
                MensagemUtil.mensagemGrande("Pagamento gerador de boleto<br/>Informe o cliente da venda");
                return false;
            }
        }
        return Boolean.TRUE;
    }

    // True when a non-null payment's form maps to credit or debit card. fecharVendaAvista uses it
    // to decide whether to build card receivables.
    @Transient
    public boolean isPagamentoCartao() {
        long total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)))
                .count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // True when some payment type requires checking the client's balance; processarVendaCredito
    // acts only in that case.
    @Transient
    public boolean isPagamentoVerificaSaldoCliente() {
        long total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                vp.getTipoPagamento().isVerificaSaldoCliente()).count();
        if (total > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Checks cliente, not the clienteVenda snapshot. naoIdentificadoCliente checks the snapshot
    // instead.
    @Transient
    public Boolean getVendaComCliente() {
        Optional<Cliente> clienteDaVenda = Optional.ofNullable(cliente);
        if (clienteDaVenda.isPresent()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void setTotalPagamentosParciais(BigDecimal totalPagamentosParciais) {
        this.totalPagamentosParciais = totalPagamentosParciais;
    }

    @Transient
    public BigDecimal getTotalPagamentosParciais() {
        return totalPagamentosParciais;
    }

    // Uses id alone, so every unsaved sale hashes to 0 and the hash changes when the first save
    // assigns the id. equals compares id, dtVenda and localVenda, so equal objects still have
    // equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two sales are equal when id, dtVenda and localVenda all match, with null matching null. Two
    // unsaved sales created in the same millisecond at the same location compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Venda)) {
            return false;
        }
        Venda other = (Venda) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.dtVenda == null && other.dtVenda != null) || (this.dtVenda != null && !this.dtVenda.equals(other.dtVenda))) {
            return false;
        }
        if ((this.localVenda == null && other.localVenda != null)
                || (this.localVenda != null && !this.localVenda.equals(other.localVenda))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.softbar.modelo.Venda[ id=" + id + " ]";
    }

    // Compares valorTotal, before discounts and additions, with the client's credit limit as
    // doubles. A total equal to the limit (500 against 500) returns false. A client must be set.
    public boolean validaSaldoCliente() {
        if (this.valorTotal.doubleValue() < getCliente().getValorLimiteCredito().doubleValue()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Changes only the state; receivables, payments and the table are left as they are.
    public void cancelarVenda() {
        if (!getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            estadoVenda = EEstadoVendaEnun.CANCELADA;
        }
    }

    // Any CANCELADA sale goes back to FECHADA, whatever state it had before it was cancelled,
    // because no earlier state is stored.
    public void desfazerCancelamento() {
        if (getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            estadoVenda = EEstadoVendaEnun.FECHADA;
        }
    }

    // The gross valorTotal minus payments, without the sale-level discount or additions. The
    // result is negative when payments exceed it.
    public BigDecimal valorPagamentoVenda() {
        return getValorTotal().subtract(somaPagamento());
    }

    // Sums item costs, skipping null items, then refreshes the weights and the processed total.
    // The fechar* methods call it so these derived values are current when the sale is saved.
    public void calculaCustoDaVenda() {
        valorTotalCusto = getVendaProdutoList().stream()
                .filter(Objects::nonNull)
                .map(VendaProduto::getTotalCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        calcularPeso();
        calculoValorTotalProcessado();
    }

    @Transient
    public boolean isVendaFechada() {
        if (getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;

    }

    // Keeps only payments whose value is strictly above zero; zero or negative ones are dropped
    // without notice.
    public void adicionarPagamentos(List<VendaPagamento> pagamentos) {
        pagamentos.stream().filter(p -> p.getValor().compareTo(BigDecimal.ZERO) == 1).forEach(p -> adicionarPagamento(p));
    }

    // Matches on TipoPagamento equality only; values are not compared.
    public boolean existePagamentoIgual(VendaPagamento vp) {
        if (getVendaPagamentoList().stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public boolean existePagamentoIgual(VendaPagamentoParcial vp) {
        if (getPagamentoParciais().stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Merges vp into every partial payment of the same type through somaPagagamento. vp itself is
    // not added to the list.
    public void somaPagagamentoIgualParcial(VendaPagamentoParcial vp) {
        pagamentoParciais.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach(vendaPagamentoEncontrado -> vendaPagamentoEncontrado.somaPagagamento(vp));
    }

    // The same merge for regular payments, matched the same way as existePagamentoIgual.
    public void somaPagagamentoIgual(VendaPagamento vp) {
        vendaPagamentoList.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach(vendaPagamentoEncontrado -> vendaPagamentoEncontrado.somaPagagamento(vp));
    }

    // Links the payment to this sale and copies the payment type's valorPorcentagemVenda into it
    // before appending. Both branches do this, and no duplicate check is made here.
    public void adicionarPagamento(VendaPagamento pagamento) {
        if (!pagamentoParciais.isEmpty()) {
            pagamento.setVenda(this);
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            vendaPagamentoList.add(pagamento);
        } else {
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            pagamento.setVenda(this);
            vendaPagamentoList.add(pagamento);
        }
    }

    // A blank observacao is filled with a default text naming the user in
    // FormPrincipal.USUARIO_AUTENTICADO. The payment is then linked and appended, with no
    // duplicate check.
    public void adicionarPagamentoParcial(VendaPagamentoParcial pagamento) {
        if (StringUtils.isBlank(pagamento.getObservacao())) {
            pagamento.setObservacao(
                    "Pag. parcial efeutuado pelo usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        }
        pagamento.setVenda(this);
        pagamentoParciais.add(pagamento);
    }

    // Links the item to this sale first. For a new item (null id) whose product asks for an area
    // or a unit value, it only opens the matching modal dialog with the item; in those two
    // branches this method neither appends nor prints it. Other items are appended after
    // adicionarNaVenda and may have their order ficha printed.
    public void adicionarProduto(
            VendaRepository vendaRepository,
            VendaProduto produto) {
        produto.setVenda(this);
        if (produto.getId() == null) {
            if (produto.getProduto().getCalcularArea()) {
                JDialog janela = FormVendaProdutoInformarArea.getInstancia();
                FormVendaProdutoInformarArea.getInstancia().setarDados(produto);
                ChamarDialog.chamar(janela, true);
            } else if (produto.getProduto().getInformarValorUnidade()) {
                JDialog janela = FormVendaInformarValorUnidade.getInstancia();
                FormVendaInformarValorUnidade.getInstancia().setarDados(produto);
                ChamarDialog.chamar(janela, true);
            } else {
                produto.adicionarNaVenda();
                // Copies the product's sale percentage onto the item; the valorPorcentagemVenda*
                // getters later multiply it by the item value.
                produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());

                vendaProdutoList.add(produto);

                // Printing the ficha on entry needs all three: not in delivery mode, a table other
                // than "0", and the company option for printing on lançamento. imprimir itself
                // prints only while the sale is ANDAMENTO. A null mesa is first normalized to "0".
                if (!modoDeliver) {
                    if (mesa == null) {
                        mesa = "0";
                    }
                    if (!mesa.equals("0")) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                            imprimir(produto);
                            produto.setImpressoPedido(true);
                            // Outside PDV gourmet mode the whole sale is saved right after
                            // printing, so the impressoPedido flag reaches the database.
                            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                                vendaRepository.salvar(this);
                            }
                        }
                    }
                }
            }
        } else {
            {
                // Items that are already persisted (non-null id) skip the area and unit-value
                // dialogs and take the plain add path.
                produto.adicionarNaVenda();
                produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());

                vendaProdutoList.add(produto);

                if (!modoDeliver) {
                    if (mesa == null) {
                        mesa = "0";
                    }
                    if (!"0".equals(mesa)) {
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                            imprimir(produto);
                            produto.setImpressoPedido(true);
                            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
                                vendaRepository.salvar(this);
                            }
                        }
                    }
                }
            }
        }
    }

    // Checks only that the product is on the sale and shows a message when it is missing; the sale
    // is not changed.
    public void devolverProdutoPreVenda(Produto produto, BigDecimal quantidade) {

        if (!VendaVerificaProdutos.constaProdutoNaVenda(this, produto)) {
            MensagemUtil.mensagemGrande("Produto nao existente na venda/orcamento");
        }

    }

    // True when existing payments plus valorPago exceed valorTotal minus discount plus additions.
    // Example: total 100, discount 10, 50 already paid and 50 offered gives 100 - 90 = 10 > 0, so
    // true.
    public boolean pagamentosMaiorTotalVenda(BigDecimal valorPago) {
        if (somaPagamento().add(valorPago).subtract(
                valorTotal.subtract(valorDesconto).add(valorAcrescimento)).compareTo(BigDecimal.ZERO) > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Truncates the sum to 3 decimals with RoundingMode.DOWN, so 10.1239 becomes 10.123. Null
    // entries are skipped, and a null or empty list gives ZERO.
    public BigDecimal somaPagamento() {

        if (vendaPagamentoList != null && !vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null)
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Sum of the partial payments, truncated to 5 decimals rather than 3.
    public BigDecimal somaPagamentoParcial() {

        if (pagamentoParciais != null && !pagamentoParciais.isEmpty()) {
            BigDecimal total = pagamentoParciais.stream().filter(vp -> vp != null)
                    .map(VendaPagamentoParcial::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(5, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Sum of the payments whose form is not CREDITO_LOJA, truncated to 3 decimals. Unlike
    // somaPagamento it needs a non-null list.
    public BigDecimal somaPagamentoAvista() {

        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                    !vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // The CREDITO_LOJA counterpart of somaPagamentoAvista, with the same truncation.
    public BigDecimal somaPagamentoCredito() {

        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = getVendaPagamentoList().stream().filter(vp -> vp != null &&
                    vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    // Adds the taxa of each CREDITO_LOJA payment's FormaPagamento and subtracts 1 per payment,
    // leaving the part of each multiplier above 1. Two payments at 1.05 give 2.10 - 2 = 0.10. The
    // result is truncated to 3 decimals.
    public BigDecimal somaTaxaPagamentoCredito() {

        List<FormaPagamento> pagamentos = new ArrayList<>();
        vendaPagamentoList.stream().filter(vp ->
                vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> pagamentos.add(vp.getTipoPagamento().getFormaPagamento()));

        BigDecimal total = pagamentos.stream()
                .filter(vp -> vp != null)
                .map(FormaPagamento::getTaxa)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        total = total.subtract(new BigDecimal(pagamentos.size()));

        return total.setScale(3, RoundingMode.DOWN);
    }

    // Appends " - " and the client's razão social to an existing descricao, or uses the razão
    // social alone when descricao is null. Each call appends again. A client must be set.
    public void montaDescricaVendaComCliente() {
        setDescricao(descricao != null ? descricao + " - " + getCliente().getRazaoSocial() : getCliente().getRazaoSocial());
    }

    // Keeps an existing descricao, otherwise uses VENDA CONSUMIDOR FINAL.
    public void montaDescricaVendaSemCliente() {
        setDescricao(descricao != null ? descricao : "VENDA CONSUMIDOR FINAL");
    }

    // This method and clienteComContaAtrasa return client flags that allow selling above the limit
    // or with overdue accounts. A client must be set.
    public boolean clienteComLimite() {
        return getCliente().isVenderAcimaLimite();
    }

    public boolean clienteComContaAtrasa() {
        return getCliente().isVenderAtrasado();
    }

    // Delegates with a null SwingWorker.
    public void processaPagamento(Window tela, BigDecimal valorPago, VendaPagamento vp) {
        processaPagamento(tela, valorPago, vp, null);
    }

    // Adds a payment after capping it at the amount still owed, possibly running a TEF
    // authorization first. Whether vp ends up in vendaPagamentoList depends on the branch below.
    // It is appended when TEF authorizes it, when this machine has no TEF entry, and when TEF does
    // not apply. It is only linked to the sale when TEF declines, when the sale is not FECHADA or
    // EM_PAGAMENTO, or when isTef_padrao_sitef is off.
    public void processaPagamento(Window tela, BigDecimal valorPago, VendaPagamento vp, SwingWorker worker) {

        // Refreshes valorLiquido so the checks and the cap below use the current net total.
        totalizaVenda();

        // totaisBonificacao counts every item and totaisNormais counts the bonificação items. They
        // are equal only when the whole sale is bonificação, and in that case the already-paid
        // check below is bypassed.
        long totaisBonificacao = vendaProdutoList.stream().count();
        long totaisNormais = vendaProdutoList.stream().filter(v -> v.getBonificacao()).count();

        // Blocks a new payment when the payments already reach the net total plus the fee, for
        // example 100 paid on a net of 90 plus a fee of 10. Nothing is added in that case.
        if (somaPagamento().compareTo(valorLiquido.add(valorTotalTaxaPagamento)) >= 0
                && totaisNormais != totaisBonificacao) {
            MensagemUtil.mensagemGrande(
                    "<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {

            // Overpayment is kept as change. With a net of 100, 70 already paid and 50 offered,
            // vp.valor becomes 30, valorPagoIntegral 50 and troco 20. The overpay test uses
            // valorTotal - desconto + acréscimo, while the cap uses valorLiquido.
            if (pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(somaPagamento()));
                vp.setValorPagoIntegral(valorPago);
            } else {
                vp.setValor(valorPago);
                vp.setValorPagoIntegral(valorPago);
            }
            vp.setTroco(valorPago.subtract(vp.getValor()));

            // TEF is attempted only when three things hold: the sale is not a quote (tipo not
            // ORCAMENTO, state neither ABERTA nor ANDAMENTO), the payment type is TEF or enables
            // TEF, and TEF is switched on in the company configuration.
            if (!isOrcamento()
                    && (vp.getTipoPagamento().getTipoTef() || vp.getTipoPagamento().getVendaAtivarTef())
                    && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {

                // With the company's isTef_padrao_sitef setting on, TEF also needs a workstation
                // entry in FormPrincipal.TEF_ESTACAO_TRABALHO. Without one the user is warned and
                // the payment is added without TEF.
                if (FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
                    if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

                        // TEF runs only for FECHADA or EM_PAGAMENTO sales. In other states the
                        // sale is marked finalized and the payment is linked but not appended.
                        if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {

                            if (!vp.getTipoPagamento().getVendaAtivarTef()
                                    && !vp.getTipoPagamento().getTipoTef()) {
                                log.info("Configurações do pagamento em tef não está parametrizado para o SITEF");
                                marcarComoFinalizadoTef();
                                vp.setVenda(this);
                                adicionarPagamento(vp);
                            } else {
                                // Records which workstation handled the transaction before
                                // TefService starts it.
                                idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();

                                // promotional card BIN is only passed on for the first payment of the sale
                                if (StringUtils.isNotBlank(scanntech_promocao_bin_cartao_promocao) 
                                    && (Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).isEmpty()) ) {
                                    TefService.inicializaTef(tela, vp,scanntech_promocao_bin_cartao_promocao,true,scanntech_promocao_tipo_pag_credito);
                                }else{
                                    TefService.inicializaTef(tela, vp);
                                }

                                // The payment is appended only when eSiTefAutorizado reports
                                // authorization. The sale is then flagged as an unconfirmed TEF
                                // operation; gravar resets that flag for FECHADA sales, and
                                // processarParaGravar also for EM_PAGAMENTO.
                                if (vp.eSiTefAutorizado()) {
                                    log.info("Pagamento autorizado no sitef");
                                    adicionarPagamento(vp);
                                    marcarComoNaoFinalizadoTef();
                                }
                            }
                        } else {
                            marcarComoFinalizadoTef();
                            vp.setVenda(this);
                        }
                    } else {
                        log.info("TEF Ativado, mas não existe configuração para essa máquina");
                        MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                        vp.setVenda(this);
                        adicionarPagamento(vp);

                    }
                } else {
                    // With TEF on but isTef_padrao_sitef off, the payment is linked and the sale
                    // is marked finalized, but the payment is not appended here.
                    log.info("TEF Ativado, mas não é padrão Sitef");

                    marcarComoFinalizadoTef();
                    vp.setVenda(this);
                }
            } else {
                // For a non-TEF payment, a quote, or TEF switched off for the company, the payment
                // is appended at once.
                log.info("TEF Desativado");

                marcarComoFinalizadoTef();
                vp.setVenda(this);
                adicionarPagamento(vp);
            }
        }

    }

    // Remaining amount, rounded HALF_DOWN to 2 decimals. Unlike retornarTotalParaPagamento it can
    // be negative.
    public BigDecimal totalVendaPagamentosAtuais() {

        return totalVendaTotalizada().subtract(somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
    }

        // Partial-payment counterpart of processaPagamento. The value is capped first, then the
        // payment is refused when regular payments already reach valorLiquido. On the
        // isTef_padrao_sitef path it is appended and printed through
        // VendaImprimirPagamentoParcial; for TEF types that happens only with an authorization
        // code. Without that setting the payment is appended but not printed.
        public void processaPagamentoParcial(Window tela, BigDecimal valorPago, VendaPagamentoParcial vp, Command acao, FormRotina rotina) {
        totalizaVenda();

        // Same cap as processaPagamento: an overpaying value is reduced to valorLiquido minus the
        // regular payments. Partial payments already made are not part of somaPagamento.
        if (pagamentosMaiorTotalVenda(valorPago)) {
            vp.setValor(valorLiquido.subtract(somaPagamento()));
        } else {
            vp.setValor(valorPago);
        }
        // The test runs after vp.valor is set but before vp is added, so it compares only the
        // earlier regular payments with valorLiquido.
        if ((somaPagamento().compareTo(valorLiquido)) >= 0) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else if (FormPrincipal.EMPRESA.isTef_padrao_sitef()) {
            if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {

                // TEF runs for ANDAMENTO, FECHADA or EM_PAGAMENTO sales. In other states the
                // payment is added and printed without TEF.
                if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)
                        || fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
                    if (vp.getTipoPagamento().getVendaAtivarTef()) {
                        idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();
                        //PRIMEIRO PAGAMENTO DA VENDA COM PROMOCAO QUE SOLICITA O BIN DO CARTAO
                        if (StringUtils.isNotBlank(scanntech_promocao_bin_cartao_promocao) && Optional.ofNullable(this.vendaPagamentoList).orElse(Collections.emptyList()).isEmpty()) {
                            TefServiceParcial.inicializaTef(tela, vp, scanntech_promocao_bin_cartao_promocao, true, scanntech_promocao_tipo_pag_credito);

                        }
                        else {

                        TefServiceParcial.inicializaTef(tela, vp);

                        }

                        // A TEF partial payment is kept only when it comes back with a non-blank
                        // authorization code; otherwise nothing is added or printed.
                        if (StringUtils.isNotBlank(vp.getCodigoAutorizacaoCartao())) {
                            adicionarPagamentoParcial(vp);
                            VendaImprimirPagamentoParcial
                                    .imprimir(vp);

                        }

                    } else {
                        adicionarPagamentoParcial(vp);
                        VendaImprimirPagamentoParcial
                                .imprimir(vp);
                    }

                } else {

                    adicionarPagamentoParcial(vp);
                    VendaImprimirPagamentoParcial
                            .imprimir(vp);
                }

            } else {
                MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                adicionarPagamentoParcial(vp);
                VendaImprimirPagamentoParcial
                        .imprimir(vp);
            }

            //PAGAMENTOS LIVRES 
        } else {
            adicionarPagamentoParcial(vp);
        }

    }


    // The payment value is (calculaTotal - discount + additions) times the form's taxa, so a taxa
    // of 0.5 on a total of 200 gives 100. calculaTotal also refreshes valorTotal as a side effect.
    public void processaPagamentoProposta(VendaPagamento vp) {
        // PERCENTUAL DO PAGAMENTO
        vp.setValor(this.calculaTotal().subtract(this.valorDesconto).add(this.valorAcrescimento).multiply(
                vp.getTipoPagamento().getFormaPagamento().getTaxa()));
        vp.setVenda(this);
        adicionarPagamento(vp);

    }

    private boolean calculaPagamentos() {
        if (somaPagamento().compareTo(valorLiquido) <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // Prints fichas on save only when the system parameter asks for it and printing on entry is
    // off. When that option is on, adicionarProduto already prints as items are entered.
    public void imprimirFichasAoSalvar() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto() && !FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
            imprimirFichaProdutoSalvar();

        }

    }

    // Prints the fichas of a FECHADA sale. The Pendentes variant calls
    // VendaImprimirFichaProduto.imprimirPendentes instead.
    public void imprimirFichaProduto() {
        if (fechada()) {
            VendaImprimirFichaProduto.imprimir(this);
        }

    }

    public void imprimirFichaProdutoPendentes() {
        if (fechada()) {
            VendaImprimirFichaProduto.imprimirPendentes(this);
        }

    }

    // Ficha printing on save applies to ANDAMENTO sales only.
    public void imprimirFichaProdutoSalvar() {
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    // Prepares the derived fields, then saves. caixa defaults to FormPrincipal.CAIXA and external
    // sales become confirmed. The credit and cash split, the item order and the product and
    // service totals are refreshed. Delivery items are registered for non-quotes, and the TEF,
    // comanda and boleto flags are set before VendaRepository.salvar. Unlike processarParaGravar,
    // it does not fill valorDinheiroRecebido or trocoVenda.
    public void gravar(VendaRepository repository) {
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }
        //Se for uma venda externa, ao gravar apenas confirma a venda.
        log.info("Verificando se é uma venda externa");
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        log.info("Calculando valores de pagamento da venda");

        calcularValoresDoPagamento();

        log.info("Criando cliente da venda");
        log.info("Ordenando itens da venda");

        // Sorting uses VendaProduto's natural order and reorders the live list before the totals
        // are computed.
        Collections.sort(this.vendaProdutoList);

        log.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        log.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        log.info("Validando de a venda está fechada");
        // Skipped for quotes, which under isOrcamento include ABERTA and ANDAMENTO sales.
        if (!isOrcamento()) {
            VendaConfirmarEntregaDeItens.registrar(this);
        }
        log.info("Verificando de a venda é vinculada a comanda");

        // A FECHADA sale from MOBILE is flagged as a closed comanda.
        if (fechada() && this.localVenda.equals(ELocalVenda.MOBILE)) {
            this.fechadaVendaComanda = true;
        }

        log.info("Validando fechamento da venda");

        if (fechada()) {
            marcarComoFinalizadoTef();
        }

        // geradoBoleto is set only when boleto use is enabled and some payment type generates a
        // boleto; this method does not set it back to false.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
            log.info("Validando de a venda possui boletos");
            if (vendaComPagamentoBoleto()) {
                this.geradoBoleto = true;
            }
        }

        log.info("Verificando se existe produto no grupo de combustivel");
        // Lines whose product shows the fuel group on NF-e get their encerrante filled.
        this.vendaProdutoList.stream().forEach(objeto -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });
        //OPÇÃO PARA ANTES DE FECHAR O ORÇAMENTO IMPRIMIR PEDIDOS ATUALIZADOS
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            // ANDAMENTO sales print updated orders under the quote-closing option; FECHADA and
            // EM_PAGAMENTO sales print under the sale-closing option.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        } else if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            log.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                            VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        }
        log.info("Gravando no banco a venda");
        // The save comes last, so the row receives every value derived above.
        repository.salvar(this);

        log.info("Venda id {} gravada com sucesso...", id);
    }

    // Same preparation as gravar, with three differences. TEF finalization and the boleto flag are
    // set only for FECHADA or EM_PAGAMENTO sales. Non-smart TEF payments are confirmed one by one.
    // processarPagamentosInformados fills valorDinheiroRecebido and trocoVenda just before the
    // save.
    public void processarParaGravar(VendaRepository repository) {
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }
        //Se for uma venda externa, ao gravar apenas confirma a venda.
        log.info("Verificando se é uma venda externa");
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        log.info("Calculando valores de pagamento da venda");

        calcularValoresDoPagamento();

        log.info("Criando cliente da venda");
        log.info("Ordenando itens da venda");

        Collections.sort(this.vendaProdutoList);

        log.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        log.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        log.info("Validando de a venda está fechada");
        if (!isOrcamento()) {
            VendaConfirmarEntregaDeItens.registrar(this);
        }
        log.info("Verificando de a venda é vinculada a comanda");

        if (fechada() && this.localVenda.equals(ELocalVenda.MOBILE)) {
            this.fechadaVendaComanda = true;
        }

        log.info("Validando fechamento da venda");

        if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                // possuiPagamentoTef is true only when company TEF is on and some payment type is
                // TEF. Without smart payments, each payment is flagged tefConfirmadoOperacao; in
                // the other cases only the sale is marked finalized.
                if (possuiPagamentoTef() && pagamentoSmart() == false) {
                    marcarComoFinalizadoTef();
                    for (VendaPagamento pag : this.vendaPagamentoList) {
                        pag.setTefConfirmadoOperacao(true);
                    }

                } else {
                    marcarComoFinalizadoTef();
                }
            } else {
                marcarComoFinalizadoTef();
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
                log.info("Validando de a venda possui boletos");
                if (vendaComPagamentoBoleto()) {
                    this.geradoBoleto = true;
                }

            }
        }

        log.info("Verificando se existe produto no grupo de combustivel");
        this.vendaProdutoList.stream().forEach(objeto -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });
        //OPÇÃO PARA ANTES DE FECHAR O ORÇAMENTO IMPRIMIR PEDIDOS ATUALIZADOS
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        } else if (fechada() || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            log.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                            VendaImprimirCupomPedido
                        .imprimirPedidos(vendaProdutoList);
            }
        }
        log.info("Gravando no banco a venda");
        // Must run before salvar so the totals it computes are stored.
        processarPagamentosInformados();
        repository.salvar(this);
    }

    // Confirms TEF transactions and prints receipts for payments that have an authorization code.
    // Payments that came from partial payments are skipped in both steps. The second copy prints
    // only when imprimir is true. The first failure is logged and rethrown as RuntimeException,
    // and payments confirmed before it stay confirmed.
    private void finalizarTranscaoTef(boolean imprimir) {
        log.info("Confirmando transacao tef");
        for (VendaPagamento pag : vendaPagamentoList) {
            if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
                try {
                    // isTefSitef payments are confirmed with finalizaTransacaoTef(true, pag)
                    // before their receipts print.
                    if (pag.getTipoPagamento().isTefSitef() && !pag.getOriginadoDePagamentoParcial()) {
                        log.info("Confirmando transacao tef sitef CUPOM {}", pag.getNumeroCupomTEF());
                        TefService
                                .finalizaTransacaoTef(true, pag);
                        log.info("Transacao tef sitef confirmada CUPOM {} NSU {}", pag.getNumeroCupomTEF(), pag.getCodigoAutorizacao());
                    }
                    if (pag.getTipoPagamento().isTef_imprimir_comprovante() && !pag.getOriginadoDePagamentoParcial()) {

                        TefComprovante dto = new TefComprovante();
                        dto.setTitulo("TEF IMPRESSAO 1-VIA");
                        // A null receipt text is replaced by a fixed placeholder so a receipt
                        // still prints.
                        dto.setConteudo(Optional.ofNullable(pag.tefPrimeiraVia()).orElse("Comprovante sem informacoes"));
                        TefImprimirComprovante
                                .imprimir(
                                        dto);
                        if (imprimir) {
                            TefComprovante dto2 = new TefComprovante();
                            dto2
                                    .setTitulo("TEF IMPRESSAO 2-VIA");
                            dto2
                                    .setConteudo(Optional.ofNullable(pag.tefSegundaVia()).orElse("Comprovante sem informacoes"));
                            TefImprimirComprovante.imprimir(dto2);
                        }
                    }
                } catch (Exception ex) {
                    log.error("Erro ao finalizar transacao tef", ex);
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    // Post-save work, in order: TEF confirmation and receipts for FECHADA sales with authorized
    // payments, delivery registration for non-quotes, freeing the table, resetting the pre-sale
    // form, notifying the online order and logging removed items.
    public void processarPosGravar(Window window) throws Exception {

        //GERANDO COMPROVANTES DE VENDAS PARA FORMAS DE PAGAMENTO TEF    
        if (fechada() && pagamentoTef()) {
            log.info("IMPRIMINDO COMPROVANTES TEF");
            // When the company asks for confirmation and some payment type prints receipts, the
            // user's answer becomes the imprimir flag of finalizarTranscaoTef. With an empty
            // Optional that method is not called. window is cast to JDialog for the prompt.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getConfirmar_impressao_comprovante_tef()
                    && vendaPagamentoList.stream().anyMatch(p -> p.getTipoPagamento().isTef_imprimir_comprovante())) {
                Optional<Boolean> confirmacao = FormTelaConfirmacao.getInstancia((JDialog) window, true, "Imprimir comprovante tef ?");
                confirmacao.ifPresent(this::finalizarTranscaoTef);
            } else {
                // Without the confirmation prompt, both copies print.
                finalizarTranscaoTef(true);
            }
        }
        log.info("Processando itens da venda");
        if (!isOrcamento()) {
            RegistradorDeEntregaDeVenda.registrar(this);
        }
        // A FECHADA or CANCELADA sale with a table frees it; mesa is parsed as an int here.
        if ((fechada() || estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) && !mesa.equals("0")) {
            log.info("Liberando mesa para uso");
            MesaRepository mesaRepository = new MesaRepository();
            mesaRepository.liberarMesa(Integer.parseInt(mesa));
        }
        // Sales outside the PDV clear the pre-sale form singleton after saving.
        if (!localVenda.equals(ELocalVenda.PDV)) {
            FormPreVenda.getInstancia()
                    .limparFormulario();
        }
        // The online order is notified only for FECHADA sales when the integration is on and
        // idVendaOnline is non-null and non-zero.
        if (fechada() && FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar() && idVendaOnline != null && idVendaOnline != 0) {
            new PedidoNotificar().emSeparacao(idVendaOnline);
        }
        // Removed items are logged with this sale's id, so this step relies on a save having
        // assigned it. The caixa id is added when a caixa exists.
        itensRemovidos
                .forEach(item -> {
                    item
                            .setVenda(id);
                    if (caixa != null) {
                        item.setCaixa(caixa.getId());
                    }
                    VendaRegistrarItemRemovido.registrar(item);
                });

    }

    // Refreshes valorTotal through totalizaItens and returns it, so callers such as
    // processaPagamentoProposta and retornaTotalOS change valorTotal as a side effect.
    @Override
    public BigDecimal calculaTotal() {
        totalizaItens();
        return valorTotal;
    }

    // Overwrites valorDesconto from the item discounts before returning it.
    // calcularDescontoDosProdutos decides when the sum is ignored.
    @Override
    public BigDecimal retornaTotalDesconto() {
        calcularDescontoDosProdutos();
        return valorDesconto;
    }

    // Same for valorAcrescimento.
    @Override
    public BigDecimal retornaTotalAcrescimo() {
        calcularAcrescimosDosProdutos();
        return valorAcrescimento;
    }

    // Removes the line, then records it as removed only when a caixa id is given.
    // processarPosGravar stores that record later.
    public void removerProdutoDaVenda(VendaProduto vendaProduto, Long caixa) {
        removerProdutoDaVenda(vendaProduto);
        if (caixa != null) {
            itensRemovidos.add(vendaProduto.criarItemRemovido(caixa));
        }
    }

    // Branches on the location of the item's own sale, not this one. For PDV, COMANDA and MOBILE
    // it removes every line with the same product code and cupom sequence. COMANDA and MOBILE
    // already match the first test, so the second branch runs for RETAGUARDA. Afterwards totals
    // are recomputed and sequences renumbered from 1.
    public void removerProdutoDaVenda(VendaProduto vendaProduto) {
        TocaAudio tocaAudio = new TocaAudio();

        if (vendaProduto.getVenda()
                .getLocalVenda()
                .equals(ELocalVenda.PDV)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {

            //Remove o item com o mesmo codigo e a mesma sequencia do cupom
            Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
            while (i.hasNext()) {
                VendaProduto produtoSelecionado = i.next();
                if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())
                        && produtoSelecionado.getSequenciaCupom().equals(vendaProduto.getSequenciaCupom())) {
                    // tocaAudio.ok plays once per removed line.
                    i.remove();
                    tocaAudio.ok();
                }
            }
        } //VENDAS DA RETAGUARDA: REMOVE O ITEM OU APENAS DECREMENTA A QUANTIDADE
        else if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.RETAGUARDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
                || vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
            Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
            while (i.hasNext()) {
                VendaProduto produtoSelecionado = i.next();
                if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())) {

                    // For the same code and sequence, a requested quantity up to the line's
                    // quantity removes the whole line (line of 5, request 2: removed). A larger
                    // request calls subtrairQuantidade (request 7).
                    if (vendaProduto.getQuantidade().compareTo(produtoSelecionado.getQuantidade()) <= 0) {
                        if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                            i.remove();
                            tocaAudio.ok();
                        }
                    } else {
                        if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                            produtoSelecionado.subtrairQuantidade(vendaProduto);
                            tocaAudio.ok();
                        }
                    }
                }
            }

        }
        // Totals and sequences are refreshed even when no line matched.
        totalizaItens();
        processaSequenciaNumericaProdutos();
    }

    // The RETAGUARDA rule of removerProdutoDaVenda without the location check or the sound,
    // followed by the same totals and renumbering.
    public void removerProdutoDaVendaCondicional(VendaProduto vendaProduto) {
        Iterator<VendaProduto> i = this.vendaProdutoList.iterator();
        while (i.hasNext()) {
            VendaProduto produtoSelecionado = i.next();
            if (produtoSelecionado.getProduto().getCodigo().equals(vendaProduto.getProduto().getCodigo())) {
                if (vendaProduto.getQuantidade().compareTo(produtoSelecionado.getQuantidade()) <= 0) {
                    if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                        i.remove();
                    }
                } else {
                    if (Objects.equals(produtoSelecionado.getSequenciaCupom(), vendaProduto.getSequenciaCupom())) {
                        produtoSelecionado.subtrairQuantidade(vendaProduto);
                    }
                }
            }
        }
        totalizaItens();
        processaSequenciaNumericaProdutos();

    }

    // For every line with an equal Produto it calls VendaRemoverItem.remover with the argument,
    // not with the matching line. It does not remove anything from vendaProdutoList itself.
    public void removerProdutoDaPreVenda(VendaProduto vendaProduto) {
        this.vendaProdutoList.stream().forEach(produto -> {

            if (produto.getProduto().equals(vendaProduto.getProduto())) {
                VendaRemoverItem.remover(vendaProduto);
            }
        });
        totalizaItens();
        processaSequenciaNumericaProdutos();

    }

    // Renumbers sequenciaCupom 1, 2, 3 and so on in list order; processaSequenciaNumericaItens and
    // processaSequenciaPDV do the same.
    public void processaSequenciaNumericaProdutos() {
        Integer sequencia = 0;
        Integer.valueOf(0);
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            vendaProduto.setSequenciaCupom(++sequencia);
        }
    }

    public void processaSequenciaNumericaItens() {
        Integer sequencia = 0;
        Integer.valueOf(0);
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            vendaProduto.setSequenciaCupom(++sequencia);
        }
    }

    public void processaSequenciaPDV() {
        Integer sequencia = 0;
        //para cada produtoPdv na venda
        for (VendaProduto vendaProduto : this.vendaProdutoList) {
            sequencia++;
            vendaProduto.setSequenciaCupom(sequencia);
        }
    }

    public void adicionaClienteNaVenda(Cliente cliente) {
        this.cliente = cliente;
    }

	
	// Closes a credit sale and returns true when it closed. It needs a client and a payment type
	// that checks balance. When VendaVerificaCreditoCliente.verificar returns false, the sale
	// closes only if the client may buy above the limit. Without such a payment it returns false
	// silently; without a client it shows a message. It returns true even when fecharVendaCredito
	// skips its work because receivables were already registered.
	public boolean processarVendaCredito() {
		boolean retorno = Boolean.FALSE;
		if (getVendaComCliente()) {
			if (isPagamentoVerificaSaldoCliente()) {
				if (VendaVerificaCreditoCliente.verificar(this) == false) {
					if (clienteComLimite()) {
						fecharVendaCredito();
						retorno = Boolean.TRUE;
					}
				} else {
					fecharVendaCredito();
					retorno = Boolean.TRUE;
				}
			}
		} else {
			MensagemUtil.mensagemGrande(
					"<html><strong>Existe uma forma de pagamento   crédito,"
							+ " mas não"
							+ "o existe nenhum cliente anexado na venda,"
							+ " favor selecionar um cliente ou remover a forma"
							+ " de pagamento crédito</strong></html>",
					"Venda com pagamento crédito, sem cliente selecionado",
					0);
		}
		return retorno;
	}

	

	

	// Both sums delegate to VendaSomaPagamentos.
	public BigDecimal somarPagamentosAvista() {
		return VendaSomaPagamentos.avista(this);
	}

	public BigDecimal somarPagamentosCredito() {
		return VendaSomaPagamentos.credito(this);
	}

	// This resets valorCredito and valorAvista, then adds each payment to them. Each payment
	// lands in exactly one of the two.
	private void calcularValoresDoPagamento() {
		this.valorCredito = BigDecimal.ZERO;
		this.valorAvista = BigDecimal.ZERO;
		this.vendaPagamentoList.stream()
				.filter(vp -> vp != null)
				.forEach(vp -> {
					if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
						this.valorCredito = this.valorCredito.add(vp.getValor());
					}
					if (!vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
						this.valorAvista = this.valorAvista.add(vp.getValor());
					}

				});
	}

	
	

	// Reads the payments stored in the database for this sale, not the in-memory list, so unsaved
	// payments are not seen. True when one of them is CREDITO_LOJA.
	public boolean existePagamentoLazy() {
		VendaPagamentoRepository vendaPagamentoRepository = new VendaPagamentoRepository();
		List<VendaPagamento> pagamentos = vendaPagamentoRepository.porVenda(this);

		long total = pagamentos.stream().filter(pg -> pg.getTipoPagamento().getFormaPagamento().getFormaNFe()
				.equals(EFormaPagamento.CREDITO_LOJA)).count();

		if (total > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;

	}

	// Each call queries ContaReceberRepository through contas(); filtering by EEstadoConta happens
	// in memory afterwards.
	public List<ContaReceber> contasReceberPendentes() {
		List<ContaReceber> pendentes = this.contas().stream()
				.filter(conta -> conta.getEstado().equals(EEstadoConta.PENDENTE)).collect(Collectors.toList());
		return pendentes;
	}

	public List<ContaReceber> contasReceberCanceladas() {
		List<ContaReceber> pendentes = this.contas().stream()
				.filter(conta -> conta.getEstado().equals(EEstadoConta.CANCELADA)).collect(Collectors.toList());
		return pendentes;
	}

	private List<ContaReceber> contas() {
		ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
		List<ContaReceber> contasDaVenda = contaReceberRepository.porVenda(this);
		return contasDaVenda;
	}

	// Only null counts as no observation; an empty string returns true.
	public boolean comObservaca() {
		if (this.observacao != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// True for tipo ORCAMENTO and for any sale still ABERTA or ANDAMENTO. A sale in progress
	// therefore counts as a quote for gravar, processaPagamento and processarPosGravar.
	@Transient
	public boolean isOrcamento() {
		if (this.tipoVenda.equals(ETipoVenda.ORCAMENTO) || this.estadoVenda.equals(EEstadoVendaEnun.ABERTA)
				|| this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Transient
	public boolean isVendaCancelada() {
		if (this.estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Retires a quote: it is stored as a CANCELADA ORCAMENTO, flagged originadaDeOrcamento and
	// dated now. A descricao of Mesa 4 becomes ORCAMENTO FINALIZADO [Mesa 4], and each further
	// call wraps it again.
	public void finalizarOrcamento() {
		try {
			VendaRepository repository = new VendaRepository();
			// The state changes before the save. If the save fails, the error is logged and rethrown,
			// and this instance keeps the new state in memory. A null descricao becomes the text
			// "null" inside the brackets.
			this.estadoVenda = EEstadoVendaEnun.CANCELADA;
			this.tipoVenda = ETipoVenda.ORCAMENTO;
			this.originadaDeOrcamento = Boolean.TRUE;
			this.dtVenda = new Date(); // data de hoje quando foi finalizado o orcamento
			this.descricao = "ORCAMENTO FINALIZADO [" + this.descricao + "]";
			repository.salvar(this);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage());
			log.error(ExceptionUtils.getStackTrace(e));
			throw new IllegalStateException(e);
		}
	}

	// Payments plus the change typed on the PDV payment form, read from its static VALOR_TROCO.
	// The PreVenda variant reads FormPagamentoPreVenda.VALOR_TROCO instead.
	public void calcularValorRecebidoFinalPDV() {
		this.valorRecebido = somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
	}

	public void calcularValorRecebidoFinalPreVenda() {
		this.valorRecebido = somaPagamento().add(FormPagamentoPreVenda.VALOR_TROCO);
	}

	// The MOBILE check reads localVenda before it is overwritten with RETAGUARDA, so a MOBILE sale
	// keeps its tipoVenda.
	public void salvarVendaComMesa() {
		if (!this.localVenda.equals(ELocalVenda.MOBILE)) {
			this.tipoVenda = ETipoVenda.AVISTA;
		}
		this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
		this.localVenda = ELocalVenda.RETAGUARDA;
	}

	// Prints a table order line only while the sale is ANDAMENTO; reimprimirPedidoProduto prints
	// in any state.
	public void imprimir(VendaProduto p) {
		if (this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
			VendaImprimirPedidoMesa.imprimir(p);
		}
	}

	public void reimprimirPedidoProduto(VendaProduto p) {
		VendaImprimirPedidoMesa.imprimir(p);
	}

	// Queries the table product payments stored for this sale and sums their totals. The local
	// totalProdutos does not touch the field of the same name.
	public BigDecimal totalizarPagamentos() {
		VendaPagamentoProdutoMesaRepository vendaPagamentoMesaRepository = new VendaPagamentoProdutoMesaRepository();
		BigDecimal totalProdutos = BigDecimal.ZERO;
		VendaPagamentoProdutoMesaFiltro filtro = new VendaPagamentoProdutoMesaFiltro();
		filtro.setIdvenda(this);
		List<VendaPagamentoProdutoMesa> pagamentosEfetuados = vendaPagamentoMesaRepository.filtrados(filtro);
		totalProdutos = pagamentosEfetuados.stream().filter(v -> v != null).map(VendaPagamentoProdutoMesa::getTotal)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		return totalProdutos;
	}

	// RETAGUARDA sales take the sum of item discounts as it is. Elsewhere the sum is taken only
	// when it is not negative, so a sum of -5 leaves valorDesconto unchanged.
	public void calcularDescontoDosProdutos() {
		BigDecimal valorDescontosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorDesconto = valorDescontosProdutos;
		} else if (valorDescontosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorDesconto = valorDescontosProdutos;
		}
	}

	// Same rule for additions, written into valorAcrescimento.
	public void calcularAcrescimosDosProdutos() {
		BigDecimal valorAcrescimosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorAcrescimos).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	// Writes valorAcrescimento from the item additions exactly as calcularAcrescimosDosProdutos
	// does; no waiter-fee field is read or written.
	public void calcularPagamentoGarcom() {
		BigDecimal valorAcrescimosProdutos = this.vendaProdutoList.stream().filter(v -> v != null)
				.map(VendaProduto::getValorAcrescimos).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	// Replaces the payment list with a new empty one; partial payments stay.
	public void removerPagamentos() {
		this.vendaPagamentoList = new ArrayList<>();
	}

	// Runs processarDescontoAcrescimos on each item; the sale-level totals are not recalculated
	// here.
	public void processarDescontosAcrescimosProdutos() {
		this.vendaProdutoList.stream().forEach(vendaProduto -> {
			vendaProduto.processarDescontoAcrescimos();
		});
	}

	// Removes every payment of the same type, except those that came from a partial payment.
	public void removerPagamento(VendaPagamento vendaPagamento) {
		Iterator<VendaPagamento> i = this.vendaPagamentoList.iterator();
		while (i.hasNext()) {
			VendaPagamento pagamentoSelecionado = i.next();
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())
					&& !pagamentoSelecionado.getOriginadoDePagamentoParcial()) {
				i.remove();
			}
		}
	}

	// When tp does not generate a single invoice, only the flag is cleared and the previous due
	// date stays.
	public void verificaPagamentoUnico(LocalDate data, TipoPagamento tp) {
		if (tp.getGerarFaturaUnica()) {
			this.geradoFaturaUnica = true;
			if (data != null) {
				this.dataVencimentoFaturaUnica = data;
			} else {
				// With no date given, the due date is today plus the single-invoice days of tp.
				// For example, 30 days from today.
				this.dataVencimentoFaturaUnica = LocalDate.now().plusDays(tp.getDiasFaturaUnica().intValue());
			}

		} else {
			this.geradoFaturaUnica = false;
		}
	}

	public void removerPagamentoParcial(VendaPagamentoParcial vendaPagamento) {
		// The same instance is removed when present. Otherwise only the first entry with the same
		// id (a null id counts as 0) and payment type is removed.
		if (pagamentoParciais.removeIf(pagamentoSelecionado -> pagamentoSelecionado == vendaPagamento)) {
			return;
		}
		Iterator<VendaPagamentoParcial> i = pagamentoParciais.iterator();
		while (i.hasNext()) {
			VendaPagamentoParcial pagamentoSelecionado = i.next();
			if (Optional.ofNullable(pagamentoSelecionado.getId())
					.orElse(0L).equals(Optional.ofNullable(vendaPagamento.getId()).orElse(0L))
					&& pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())) {
				i.remove();
				break;
			}
		}
	}

	// Needs a non-null list; true when at least one payment exists.
	public boolean comPagamentos() {
		if (!this.vendaPagamentoList.isEmpty()) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Fixes the customer name in three places. With a Cliente, a new snapshot from
	// criarClienteVenda replaces clienteVenda, and its name, or CONSUMIDOR FINAL, goes into
	// descricao and nomeCliente. Without one, an existing snapshot is kept and nomeCliente wins
	// over descricao. Example: a blank nomeCliente and a descricao of Balcão give nomeCliente
	// Balcão and a snapshot named Balcão.
	public void criarClienteDaVenda() {
		log.info("Criando cliente da venda");

		if (this.cliente != null) {
			this.clienteVenda = this.cliente.criarClienteVenda();
			if (StringUtils.isNotBlank(this.clienteVenda.getNome())) {
				this.descricao = this.clienteVenda.getNome();
				this.nomeCliente = this.clienteVenda.getNome();
			} else {
				this.descricao = "CONSUMIDOR FINAL";
				this.nomeCliente = "CONSUMIDOR FINAL";
			}
		} else {
			if (this.clienteVenda == null) {
				this.clienteVenda = new ClienteVenda();
			}
			if (StringUtils.isNotBlank(this.nomeCliente)) {
				this.descricao = this.nomeCliente;
				this.clienteVenda.setNome(this.nomeCliente);
			} else if (StringUtils.isNotBlank(this.descricao)) {
				this.nomeCliente = this.descricao;
				this.clienteVenda.setNome(this.descricao);
			} else {
				this.descricao = "CONSUMIDOR FINAL";
				this.nomeCliente = "CONSUMIDOR FINAL";
				this.clienteVenda.setNome("CONSUMIDOR FINAL");
			}
		}

		if (!StringUtils.isNotBlank(this.descricao)) {
			this.descricao = "CONSUMIDOR FINAL";
		}

	}

	// Per line: with additions it takes valorTotal plus additions; otherwise the product's credit
	// price times the quantity, ignoring the line's discount. The sum is rounded HALF_DOWN to 2
	// decimals, so 3 units at 12.50 give 37.50.
	public BigDecimal calculaTotalCredito() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : vendaProdutoList) { // NOSONAR

			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else {
				totalSoma = totalSoma.add(produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade()));
			}

		}
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	// Additions come first, then the discount (valorTotal minus discount), else the list price
	// times the quantity, with the same rounding as calculaTotalCredito.
	public BigDecimal calculaTotalAvista() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : vendaProdutoList) { // NOSONAR

			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().subtract(produto.getValorDesconto()));

			} else
				totalSoma = totalSoma.add(produto.getProduto().getPrecoVenda().multiply(produto.getQuantidade()));

		}
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	// Like calculaTotalCredito, but with the wholesale price.
	public BigDecimal calculaTotalAtacado() {
		BigDecimal totalSoma = BigDecimal.ZERO;

		for (VendaProduto produto : this.getVendaProdutoList()) { // NOSONAR

			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
			} else {
				totalSoma = totalSoma.add(produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade()));
			}

		}
		return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
	}

	// Rewrites each line for a credit sale. Additions or a discount are folded into valorTotal.
	// Otherwise the unit price is raised to the credit price when that is higher: a total of 20
	// for 2 units with a credit price of 11 becomes total 22, unit 11. Quantities must be non-zero
	// for the divisions. Discounts and additions are then zeroed and recalculated per line, and
	// the sale-level values set to ZERO.
	public void converterTotalCredito() {
		vendaProdutoList.stream().forEach(produto -> {
			if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else {
				BigDecimal total = produto.getValorTotal();
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				if (produto.getProduto().getPrecoVendaCredito().compareTo(unidade) > 0) {
					total = produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade());
					unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				}
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			}
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.setValorAcrescimos(BigDecimal.ZERO);
			produto.calculaDesconto();
			produto.calculaAcrescimos();
			produto.processarDescontoAcrescimos();
		});

		this.valorDesconto = BigDecimal.ZERO;
		this.valorAcrescimento = BigDecimal.ZERO;

	}

	// Folds the discount first, then additions, into valorTotal without comparing against any list
	// price. It resets informadoDesconto and recalculates each line. Unit prices are rounded
	// HALF_UP to 2 decimals.
	public void converterTotalAvista() {
		vendaProdutoList.stream().forEach(produto -> {
			if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			} else {
				BigDecimal total = produto.getValorTotal();
				BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
				produto.setValorTotal(total);
				produto.setValorUnitarioFinal(unidade);
				produto.setPrecoUnidade(unidade);
			}
			produto.setValorDesconto(BigDecimal.ZERO);
			produto.setValorAcrescimos(BigDecimal.ZERO);
			produto.setInformadoDesconto(Boolean.FALSE);
			produto.calculaDesconto();
			produto.calculaAcrescimos();
			produto.processarDescontoAcrescimos();
		});
		this.valorDesconto = BigDecimal.ZERO;
		this.valorAcrescimento = BigDecimal.ZERO;

	}


    /**
     * Converte os valores de Varejo para Atacado
     */
    public void converterTotalAtacado() {
        // Additions are folded in as they are. Otherwise, with or without a discount, the unit
        // price is lowered to the wholesale price when that is smaller: a total of 30 for 3 units
        // with a wholesale price of 8 becomes total 24, unit 8. The same resets as in
        // converterTotalAvista follow.
        vendaProdutoList.stream().forEach(produto -> {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                // Pegando o total + o acrescimo
                BigDecimal total = produto.getValorTotal().add(produto.getValorAcrescimos());
                // Pegando o preco da unidade
                BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else
            {
                if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                    // Pegando o total - o desconto
                    BigDecimal total = produto.getValorTotal().subtract(produto.getValorDesconto());
                    // Pegando o preco da unidade
                    BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                        total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                        unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    }
                    produto.setValorTotal(total);
                    produto.setValorUnitarioFinal(unidade);
                    produto.setPrecoUnidade(unidade);

                } else {
                    // Pegando o total
                    BigDecimal total = produto.getValorTotal();
                    // Pegando o preco da unidade
                    BigDecimal unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                        total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                        unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                    }
                    produto.setValorTotal(total);
                    produto.setValorUnitarioFinal(unidade);
                    produto.setPrecoUnidade(unidade);
                }
            }
            produto.setValorDesconto(BigDecimal.ZERO);
            produto.setValorAcrescimos(BigDecimal.ZERO);
            produto.setInformadoDesconto(Boolean.FALSE);
            produto.calculaDesconto();
            produto.calculaAcrescimos();
            produto.processarDescontoAcrescimos();
        });
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    /**
     * Add uma justificativa de cancelamento
     *
     * @param justificativa Texto da justificativa
     */
    public void adicionarJustificativa(String justificativa) {
        // Stored with the sale through the cascade on justificativasCancelamento.
        VendaJustificativaCancelamento justificativaCancelamento = new VendaJustificativaCancelamento(this, justificativa);
        justificativasCancelamento.add(justificativaCancelamento);
    }

    @Transient
    public BigDecimal getQuantidadeItens() {
        // Recomputes the quantity sum from the items and caches it; the setter below discards its
        // argument.
        quantidadeItens = vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeItens;
    }

    public void setQuantidadeItens(BigDecimal quantidadeItens) {
        // Não faz nada, deixa em branco para não passa valor
    }

    @Transient
    public BigDecimal getQuantidadeVendida() {
        // Sums getQuantidadeUnidadeVendida rather than getQuantidade; the setter below discards
        // its argument.
        quantidadeVendida = vendaProdutoList.stream().map(VendaProduto::getQuantidadeUnidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        // Deixa vazio
    }

    /**
     * Verifica se algum produto da venda esta marcado com emitirSaidaFiscal
     *
     * @return TRUE se houver ao menos um
     */
    public Boolean possuiItemNaoFiscal() {
        Long total = vendaProdutoList.stream().filter(p -> p.getProduto().getEmitirSaidaFiscal()).count();
        return total > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    // When partial payments exist, they replace the regular payments: the list is cleared and each
    // partial is converted with toVendaPagamento. With no partials the list is left alone.
    public void processarPagamentosParciais() {
        if (!pagamentoParciais.isEmpty()) {
            vendaPagamentoList.clear();
            pagamentoParciais.forEach(p -> vendaPagamentoList.add(p.toVendaPagamento()));
        }
    }

    /**
     * Separar Produtos e Servicos por lista
     */
    public void separarProdutosServicos() {
        // Anything that is not PRODUTO goes to servicos, while calculaServicosDaVenda counts only
        // SERVICO items.
        produtos.clear();
        servicos.clear();
        vendaProdutoList.forEach((vp) -> {
            if (vp.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                produtos.add(vp);
            } else {
                servicos.add(vp);
            }
        });
    }

    // Replaces the starting value of ONE with the truncated sum of the partial payments.
    public void totalizarPagamentosParciais() {
        totalPagamentosParciais = somaPagamentoParcial();
    }

    /**
     * Valor referente a porcentagem de venda dos itens do tipo produto
     */
    BigDecimal valorPorcentagemVendaSoProduto = BigDecimal.ZERO;

    // The accumulator is a field rather than a local because the forEach lambda reassigns it, and
    // Java lambdas can capture only effectively final locals.
    @Transient
    public BigDecimal getValorPorcentagemVendaSoProduto() {
        if (fechada()) {
            valorPorcentagemVendaSoProduto = BigDecimal.ZERO;
            vendaProdutoList.stream()
                    .filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.PRODUTO))
                    .forEach(vp -> {
                        // Each item adds (total + additions - discount) * percentage / 100,
                        // rounded up to 3 decimals. Example: (10.00 + 0.01 - 0) * 3 / 100 =
                        // 0.3003, which becomes 0.301. The field is rebuilt from zero only when
                        // fechada() is true; otherwise it is returned as it stands.
                        valorPorcentagemVendaSoProduto = valorPorcentagemVendaSoProduto.add(vp.getValorTotal()
                                .add(vp.getValorAcrescimos())
                                .subtract(vp.getValorDesconto())
                                .multiply(vp.getValorPorcentagemVenda())
                                .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
                    });
        }
        return valorPorcentagemVendaSoProduto;
    }

    /**
     * Valor referente a porcentagem de venda dos itens do tipo servico
     */
    BigDecimal valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;

    // Same formula for SERVICO items: (20.00 + 0 - 2.00) * 5 / 100 = 0.9, stored as 0.900. It is
    // recomputed only when fechada() is true.
    @Transient
    public BigDecimal getValorPorcentagemVendaProdutoSoServico() {
        if (fechada()) {
            valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;
            vendaProdutoList.stream()
                    .filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.SERVICO))
                    .forEach(vp -> {
                        valorPorcentagemVendaProdutoSoServico = valorPorcentagemVendaProdutoSoServico.add(vp.getValorTotal()
                                .add(vp.getValorAcrescimos())
                                .subtract(vp.getValorDesconto())
                                .multiply(vp.getValorPorcentagemVenda())
                                .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
                    });
        }
        return valorPorcentagemVendaProdutoSoServico;
    }

    /**
     * Valor referente a porcentagem de venda de todos os itens
     */
    BigDecimal valorPorcentagemVendaProduto = BigDecimal.ZERO;

    // Same formula over every item, whatever its type.
    @Transient
    public BigDecimal getValorPorcentagemVendaProduto() {
        if (fechada()) {
            valorPorcentagemVendaProduto = BigDecimal.ZERO;
            vendaProdutoList.forEach(vp -> {
                valorPorcentagemVendaProduto = valorPorcentagemVendaProduto.add(vp.getValorTotal()
                        .add(vp.getValorAcrescimos())
                        .subtract(vp.getValorDesconto())
                        .multiply(vp.getValorPorcentagemVenda())
                        .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProduto;
    }

    /**
     * Valor referente a porcentagem de venda por forma de pagamento
     */
    BigDecimal valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;

    // Per payment: valor times the payment's percentage / 100, rounded up to 3 decimals, so 33.33
    // at 2 gives 0.6666, stored as 0.667. It is recomputed only for FECHADA sales.
    @Transient
    public BigDecimal getValorPorcentagemVendaPorPagamento() {
        if (fechada()) {
            valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;
            vendaPagamentoList.forEach(vp -> {
                valorPorcentagemVendaPorPagamento = valorPorcentagemVendaPorPagamento.add(vp.getValor()
                        .multiply(vp.getValorPorcentagemVenda())
                        .divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaPorPagamento;
    }

    // Gross total plus additions minus discount, taken from the stored fields without
    // recalculation.
    @Transient
    public BigDecimal getTotalVendaGeral() {
        return valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    public void liberarOrcamentoEdicao() {
        editarOrcamento = true;
    }

    /**
     * Pega o Frete da Venda convertida para NFe
     * 
     * @return Primeiro caractere da descricao do frete
     */
    public String freteVendaNFe() {
        // Returns the first character of the freight enum's description.
        return freteVenda.getDescricao().substring(0, 1);
    }
    
    /**
     * Calcular o peso da venda Usado Bruto (Embalagem) e o Liquido (Peso do
     * produto)
     */
    public void calcularPeso() {
        // Multiplies each item's per-unit gross and net weight by its quantity; 3 units of 0.5 kg
        // net add 1.5 to pesoLiquido.
        BigDecimal totalPesoLiquido = BigDecimal.ZERO;
        BigDecimal totalPesoBruto = BigDecimal.ZERO;
        for (VendaProduto vp : vendaProdutoList) {
            totalPesoBruto = totalPesoBruto.add(vp.getQuantidade().multiply(vp.getPesoBruto()));
            totalPesoLiquido = totalPesoLiquido.add(vp.getQuantidade().multiply(vp.getPesoLiquido()));
        }
        this.pesoBruto = totalPesoBruto;
        this.pesoLiquido = totalPesoLiquido;
    }

    /**
     * Soma o valor total processado dos itens com as taxas de couvert e entrega
     */
    public void calculoValorTotalProcessado() {
        // Each item computes its own processed total first, then the sum gets the couvert and
        // delivery fees. The payment and waiter fees that valorTotal includes are not added here.
        vendaProdutoList.forEach(item -> item.calculoValorTotalProcessado());
        valorTotalProcessado = vendaProdutoList.stream().map(VendaProduto::getValorTotalProcessado).reduce(BigDecimal.ZERO, BigDecimal::add);
        valorTotalProcessado = valorTotalProcessado.add(taxaCouvertValor).add(taxaEntregaValor);
    }

    /**
     * Propagar para todos os produtos a data da Venda
     */
    public void processarDataVenda() {
        vendaProdutoList.stream().forEach(item -> item.setDataVenda(dtVenda));
    }

    /**
     * Verifica se a venda nao tem cliente identificado
     *
     * @return true quando nao ha cliente da venda
     */
    public boolean naoIdentificadoCliente() {
        // Looks at the clienteVenda snapshot, not cliente. Once criarClienteDaVenda has returned a
        // snapshot exists, so this gives false even for CONSUMIDOR FINAL.
        return !Optional.ofNullable(clienteVenda).isPresent();
    }

    /**
     * Verifica se o valor pago em credito de loja e maior que o Limite de
     * credito do Cliente
     *
     * @return true quando o limite e ultrapassado
     */
    public boolean valorMaiorQueLimte() {
        // Strictly greater than the limit: a credit of 500 against a limit of 500 returns false. A
        // client must be set.
        BigDecimal valor = vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return valor.compareTo(cliente.getValorLimiteCredito()) == 1;
    }

    /**
     * Cobranca da Taxa de Entrega da Venda
     */
    public void cobrarEntrega() {
        // Copies the description and value from the company configuration at call time; later
        // configuration changes do not affect this sale.
        this.cobradoEntrega = Boolean.TRUE;
        this.taxaEntregaDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao();
        this.taxaEntregaValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor();
    }

    public void cobrarCouvert() {
        this.cobradoCouvert = Boolean.TRUE;
        this.taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        this.taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
    }

    // Stores the unit couvert times the quantity: 15.00 for 3 people gives 45.00, which
    // totalizaItens adds to valorTotal.
    public void cobrarCouvert(Integer quantidade) {
        this.cobradoCouvert = Boolean.TRUE;
        this.taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        this.taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
        this.taxaCouvertValor = this.taxaCouvertValor.multiply(new BigDecimal(quantidade));
        this.vendaTaxaCouvertQuantidade = quantidade;
    }

    // Clears the fee and stores an explanatory description instead of null.
    public void removerTaxaEntrega() {
        this.cobradoEntrega = Boolean.FALSE;
        this.taxaEntregaDescricao = "Não foi cobrado taxa de entrega na venda";
        this.taxaEntregaValor = BigDecimal.ZERO;
    }

    public void removerTaxaCouvert() {
        this.cobradoCouvert = Boolean.FALSE;
        this.taxaCouvertDescricao = "Não foi cobrado taxa de couvert artístico na venda";
        this.taxaCouvertValor = BigDecimal.ZERO;
        this.vendaTaxaCouvertQuantidade = 0;
    }

    /**
     * Verificar item da Venda no Delivery
     */
    public void verificarItensVendaTotal() {
        // Marks each item as checked and records the authenticated user and the time.
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(true));
        this.verificadoItensEntrega = true;
        this.usuarioVerificadorItemEntrega = FormPrincipal.USUARIO_AUTENTICADO;
        this.dataHoraConferencia = LocalDateTime.now();
    }

    /**
     * Remover a verificacao dos itens da venda
     */
    public void removerVerificacaoItensVendaTotal() {
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(false));
        this.verificadoItensEntrega = false;
        this.usuarioVerificadorItemEntrega = null;
        this.dataHoraConferencia = null;
    }

    /**
     * Verificar o item da Venda no Delivery
     *
     * @param codigo Codigo do Produto
     * @param quantidade Quantidade verificada na Venda
     */
    public void verificarItem(String codigo, BigDecimal quantidade) {
        // Works on unchecked lines only and stops at the first one with the given code. An equal
        // quantity marks it checked (compareTo, so 2 and 2.000 match), and a different quantity
        // shows a message. Later lines with the same code are not examined.
        for (VendaProduto vp : vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList())) {
            if (vp.getProduto().getCodigo().equals(codigo)) {
                if (vp.getQuantidade().compareTo(quantidade) == 0) {
                    vp.setVerificadoItemEntrega(true);
                } else {
                    MensagemUtil.mensagemGrande("<html><h1>Quantidade informada diferente da quantidade comprada</h1></html>");
                }
                break;
            }
        }
    }

    /**
     * Quantidade de itens pendentes verificados
     *
     * @return Quantidada pendente
     */
    public long quantidadeItensPendenteVerificacao() {
        // The pending count includes cancelled lines, while the checked counters below exclude
        // them.
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).count();
    }

    /**
     * Quantidade de itens verificados
     *
     * @return Quantidada verificada
     */
    public long quantidadeItensVerificado() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).count();
    }

    /**
     * Retorna lista de itens verificados
     *
     * @return list de itens verificados
     */
    public List<VendaProduto> itensVerificados() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).collect(Collectors.toList());
    }

    /**
     * Retorna lista de itens pendentes de verificacao
     *
     * @return list de itens pendentes
     */
    public List<VendaProduto> itensPendenteVerificacao() {
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList());
    }

    /**
     * Setar o Vendedor Obrigatorio para Realizar a Venda
     *
     * @param usuario Usuario que Realizou a Venda
     */
    public void setarVendedorDaVenda(Usuario usuario) {
        // Sets the sale's usuario and each item's operator; idvendedor and nomeVendedor are left
        // alone.
        this.usuario = usuario;
        vendaProdutoList.stream().forEach(item -> item.setOperador(usuario));
    }

    /**
     * Marca a Venda como Orcamento no PDV
     */
    public void fecharComoOrcamentoPDV() {

        // Works like fecharOrcamento and also turns modoDeliver on, which stops ficha printing in
        // adicionarProduto. The notificado_* flags are not reset here.
        criarClienteDaVenda();

        calculaCustoDaVenda();

        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.editarOrcamento = false;
        this.modoDeliver = true;
    }

    /**
     * Desfaz a marcacao da Venda como Orcamento no PDV
     */
    public void removerFecharComoOrcamentoPDV() {
        // Reverses only tipoVenda and modoDeliver. The state stays ANDAMENTO and the payments keep
        // incluidoNoOrcamento.
        this.tipoVenda = ETipoVenda.AVISTA;
        this.modoDeliver = false;
    }

    /**
     * Verifica o Tipo de Pagamento se cobra taxa para Guardar no Objeto Venda
     *
     * @param tipoPagamento Tipo de pagamento selecionado
     */
    public void verificarPagamentoSelecionado(TipoPagamento tipoPagamento) {
        // Resets the fee, then applies the first rule that matches. The rules are a fixed value;
        // the sum of installment interest from divisoes(valorTotal) when parcelas is at least 1;
        // or valorTotal × taxa - valorTotal, so 100 × 1.03 - 100 = 3. The fee is also written onto
        // tipoPagamento. valorTotal here comes from the last totalizaItens, which already includes
        // the fee stored at that time.
        this.valorTotalTaxaPagamento = BigDecimal.ZERO;
        if (tipoPagamento.getCobrarTaxaValor()) {
            BigDecimal valorValorTaxa = tipoPagamento.getValorTaxaCobrar();
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() >= 1) {
            BigDecimal valorValorTaxa = tipoPagamento.divisoes(this.valorTotal).stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            BigDecimal valorValorTaxa = this.valorTotal.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(this.valorTotal);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        }
    }

    // Like verificarPagamentoSelecionado, but based on valor instead of valorTotal and without the
    // fixed-value rule.
    public void verificarPagamentoSelecionadoComValor(TipoPagamento tipoPagamento, BigDecimal valor) {
        this.valorTotalTaxaPagamento = BigDecimal.ZERO;
        if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() > 0) {
            BigDecimal valorValorTaxa = tipoPagamento.divisoes(valor).stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            BigDecimal valorValorTaxa = valor.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valor);
            this.valorTotalTaxaPagamento = this.valorTotalTaxaPagamento.add(valorValorTaxa);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
        }
    }

    /**
     * Liberar Adicoes e Remocoes de Itens
     */
    public void liberarAdicionarRemoverItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = true;
    }

    // Each of these two methods grants one permission and clears the other.
    public void liberarAdicionarItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = false;
    }

    public void liberarRemoverItem() {
        this.liberarRemoverItem = true;
        this.liberarAdicionarItem = false;
    }

    /**
     * Limpar campos do orcamento para reabrir Colocar os campos que se deve
     * limpar para nao ocorrer problema ao inserir os dados gerados na Venda
     */
    public void limparCamposVendaRestaurar() {
        // Gives the restored sale new receivable, partial-payment, table-payment and justification
        // lists, so entries from the old record are not carried over. It also marks the delivery
        // as printed.
        this.contasReceber = new ArrayList<>();
        this.pagamentoParciais = new ArrayList<>();
        this.pagamentosProdutosMesa = new ArrayList<>();
        this.imprimirNoDeliveryNaCozinha = false;
        this.deliveryImpresso = true;
        this.justificativasCancelamento = new ArrayList<>();
        this.modoDeliver = false;
    }

    // Puts a quote back to ANDAMENTO with tipo ORCAMENTO and clears pagamentoAntecipado;
    // restaurarProposta sets both tipo and state to PROPOSTA.
    public void restaurarOrcamento() {
        // Trocar da lista Orcamento para Abrir
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.pagamentoAntecipado = false;
    }


    public void restaurarProposta() {
        this.tipoVenda = ETipoVenda.PROPOSTA;
        this.estadoVenda = EEstadoVendaEnun.PROPOSTA;
    }


    // Needs a non-null list; true when some payment type generates a boleto.
    public boolean vendaComPagamentoBoleto() {
        return vendaPagamentoList.stream().filter(vp -> vp.getTipoPagamento().getGerarBoleto()).count() > 0;
    }

    // Replaces valorTotalFrete with the sum of the item freight values.
    public void totalizaValorFrete() {
        this.valorTotalFrete = vendaProdutoList.stream()
                .map(VendaProduto::getValorFrete)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public boolean verificaComodato() {
        return vendaProdutoList.stream().filter(v -> v.getGerarComodato()).count() > 0;
    }

    // Returns a new comodato linked to this sale with estado false; it is not added to comodatos.
    public VendaProdutoComodato criarComodato() {
        VendaProdutoComodato comodato = new VendaProdutoComodato();
        comodato.setEstado(false);
        comodato.setVenda(this);
        return comodato;
    }

    // Stores the sale as an open MOBILE comanda.
    public void salvarComoComandaMobile() {
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.localVenda = ELocalVenda.MOBILE;
        this.tipoVenda = ETipoVenda.COMANDA;
    }

    public boolean selecionarLocalImpressao() {
        return vendaProdutoList.stream().filter(vp -> vp.getProduto().getPerguntarOndeImprimirPdvCozinha()).count() > 0;
    }

    // Returns the PDV payment form singleton for PDV sales and the pre-sale one otherwise, both
    // typed as Pagamento.
    public Pagamento pagamentoPix() {
        return localVenda.equals(ELocalVenda.PDV) ?
                FormFormaPagamentoPDV.getInstancia() :
                FormPagamentoPreVenda.getInstancia();
    }


    // Records who changed the vendor, and when, before setarVendedorDaVenda assigns the new one.
    public void alterarVendedorDaVenda(Usuario usuario) {
        this.alteradoVendedor = true;
        this.dataAlteracaoVendedor = LocalDateTime.now();
        this.nomeUsuarioAlteracaoVendedor = FormPrincipal.USUARIO_AUTENTICADO.getUsername();
        this.setarVendedorDaVenda(usuario);
    }

    public void criarIdentificador() {
        this.identificador = GeradorDeIdentificadorUnico.gerar();
    }

    // True when a payment type enables TEF and the payment has an authorization code.
    // possuiPagamentoTef looks only at the type flag and also needs company TEF to be on.
    public boolean comPagamentoTef() {
        return this.vendaPagamentoList.stream().filter(v -> v.getTipoPagamento().getVendaAtivarTef() && StringUtils.isNotBlank(v.getCodigoAutorizacaoCartao())).count() > 0;
    }

    public boolean possuiPagamentoTef() {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().getTipoTef()).count() > 0;
        } else {
            return false;
        }
    }

    public void marcarComoFinalizadoTef() {
        this.tefConfirmadoOperacao = true;
    }

    // Gives a blank descricao the CONSUMIDOR FINAL default before flagging the TEF operation as
    // unconfirmed.
    public void marcarComoNaoFinalizadoTef() {
        if (StringUtils.isBlank(this.descricao)) {
            this.descricao = "CONSUMIDOR FINAL";
        }
        this.tefConfirmadoOperacao = false;
    }

    // Null-safe sum of quantities that, unlike getQuantidadeItens, does not cache the result.
    public BigDecimal quantidadeItens() {
        return vendaProdutoList != null ?
                vendaProdutoList.stream().map(VendaProduto::getQuantidade)
                        .reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
    }

    // The net total minus additions, recomputed through operacaoDesconto.
    public BigDecimal totalSemAcrescimos() {
        return this.totalVendaTotalizada().subtract(valorAcrescimento);
    }


    // The buyer counts as identified only when the snapshot has both a non-blank name and a
    // non-blank CPF/CNPJ.
    public boolean identificadoNFCe() {
        if (this.clienteVenda == null) {
            return false;
        }
        return !StringUtils.isBlank(this.clienteVenda.getNome()) &&
                !StringUtils.isBlank(this.clienteVenda.getCpfCnpj());
    }


    // Sums what customers handed over (valorPagoIntegral) and the change per payment. One payment
    // of 30 with 50 handed over gives 50 received and 20 change.
    private void processarPagamentosInformados() {
        valorDinheiroRecebido = vendaPagamentoList
                .stream()
                .map(VendaPagamento::getValorPagoIntegral)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        trocoVenda = vendaPagamentoList
                .stream()
                .map(VendaPagamento::getTroco)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }


    public void marcarEstoqueComoNaoBaixado() {
        vendaProdutoList.forEach(vp -> vp.setBaixadoEstoque(false));
    }


    // Drops the client and the snapshot, then rebuilds the snapshot. nomeCliente and descricao are
    // not cleared, so the new snapshot takes the previous name.
    public void limpaCliente() {
        cliente = null;
        clienteVenda = null;
        criarClienteDaVenda();
    }


    // Replaces a non-empty list with a new empty one; a null or empty list stays as it is.
    public void limparPagamentos() {
        if (vendaPagamentoList != null &&
                !vendaPagamentoList.isEmpty()) {
            vendaPagamentoList = new ArrayList<>();
        }
    }

    // True when some item uses the POS price and exactly one payment exists.
    public boolean comItemDePrecoPos() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(p -> p.getProduto().usarPrecoPos()).count() > 0 &&
                Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() == 1;
    }


    public boolean comCliente() {
        return this.cliente != null;
    }


    // Método para agrupar e somar itens repetidos
    public void agruparItens() {
        // Merges lines by product id. The first line of each product is kept and receives the
        // quantity and valorTotal of later lines; other fields of those later lines are dropped.
        // Sequences are renumbered by first appearance: A(2, 20), B(1, 5), A(1, 10) becomes A(3,
        // 30) at 1 and B at 2. The list object is replaced.
        List<VendaProduto> listaUnificada = new ArrayList<>();
        Map<Long, VendaProduto> produtoMap = new HashMap<>();

        // Iterar sobre os itens adicionados em ordem
        for (VendaProduto itemAdd : vendaProdutoList) {
            Long produtoId = itemAdd.getProduto().getId();

            if (produtoMap.containsKey(produtoId)) {
                // Se o produto já existe no mapa, faça a atualização
                VendaProduto existingItem = produtoMap.get(produtoId);
                existingItem.setQuantidade(existingItem.getQuantidade().add(itemAdd.getQuantidade()));
                existingItem.setValorTotal(existingItem.getValorTotal().add(itemAdd.getValorTotal()));
            } else {
                // Adicionar ao mapa
                produtoMap.put(produtoId, itemAdd);
                itemAdd.setSequenciaCupom(listaUnificada.size() + 1); // Sequência baseada em ordem de adição
                listaUnificada.add(itemAdd); // Adicionar à lista na ordem de adição
            }
        }

        // Atualizar a lista de produtos da venda com os itens unificados
        this.vendaProdutoList = listaUnificada;
    }


    // Elapsed time from dtVenda to closing, or to now while the sale is open, as days, remaining
    // hours and remaining minutes. 26 h 5 min gives 1 dia(s) 2 hora(s) e 5 minuto(s). When the
    // remaining minutes are zero it appends " menos de 1 minuto." instead, even after whole hours.
    public String tempoMesaComanda() {
        // Data final: fechamento da venda ou data atual
        LocalDateTime dataAtual = fechada() ? DataUtil.asLocalDateTime(dataFechamento) : LocalDateTime.now();

        // Data de venda fornecida
        LocalDateTime dataFornecida = DataUtil.asLocalDateTime(dtVenda);

        // Cálculo da diferença entre as datas em horas e minutos
        long diferencaEmHoras = ChronoUnit.HOURS.between(dataFornecida, dataAtual);
        long diferencaEmMinutos = ChronoUnit.MINUTES.between(dataFornecida, dataAtual);

        // Converter as horas para dias e horas restantes
        long dias = diferencaEmHoras / 24;  // Total de dias
        long horasRestantes = diferencaEmHoras % 24;  // Horas restantes após dias completos

        // Convertendo minutos em horas e minutos restantes
        long minutosRestantes = diferencaEmMinutos % 60;  // Minutos restantes após horas completas

        // Construindo a resposta
        StringBuilder resultado = new StringBuilder();

        if (dias > 0) {
            resultado.append(dias).append(" dia(s) ");
        }
        if (horasRestantes > 0) {
            resultado.append(horasRestantes).append(" hora(s) e ");
        }
        if (minutosRestantes > 0) {
            resultado.append(minutosRestantes).append(" minuto(s).");
        } else {
            resultado.append(" menos de 1 minuto.");
        }

        // Retornar a string formatada
        return resultado.toString();
    }


    // Net total minus regular and partial payments; totalFinalSoParcial subtracts only the partial
    // ones.
    public BigDecimal totalFinal() {
        return totalVendaTotalizada().subtract(somaPagamento()).subtract(somaPagamentoParcial());
    }

    public BigDecimal totalFinalSoParcial() {
        return totalVendaTotalizada().subtract(somaPagamentoParcial());
    }


    // True when no item is SERVICO, and also for an empty list.
    public boolean semServico() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream().filter(r -> ETipoItem.SERVICO.equals(r.getProduto().getTipoItem())).count() == 0;
    }


    // True when every item emits a fiscal exit, and also for an empty list.
    public boolean semItemNaoFiscal() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream().filter(r -> !r.getProduto().getEmitirSaidaFiscal()).count() == 0;

    }


    public boolean comMaisDeUmPag() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() > 1;
    }


    // Picks the payment reported on the NF-e by priority: the first credit card, else the first
    // debit card, else the first PIX, else the first payment. The list must hold at least one
    // payment.
    public VendaPagamento retornaPagamentoNFe() {

        VendaPagamento vp = null;
        if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.CARTAO_DE_CREDITO))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.CARTAO_DE_CREDITO)).collect(Collectors.toList()).get(0);
        } else if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.CARTAO_DE_DEBITO))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.CARTAO_DE_DEBITO)).collect(Collectors.toList()).get(0);
        } else if (vendaPagamentoList.stream()
                        .anyMatch(f -> f.getTipoPagamento()
                                .getFormaPagamento()
                                .getFormaNFe()
                                .equals(EFormaPagamento.PIX))) {
            vp = vendaPagamentoList.stream()
                    .filter(f -> f.getTipoPagamento()
                            .getFormaPagamento()
                            .getFormaNFe()
                            .equals(EFormaPagamento.PIX)).collect(Collectors.toList()).get(0);
        } else {
            vp = vendaPagamentoList.get(0);
        }
        return vp;
    }

    // soServicos and soItemNaoFiscal need at least one item of one kind and none of the other; an
    // empty list gives false.
    public boolean soServicos() {
        return vendaProdutoList.stream().filter(r -> !r.eProduto()).count() > 0 &&
                vendaProdutoList.stream().filter(r -> r.eProduto()).count() == 0;
    }

    public boolean soItemNaoFiscal() {
        return vendaProdutoList.stream().filter(r -> !r.emiteNota()).count() > 0 &&
                vendaProdutoList.stream().filter(r -> r.emiteNota()).count() == 0;
    }

    // Shows both counts in a message box before answering. It is true when at least one item is a
    // product and at least one item emits a note, not necessarily the same item.
    public boolean emiteNotaFiscalSemServicoSemItemNaoFiscal() {
        long itemProduto = vendaProdutoList.stream().filter(r -> r.eProduto()).count();
        long itemFiscal = vendaProdutoList.stream().filter(r -> r.emiteNota()).count();
        MensagemUtil.mensagemGrande("item " + itemProduto + " fiscal " + itemFiscal);
        return itemProduto > 0 && itemFiscal > 0;
    }

    // Counts TEF payments not cancelled according to isTefCancelado; pagamentosTef below filters
    // with isCanceladaTef instead.
    public boolean existeTransacaoTEF() {
        return vendaPagamentoList.stream().filter(r -> r.isPagamentoTef() && !r.isTefCancelado()).count() > 0;
    }


    public List<VendaPagamento> pagamentosTef() {
        return Optional.ofNullable(vendaPagamentoList)
                .orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.isPagamentoTef() && !r.isCanceladaTef())
                .collect(Collectors.toList());
    }

    // Null-safe: a null state is not FECHADA.
    public boolean fechada() {
        return EEstadoVendaEnun.FECHADA.equals(this.estadoVenda);
    }


    // Null-safe over the payment list; emitirDFePDV needs a non-null list.
    public boolean emitirDFePreVenda() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento()
                        .getGerarNFCeNaPreVenda());
    }

    public boolean emitirDFePDV() {
        return vendaPagamentoList.stream()
                .anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento()
                        .getGerarNFCeNoPDV());
    }


    public boolean pagamentoSmart() {
        return vendaPagamentoList.stream().anyMatch(vendaPagamento -> vendaPagamento.isSmartTef());
    }

    public boolean pagamentoEnviaOrcamentoSmart() {
        return vendaPagamentoList.stream().anyMatch(vendaPagamento -> vendaPagamento.getTipoPagamento().isSmart_tef_enviar_orcamento());
    }


    // Compares payments rounded HALF_DOWN to 2 decimals with the net total truncated to 2
    // decimals. 99.995 paid against 99.999 due becomes 99.99 ≥ 99.99, so true. Both sums are
    // computed twice because the log lines also call them.
    public boolean pagamentosRealizados() {
        log.info("somaPagamento " + somaPagamento());
        log.info("totalVendaTotalizada " + totalVendaTotalizada());
        return somaPagamento()
                .setScale(2, RoundingMode.HALF_DOWN)
                .compareTo(
                        totalVendaTotalizada()
                                .setScale(2, RoundingMode.DOWN)) >= 0;
    }


    // True when a payment has an authorization code and its type prints receipts. pagamentoTef
    // drops the receipt condition and is what gates TEF handling in processarPosGravar.
    public boolean pagamentoTefImpressao() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p -> StringUtils.isNotBlank(p.getCodigoAutorizacaoCartao()) &&
                        p.getTipoPagamento().isTef_imprimir_comprovante());
    }


    public boolean pagamentoTef() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p -> StringUtils.isNotBlank(p.getCodigoAutorizacaoCartao()));
    }


    public boolean pagamentoComValeTroca() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList())
                .stream()
                .anyMatch(p ->
                        p.getTipoPagamento().isImprimir_ticket_vale_troca());
    }


    // SCANNTECH

    public List<VendaProduto> itensScanntech() {
        // itensScanntechPendentes uses the same filter and returns the same lines.
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa())
                .collect(Collectors.toList());
    }


    public List<VendaProduto> itensScanntechPendentes() {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa())
                .collect(Collectors.toList());
    }


    // Adds a match on the promotion id to the active-promotion filter.
    public List<VendaProduto> itensScanntechPendentesByPromocao(long promocao) {
        return Optional.ofNullable(vendaProdutoList).orElse(Collections.emptyList())
                .stream()
                .filter(r -> r.getProduto().isScanntech_promocao_ativa() &&
                        r.getProduto().getScanntech_idpromocao().longValue() == promocao).collect(Collectors.toList());
    }


    // Flags the sale, sums the item promotion discounts into scanntech_promocao_desconto and calls
    // popularScanntech on each payment.
    public void processarScanntech() {
        this.scanntech_promocao = true;
        this.scanntech_promocao_desconto = itensScanntech()
                .stream()
                .map(VendaProduto::getScanntechPromocaoDesconto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        vendaPagamentoList.forEach(vp -> vp.popularScanntech());
    }
    // FIM DA SCANNTECH


    public boolean pagamentosLancados() {
        return Optional.ofNullable(vendaPagamentoList).orElse(Collections.emptyList()).size() > 0;
    }

    // Without a vendaFechamento, the value comes from a newly constructed VendaFechamento.
    public BigDecimal totalComissionado() {
        return Optional.ofNullable(vendaFechamento).orElse(new VendaFechamento()).getValorTotalComissao();
    }


    // True when any credit, debit or PIX payment has a blank authorization code of its own.
    public boolean nfceModoDelivery() {
        return vendaPagamentoList.stream()
                .filter(p -> {
                    EFormaPagamento formaPagamento = p.getTipoPagamento().getFormaPagamento().getFormaNFe();
                    return EFormaPagamento.CARTAO_DE_CREDITO.equals(formaPagamento) ||
                            EFormaPagamento.CARTAO_DE_DEBITO.equals(formaPagamento) ||
                            EFormaPagamento.PIX.equals(formaPagamento);
                })
                .anyMatch(p -> StringUtils.isBlank(p.getCodigoAutorizacao()));
    }


    // A null vendor is ignored. Items not yet commissioned take the vendor, and the rate falls
    // back to 1 when it is not positive. The commission is valorLiquido × rate / 100, rounded
    // HALF_UP to 2 decimals: 250.00 at 3 gives 7.50. valorLiquido must be current, so
    // totalizaVenda runs first.
    public void informarVendedor(Vendedor vendedor) {
        if (vendedor == null) {
            return;
        }
        vendaProdutoList.stream()
                .filter(r -> !r.isComissionado())
                .forEach(r -> r.processarLancamentoDoVendedor(vendedor));
        nomeVendedor = vendedor.getNome();
        comissaoVendedor = CalculosUtils.isPositivo(vendedor.getComissao()) ?
                vendedor.getComissao() : BigDecimal.ONE;
        this.valorComissaoVendedor = valorLiquido.multiply(comissaoVendedor).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        idvendedor = vendedor.getId();
    }

    // Needs a technician name. It applies the rate already in comissaoVendedor to retornaTotalOS,
    // so 400.00 at 5 gives 20.00.
    public void calculaComissaoOS() {
        if (StringUtils.isBlank(osNomeTecnico)) {
            return;
        }
        this.valorComissaoVendedor = retornaTotalOS().multiply(comissaoVendedor).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }


    // Days between approval (or dtVenda) and completion (or now), in the time zone of the NF-e
    // configuration, rounded up. 25 hours is 90000 s, or 1.04 days, shown as 2 Dias; a zero
    // duration gives Menos de 1 Dia.
    public String tempo() {
        LocalDateTime dataVenda = osDataAprovado != null ?
                DataUtil.asLocalDateTime(osDataAprovado) :
                DataUtil.asLocalDateTime(dtVenda);
        LocalDateTime dataFinal = osDataFinalizado == null ?
                LocalDateTime.now() :
                DataUtil.asLocalDateTime(osDataFinalizado);
        Instant iInicial = dataVenda.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        Instant iFinal = dataFinal.atZone(ZoneId.of(FormPrincipal.CONFIGURACAO_NFE.getZoneIdData())).toInstant();
        long segundos = Duration.between(iInicial, iFinal).getSeconds();

        // Calculando o número de dias (1 dia = 86400 segundos), arredondando para cima
        long dias = (long) Math.ceil(segundos / (double) 86400);
        // Nenhum dia iniciado
        if (dias == 0) {
            return "Menos de 1 Dia";
        }

        // Retornando o número de dias formatado
        return dias + (dias == 1 ? " Dia" : " Dias");
    }


    // calculaTotal refreshes valorTotal before the discount and additions are applied.
    public BigDecimal retornaTotalOS() {
        return this.calculaTotal().subtract(valorDesconto).add(valorAcrescimento);
    }

    public String retornaObsOS() {
        return StringUtils.isBlank(this.osObservacao) ? "Nenhuma observação informada" : osObservacao;
    }

    // The linked service order, mapped through getOrdemServico to idordem_servico; vinculadoOS
    // tests whether it is set.
    private OrdemServico ordemServico;

    
    private List<Cheque> cheques = new ArrayList<>();

    private Transportadora transportadora;

    
    // Volumes cascade fully with orphan removal; adicionarVolume rejects duplicate numbers.
    private List<VendaVolume> volumes = new ArrayList<>();

    // Has a setter but no getter, so under property access it is not mapped.
    private CobrancaIntegracao cobrancaIntegracao;

 
    private List<CobrancaIntegracao> cobrancas = new ArrayList<>();

    @Transient
    public List<CobrancaIntegracao> getCobrancas() {
        return cobrancas;
    }

    public void setCobrancaIntegracao(CobrancaIntegracao cobrancaIntegracao) {
        this.cobrancaIntegracao = cobrancaIntegracao;
    }

	@OneToOne
	@JoinColumn(name = "idtransportadora")
	public Transportadora getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Transportadora transportadora) {
		this.transportadora = transportadora;
	}

	// An unsaved sale (null id) converts its in-memory items. A saved one reloads its items
	// through VendaProdutoRepository, so unsaved in-memory changes are not used. Only items with a
	// quantity above zero become NF-e items.
	@Override
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> registros = this.id == null ? vendaProdutoList : vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		registros.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
					});
	}

	// Converts the in-memory items in all cases, with the same positive-quantity filter.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSemAcessoDB(NotaFiscal nf) {
		ConversorVendaNotaFiscalItem  conversorItemNFe= new ConversorVendaNotaFiscalItem();
		vendaProdutoList.stream().filter(vendaProduto->
			(vendaProduto != null) && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					 .forEach(vendaProduto -> {
			   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
		});
	}

	// Reloads from the repository in all cases and converts only positive-quantity items whose
	// product emits a fiscal exit.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSomenteFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> registros = vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		registros.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						if (vendaProduto.getProduto().getEmitirSaidaFiscal()){
						  nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
						}
					});
	}

	// Loads the items ordered by sequence and shows them in a modal selection dialog. Afterwards
	// it converts those with a positive quantity and getEmitirNFe true. The dialog receives the
	// same list objects that are filtered afterwards.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSelecionando(NotaFiscal nf) {
		 VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		 List<VendaProduto> produtos = vendaProdutoRepository.porVendaOrdenadoPorSequencia(this);
		 JDialog janela = FormVendaProdutosEmitirNFe.getInstancia();
		 FormVendaProdutosEmitirNFe.getInstancia().setarProdutosVenda(produtos);
		 ChamarDialog.chamar(janela, true);
		 ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		 produtos.stream().filter(vendaProduto-> (vendaProduto != null)
			  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto->{
					  if (vendaProduto.getEmitirNFe()){
						nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
					  }
		 });
	}

    // Adds the volume only when no volume has the same numero; otherwise shows a message and
    // leaves the list unchanged.
    public void adicionarVolume(VendaVolume objeto) {
        if (volumes.stream().filter(f -> f.getNumero().equals(objeto.getNumero())).count() <= 0) {
            volumes.add(objeto);
        } else {
            MensagemUtil.mensagemGrande("Existe um volume com o número " + objeto.getNumero());
        }
    }

    // Shows the removed message whether or not the volume was in the list.
    public void removerVolume(VendaVolume vendaVolume) {
        volumes.remove(vendaVolume);
        MensagemUtil.mensagemGrande("Volume removido!");
    }

    // Verifica se a venda está vinculada a uma ordem de serviço
    public boolean vinculadoOS() {
        return Optional.ofNullable(ordemServico).isPresent();
    }

    // Verifica se um cheque com o valor informado já foi registrado
    public boolean verificaChequeRegistrado(BigDecimal valor) {
        // Returns false as soon as a cheque with the same value is found and true otherwise,
        // including for an empty list. compareTo makes 150.0 and 150.00 match.
        boolean retorno = true;
        for (Cheque cheque : cheques) {
            if (cheque.getValor().compareTo(valor) == 0) {
                retorno = false;
                break;
            }
        }
        return retorno;
    }

    // Verifica se a venda possui alguma forma de pagamento integrada para cobrança
    public boolean possuiCobranca() {
        // With none of the four collection integrations enabled, it returns false without looking
        // at the payments.
        if(FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().isAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getJunoAtivarCobranca()){
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().cobrancaIntegraca()).count() > 0;
        }
        return false;
    }

    // Notes issued for this sale. This is the read side of the relation, with no cascade.
    private List<NotaFiscal> notaFiscais = new ArrayList<>();

    
    private List<CreditoCliente> creditoClientes = new ArrayList<>();

    
    private List<VendaMaterialUsoConsumo> materiaisUsoConsumo = new ArrayList<>();

    @ManyToOne
    @JoinColumn(name = "idordem_servico")
    public OrdemServico getOrdemServico() {
        return ordemServico;
    }

    public void setOrdemServico(OrdemServico ordemServico) {
        this.ordemServico = ordemServico;
    }

    @NotFound(action = NotFoundAction.IGNORE)
    @OneToMany(mappedBy = "venda", cascade = {CascadeType.ALL}, orphanRemoval = true, fetch = FetchType.LAZY)
    public List<VendaVolume> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<VendaVolume> volumes) {
        this.volumes = volumes;
    }

    @OneToMany(mappedBy = "venda", fetch = FetchType.LAZY)
    public List<NotaFiscal> getNotaFiscais() {
        return notaFiscais;
    }

    public void setNotaFiscais(List<NotaFiscal> notaFiscais) {
        this.notaFiscais = notaFiscais;
    }

    // Cheque, CreditoCliente and VendaMaterialUsoConsumo hold no link back to the sale, so these
    // lists live only while the sale is open in memory.
    @Transient
    public List<Cheque> getCheques() {
        return cheques;
    }

    public void setCheques(List<Cheque> cheques) {
        this.cheques = cheques;
    }

    @Transient
    public List<CreditoCliente> getCreditoClientes() {
        return creditoClientes;
    }

    public void setCreditoClientes(List<CreditoCliente> creditoClientes) {
        this.creditoClientes = creditoClientes;
    }

    @Transient
    public List<VendaMaterialUsoConsumo> getMateriaisUsoConsumo() {
        return materiaisUsoConsumo;
    }

    public void setMateriaisUsoConsumo(List<VendaMaterialUsoConsumo> materiaisUsoConsumo) {
        this.materiaisUsoConsumo = materiaisUsoConsumo;
    }

	// A null list is replaced by a new one before adding.
	public void adicionaCheque(Cheque cheque) {
		if (cheques == null) {
			cheques = new ArrayList<>();
		}
		cheques.add(cheque);
	}

	// Removes every cheque with the same number; the list must not be null.
	public void removerCheque(Cheque cheque) {
		Iterator<Cheque> i = cheques.iterator();
		while (i.hasNext()) {
			Cheque chequeSelecionado = i.next();
			if (chequeSelecionado.getNumeroCheque().equals(cheque.getNumeroCheque())) {
				i.remove();
			}
		}
	}

    // Adiciona material de uso consumo associado à venda
    public void adicionarMaterialUsoConsumo(VendaMaterialUsoConsumo material) {
        if(this.materiaisUsoConsumo == null){
            this.materiaisUsoConsumo = new ArrayList<>();
        }
        this.materiaisUsoConsumo.add(material);
    }

    private VendaEntregador entregador;

    @ManyToOne
    @JoinColumn(name = "idvenda_entregador")
    public VendaEntregador getEntregador() {
        return entregador;
    }

    public void setEntregador(VendaEntregador entregador) {
        this.entregador = entregador;
    }

    // Convenience overload that creates a new VendaRepository on each call; the no-argument gravar
    // does the same.
    public void adicionarProduto(VendaProduto produto) {
        adicionarProduto(new VendaRepository(), produto);
    }

    public void gravar() {
        gravar(new VendaRepository());
    }

    // Runs the post-processing with a null window, and calls MotorDeImpressaoVenda.finalizar only
    // if that succeeded. Any exception is wrapped in IllegalStateException.
    public void processarPosGravar() {
        try {
            processarPosGravar(null);
            // the close's receipt, or a quote's printout, as the station's print settings say
            MotorDeImpressaoVenda.finalizar(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
