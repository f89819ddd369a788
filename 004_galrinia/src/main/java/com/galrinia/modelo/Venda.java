/*
 * Holds one sale as a JPA entity, together with its items, payments, partial payments,
 * receivables, fees, fiscal-note fields and delivery or table data, and drives it from creation to
 * saving and printing. Items enter through adicionarProduto and the removal methods, totals come
 * from totalizaItens and the TotalizaOperacao chain kept in operacaoDesconto, and payments enter
 * through processaPagamento, which ends in adicionarPagamento. One of the fechar methods then sets
 * tipoVenda, estadoVenda and the receivables, and the sale is written either by gravar or by
 * processarParaGravar followed by processarPosGravar, which prints, frees the table and notifies
 * helpers. Nearly every method reads or changes the shared fields of this instance. Many also read
 * global configuration from static fields of FormPrincipal, so those must be loaded before a sale
 * is processed.
 */
package com.galrinia.modelo;

import com.galrinia.dto.NotaFiscalChave;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.FreteNotaFiscal;
import com.galrinia.helpers.venda.OperacaoComAcrescimoDesconto;
import com.galrinia.helpers.venda.OperacaoComAcrescimoSemDesconto;
import com.galrinia.helpers.venda.OperacaoComDescontoSemAcrescimo;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.towel.el.annotation.Resolvable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormFormaPagamentoPDV;
import com.galrinia.formulario.venda.FormPagamentoPreVenda;
import com.galrinia.helpers.venda.ParcelarPagamentoVenda;
import com.galrinia.util.MensagemUtil;
import java.math.RoundingMode;
import java.util.Optional;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoOrcamento;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoVenda;
import com.galrinia.formulario.venda.FormVendaInformarValorUnidade;
import com.galrinia.formulario.venda.FormVendaProdutoInformarArea;
import com.galrinia.helpers.cliente.PontoClienteByVenda;
import com.galrinia.helpers.venda.VendaImprimirComprovanteCreditoClientePDV;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.helpers.venda.VendaImprimirPagamentoParcial;
import com.galrinia.helpers.venda.VendaVerificaProdutos;
import com.galrinia.integracao.tef.sitef.operacao.VendaPagamentoAscionarPinPad;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IniciarGoogleMaps;
import com.galrinia.util.ProcessandoRotina;
import javax.swing.JDialog;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.helpers.impressora.matricial.ImpressoraMatricialSemAcessarBanco;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.VendaConfirmarEntregaDeItens;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.repositorio.MesaRepository;
import java.awt.HeadlessException;
import java.util.Collections;
import javax.swing.JOptionPane;
import com.galrinia.enumerador.EstadoVendaDevolucao;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.helpers.configuracoes.AtualizaPonteiroPedidoMobile;
import com.galrinia.helpers.venda.RegistradorDeEntregaDeVenda;
import com.galrinia.helpers.venda.VendaAtualizarCobrancaGerada;
import com.galrinia.helpers.venda.VendaCriarComodato;
import com.galrinia.helpers.venda.VendaCriarComprovanteDevolucaoParcial;
import com.galrinia.helpers.venda.VendaCriarTextoWhatsApp;
import com.galrinia.helpers.venda.VendaImprimirContrato;
import com.galrinia.helpers.venda.VendaImprimirCupomTrocaDevolucao;
import com.galrinia.helpers.venda.VendaImprimirSimplesConferencia;
import com.galrinia.helpers.venda.VendaProcessarEstoqueMaterialUsoConsumo;
import com.galrinia.helpers.venda.VendaRegistrarItemRemovido;
import com.galrinia.helpers.venda.VendaRemoverItem;
import com.galrinia.helpers.venda.VendaVerificarGerarBoleto;
import com.galrinia.integracao.lojaintegrada.pedido.PedidoNotificar;
import com.galrinia.integracao.pedidomobile.service.job.pedido.PedidoAtualizarSituacao;
import com.galrinia.relatorio.financeiro.RelatorioImpressaoCarneA4;
import com.galrinia.repositorio.VendaDevolucaoRepository;
import com.galrinia.util.TocaAudio;
import java.util.Iterator;
import java.util.Objects;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.util.FormVendaProdutosEmitirNFe;
import com.galrinia.helpers.nfe.ConversorVendaNotaFiscalItem;
import com.galrinia.helpers.venda.VendaImprimirPedidoMesa;
import com.galrinia.helpers.venda.VendaRemoverReservaEstoqueProduto;
import com.galrinia.helpers.venda.VendaSomaPagamentos;
import com.galrinia.helpers.venda.VendaVerificaCreditoCliente;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.VendaPagamentoProdutoMesaRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.filtro.VendaPagamentoProdutoMesaFiltro;
import com.galrinia.helpers.cliente.ConsumidorCreditoClienteByVenda;
import com.galrinia.helpers.configuracoes.RetornaConfiguracaoPontoCliente;
import com.galrinia.interfaces.Pagamento;
import com.galrinia.util.GeradorDeIdentificadorUnico;
import java.math.MathContext;

@Entity
@Table(name = "venda")
@NamedQueries({ 
        // Every query but the last one returns Venda entities. findByformaPagamentoIdcaixa returns
        // a single SUM of valorTotal over the sales of one caixa, so its result is a number and
        // not a list of sales. Its name is also held in Q_BUSCAR_VENDA_FORMA_PAGAMENTO_CAIXA.
        @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
        @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
        @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
        @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
        @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
        @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
        @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
        @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa") 
})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {  
    
    // Kept only in memory because its getter is @Transient. It defaults to false, so readers see
    // null only if a caller sets null.
    private Boolean existeNFe = false;

    @Transient
    public Boolean getExisteNFe() {
        return existeNFe;
    }

    public void setExisteNFe(Boolean existeNFe) {
        this.existeNFe = existeNFe;
    }

    // List of fiscal-note keys that is not mapped to any column. It starts empty and not null, so
    // callers can iterate it on a new sale.
    private List<NotaFiscalChave> chavesNFe = new ArrayList<>(); 

    @Transient
    public List<NotaFiscalChave> getChavesNFe() {
        return chavesNFe;
    }

    public void setChavesNFe(List<NotaFiscalChave> chavesNFe) {
        this.chavesNFe = chavesNFe;
    }

    // Logger.getLogger(Class) uses the class name, so log and logger refer to the same log4j
    // logger. The INFO level set in the no-argument constructor is global for that logger and
    // applies to every instance.
    static Logger log = org.apache.log4j.Logger.getLogger(Venda.class.getName()); 
        
	// Public instance flags with no getter. Under property access they are never persisted and
	// start false on every new or loaded object.
	public boolean CLIENTE_CONTA_VENCIDA = false;
	public boolean CLIENTE_LIMENTE_EXCEDIDO = false;

    private static Logger logger = Logger.getLogger(Venda.class);

	// Builds the default totalizer: three nested operations whose innermost one has a null
	// successor. totalizaVenda, totalVendaTotalizada and totalVendaTotalizadaComTaxa all delegate
	// to it. JPA instantiates entities through this no-argument constructor, so sales loaded from
	// the database also get this chain.
	public Venda() {
            this.operacaoDesconto = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            log.setLevel(Level.INFO);
    }
    
    // Lets a caller inject another TotalizaOperacao, for example in isolation. Field initializers
    // still run, but the log level is not set here.
    public Venda(TotalizaOperacao totalizarOperacao){
        this.operacaoDesconto = totalizarOperacao;
    }
    
    // Public static names of named queries, read from outside to call them by name.
    // Q_BUSCAR_VENDA_FORMA_PAGAMENTO_CAIXA matches the SUM query declared on the class.
    public static String Q_BUSCAR_VENDA_FORMA_PAGAMENTO_CAIXA = "Venda.findByformaPagamentoIdcaixa";
    public static String Q_VERIFICA_MESA_COMANDA = "Venda.findByMesaComanda";
    private static final long serialVersionUID = 1L;

    // No getter, so it is never persisted. It is set only by the constructors, and every total
    // method that calls operacaoDesconto.total(this) depends on it being non-null.
    private TotalizaOperacao operacaoDesconto;
    // Formatted through LongFormatter when the towel expression layer renders this field, for
    // example in a table cell.
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    // Fields for orders that arrive from an online store. They are persisted through the getters
    // below. processarPosGravar notifies the store only when idVendaOnline is neither null nor
    // zero.
    private Integer idVendaOnline;
    private Boolean vendaOnline = Boolean.FALSE;
    private LocalDateTime dataEnvioVendaOnline;
    private String vendaOnlineUrl;

    // Taken from the seq_venda sequence with allocationSize 1, so each insert reads one value from
    // the database. It is null until the sale is persisted, and hashCode, equals and the
    // removed-item records in processarPosGravar depend on it.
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

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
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
    
    // The linked Mesa row, mapped through the idmesa column, kept apart from the text field mesa.
    // finalizar prints product slips at closing only when this reference is null.
    private Mesa mesaCliente;
    
    private String nomeCliente;
    private OrdemServico ordemServico;
    private Date dtVenda = new Date();
    private Date dataFechamento;
    private String descricao;
    private String observacaoTaxaGarcom;
    private String observacao;
    // The money and quantity fields start at BigDecimal.ZERO, so the arithmetic in totalizaItens,
    // totalizaVenda and the payment sums works on a new sale without null checks. A setter that
    // stores null breaks those calculations.
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorComDescontosAcrecimos = BigDecimal.ZERO;
    private BigDecimal valorAcrescimento = BigDecimal.ZERO;
    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorTotalCusto = BigDecimal.ZERO;
    private BigDecimal valorNegado = BigDecimal.ZERO;
    private BigDecimal valorRecebido = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    private BigDecimal valorTroco = BigDecimal.ZERO;
    private BigDecimal valorAvista = BigDecimal.ZERO;
    private BigDecimal valorCredito = BigDecimal.ZERO;
    private BigDecimal totalServicos = BigDecimal.ZERO; 
    private BigDecimal totalProdutos = BigDecimal.ZERO;
    private BigDecimal valorRealDesconto = BigDecimal.ZERO;
    private BigDecimal valorRealAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorCreditoCliente = BigDecimal.ZERO;
    private Integer pontosClienteVenda;
    private Caixa caixa;
    private Usuario usuario;
    private AgenteVenda agente;
    private Usuario usuarioVerificadorItemEntrega; 
    private Boolean verificadoItensEntrega = Boolean.FALSE;
    private Cliente cliente;
    private VendaEntregador entregador;
    private ClienteVenda clienteVenda;
    // Lifecycle state. It starts as ABERTA and is moved to ANDAMENTO, FECHADA, EM_PAGAMENTO,
    // PROPOSTA or CANCELADA by the methods below. Many branches compare it with equals, so it must
    // not be null.
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;
    
    // Where the sale was taken. PDV, RETAGUARDA, COMANDA and MOBILE choose the printing path, the
    // change source, the removal rules and the discount rules.
    private ELocalVenda localVenda = ELocalVenda.PDV;
    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;
    // The text "0" stands for no table. adicionarProduto turns null into "0". processarPosGravar
    // parses any other value with Integer.parseInt to free the table, so any value other than "0"
    // must be numeric.
    private String mesa = "0";
    
    // The payments counted by every soma method. adicionarPagamento merges entries of the same
    // TipoPagamento into one unless partial payments exist.
    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    // Partial payments. When this list is non-empty, adicionarPagamento appends instead of
    // merging, and processarPagamentosParciais replaces vendaPagamentoList with one entry per
    // partial payment.
    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    // Filled by removerProdutoDaVenda. processarPosGravar registers each entry after saving, once
    // the sale id is known.
    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();
    private List<VendaProdutoComodato> comodatos = new ArrayList<>();

    // Receivables built in memory by geraFaturasCartao and by ParcelarPagamentoVenda, which
    // receives this sale. processarQuantidadeMoedas later shares the currency quantity among them.
    private List<ContaReceber> contasReceber = new ArrayList<>();
    
    @Transient
    public List<VendaProdutoRemovido> getItensRemovidos() {
        return itensRemovidos;
    }

    public void setItensRemovidos(List<VendaProdutoRemovido> itensRemovidos) {
        this.itensRemovidos = itensRemovidos;
    }

    
    // Returns a new list sorted by due date and leaves contasReceber in its original order.
    // Comparator.comparing uses natural ordering, so every receivable must have a due date, or the
    // sort throws a NullPointerException.
    @Transient
    public List<ContaReceber> getContasReceberOrdenada() {
        return contasReceber.stream().sorted(Comparator.comparing(ContaReceber::getDataVencimento)).collect(Collectors.toList());
    }

    // derived from contasReceber; the given list is ignored
    public void setContasReceberOrdenada(List<ContaReceber> contasReceberOrdenada) {
        
    }

    // These lists start empty and not null, so code that adds to or streams them works on a new
    // sale. adicionaCheque still recreates cheques if a setter replaced it with null.
    private List<NotaFiscal> notaFiscais = new ArrayList<>();
    
    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();
    
    private List<Cheque> cheques = new ArrayList<>();
    
    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();
    
    private List<CreditoCliente> creditoClientes = new ArrayList<>();
    private boolean selecionado;
    private Boolean originadaDeOrcamento = Boolean.FALSE;
    
    // Both start at ONE but are recomputed from the items each time their @Transient getters run,
    // and their setters ignore the value passed.
    private BigDecimal quantidadeItens = BigDecimal.ONE;
    
    private BigDecimal quantidadeVendida = BigDecimal.ONE;
    
    // Starts at ONE and holds the sum of partial payments only after totalizarPagamentosParciais
    // has run.
    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;
    private Boolean editarOrcamento = Boolean.FALSE;
    
    private Boolean vendaEntrada = Boolean.FALSE;
    
    private Boolean vendaExterna = Boolean.FALSE;
    
    private Boolean vendaExternaFinalizada = Boolean.FALSE;
    
    private Boolean vendaExternaConfirmada = Boolean.FALSE;
    private BigDecimal valorTotalProcessado = BigDecimal.ZERO;
    
    private String campo1;
    private String campo2;
    private String campo3;
    private String campo4;
    private String campo5;
    
    private Boolean informarVolume = Boolean.FALSE;
    // Transport mode for the fiscal note. freteVendaNFe sends only the first character of its
    // description, so that description must not be empty.
    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;
    private Boolean informarDataHoraEntradaSaida = Boolean.TRUE;
    private Transportadora transportadora;
    private BigDecimal valorCalculoICMS = BigDecimal.ZERO;
    private BigDecimal valorDoICMS = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private Boolean informarTributosIBPT = Boolean.TRUE;
    
    // Volume numbers are kept unique by adicionarVolume, which refuses a second volume with the
    // same number.
    private List<VendaVolume> volumes = new ArrayList<>();
    
    // Filled only by separarProdutosServicos, which clears both lists first. Items whose type is
    // not PRODUTO go to servicos.
    private List<VendaProduto> servicos = new ArrayList<>();
    private List<VendaProduto> produtos = new ArrayList<>();

    private Boolean destacarIcmsST = Boolean.FALSE; 
    // ICMS-ST and note totals are stored as text in columns named vBCST, vST and vNF, through the
    // getters below.
    private String vBCST;
    private String vST;
    private String vNF;

    private boolean informarPorcentagemPagamentoItem = true;
    
    // Couvert and delivery fees are set by cobrarCouvert and cobrarEntrega and cleared by the
    // matching remover methods. totalizaItens and calculoValorTotalProcessado add both values to
    // the sale totals.
    private Boolean cobradoCouvert = Boolean.FALSE;
    private String taxaCouvertDescricao;
    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;

    private Boolean cobradoEntrega = Boolean.FALSE;
    private String taxaEntregaDescricao;
    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;

    private Integer vendaTaxaCouvertQuantidade = 0;
    
    private Boolean entregaImediata = Boolean.FALSE;
    
    // Set to the construction time by default. verificarItensVendaTotal overwrites it and
    // removerVerificacaoItensVendaTotal sets it to null.
    private LocalDateTime dataHoraConferencia = LocalDateTime.now();
    private Boolean vendedorInformado = Boolean.FALSE;
    
    // The fee of the chosen payment type, set by verificarPagamentoSelecionado and its variant.
    // totalizaItens adds it to valorTotal, and processaPagamento adds it to the amount still to be
    // paid.
    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;
    
    // When true, adicionarProduto and finalizar skip slip printing. fecharComoOrcamentoPDV sets it
    // and removerFecharComoOrcamentoPDV clears it.
    private Boolean modoDeliver = Boolean.FALSE;
    private Boolean deliveryImpresso = Boolean.FALSE;
     private Boolean fechadaVendaComanda = Boolean.FALSE;
    private Boolean  liberarAdicionarItem = Boolean.FALSE;
    private Boolean liberarRemoverItem = Boolean.FALSE;
    private Integer numeroDelivery = 0;
    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;
    
    // The scheduling date and time default to the moment the object is built, so an unscheduled
    // sale still carries these values.
    private Boolean vendaAgendada = Boolean.FALSE;
    private LocalDate dataAgendamento = LocalDate.now();
    private LocalTime horaAgendamento = LocalTime.now();
    private Boolean geradoBoleto = Boolean.FALSE;
    
    private BigDecimal quantidadeMoedas = BigDecimal.ZERO;

    private Boolean exibiriInformacaoAdicionais = Boolean.FALSE;
    private String informacaoAdicionais;
    private BigDecimal valorTotalFrete = BigDecimal.ZERO;
    
    private Boolean pagamentoAntecipado = Boolean.FALSE;
 
    // valorPagamentoGarcom is only stored. totalValorPagamentoGarcom is the amount that
    // totalizaItens adds to valorTotal.
    private BigDecimal valorPagamentoGarcom = BigDecimal.ZERO;
    private Boolean pagoTaxaGarcom = Boolean.FALSE;
    
    private boolean aplicadoDescontoPdv = false;
    
    @Transient
    public boolean isAplicadoDescontoPdv() {
        return aplicadoDescontoPdv;
    }

    public void setAplicadoDescontoPdv(boolean aplicadoDescontoPdv) {
        this.aplicadoDescontoPdv = aplicadoDescontoPdv;
    }

    // Defaults to the day the object is built. It is only stored here, and unshown billing code
    // may read it.
    private LocalDate dataPrimeiroVencimentoBoleto = LocalDate.now();

    // Set by verificaPagamentoUnico when the payment type generates a single invoice. It defaults
    // to today.
    private LocalDate dataVencimentoFaturaUnica = LocalDate.now();
    private Boolean geradoFaturaUnica = false;
    
    // Converts dataVencimentoFaturaUnica to a java.util.Date through DataUtil on every call.
    // Because it is @Transient, the date is stored only through the data_fatura_unica column.
    @Transient
    public Date getVencimentoFaturaUnica() {
        return DataUtil.asDate(dataVencimentoFaturaUnica);
    }
    
    @Column(name = "gerado_fatura_unica")
    public Boolean getGeradoFaturaUnica() {
        return geradoFaturaUnica;
    }

    public void setGeradoFaturaUnica(Boolean geradoFaturaUnica) {
        this.geradoFaturaUnica = geradoFaturaUnica;
    }

    // derived from dataVencimentoFaturaUnica; the given date is ignored
    public void setVencimentoFaturaUnica(Date vencimentoFaturaUnica) {
    }
    
    private Date vencimentoFaturaUnica;
    // Passed with the id to VendaAtualizarCobrancaGerada in processarPosGravar when a
    // cobrancaIntegracao is attached.
    private String identificadorCobranca;
    // Not persisted (its getter is @Transient). If it is non-null when processarPosGravar runs on
    // a FECHADA or EM_PAGAMENTO sale, the generated charge is updated.
    private CobrancaIntegracao cobrancaIntegracao; 
    private List<CobrancaIntegracao> cobrancas = new ArrayList<>();

    @Transient
    public List<CobrancaIntegracao> getCobrancas() {
        return cobrancas;
    }

    public void setCobrancas(List<CobrancaIntegracao> cobrancas) {
        this.cobrancas = cobrancas;
    }

    @Transient
    public CobrancaIntegracao getCobrancaIntegracao() {
        return cobrancaIntegracao;
    }

    public void setCobrancaIntegracao(CobrancaIntegracao cobrancaIntegracao) {
        this.cobrancaIntegracao = cobrancaIntegracao;
    }
    
    // Audit of a change of seller, filled by alterarVendedorDaVenda. dataAlteracaoVendedor
    // defaults to the construction time even when no change happened.
    private Boolean alteradoVendedor = Boolean.FALSE;
    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();
    private String nomeUsuarioAlteracaoVendedor;

    @Column(name = "alterado_vendedor")
    public Boolean getAlteradoVendedor() {
        return alteradoVendedor;
    }

    public void setAlteradoVendedor(Boolean alteradoVendedor) {
        this.alteradoVendedor = alteradoVendedor;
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
    // Set by criarIdentificador from GeradorDeIdentificadorUnico and persisted in the
    // identificador column.
    private String identificador;

    @Column(name = "identificador")
    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    @Column(name = "identificador_cobranca")
    public String getIdentificadorCobranca() {
        return identificadorCobranca;
    }

    public void setIdentificadorCobranca(String identificadorCobranca) {
        this.identificadorCobranca = identificadorCobranca;
    }
    
    // Consumption materials whose stock processarPosGravar lowers once the sale is FECHADA or
    // EM_PAGAMENTO. adicionarMaterialUsoConsumo recreates the list if it was set to null.
    private List<VendaMaterialUsoConsumo> materiaisUsoConsumo = new ArrayList<>();
    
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
    
     //estacao tef
    private Long idEstacaoTef = 0L;
    // Starts true, so a sale without TEF counts as confirmed. processaPagamento and
    // marcarComoNaoFinalizadoTef set it to false while a card transaction is pending, and
    // marcarComoFinalizadoTef sets it back to true on the sale and on every payment.
    private Boolean tefConfirmadoOperacao = Boolean.TRUE;
    
    private String numeroCupomTef;
    
    @Column(name = "tef_numero_cupom")
    public String getNumeroCupomTef() {
        return numeroCupomTef;
    }

    public void setNumeroCupomTef(String numeroCupomTef) {
        this.numeroCupomTef = numeroCupomTef;
    }
    
    private Boolean enviadoParaFechamento = Boolean.FALSE;
    
    @Column(name = "enviado_para_fechamento")
    public Boolean getEnviadoParaFechamento() {
        return enviadoParaFechamento;
    }

    public void setEnviadoParaFechamento(Boolean enviadoParaFechamento) {
        this.enviadoParaFechamento = enviadoParaFechamento;
    }
    private String numeroOsCheckApp;
    
    @Column(name = "numero_os_check_app")
    public String getNumeroOsCheckApp() {
        return numeroOsCheckApp;
    }

    public void setNumeroOsCheckApp(String numeroOsCheckApp) {
        this.numeroOsCheckApp = numeroOsCheckApp;
    }
    
    private String hashLiberacao;
    private Boolean liberadoOperacao = Boolean.FALSE;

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
    
    // Link to an order converted from the mobile order module. processarPosGravar uses the version
    // to advance the pointer and the id to mark the order "Fechado".
    private Boolean pedidoMobileConvertido = Boolean.FALSE;
    private Integer pedidoMobileVersaoPedido = 0;
    private Integer pedidoMobileNumeroPedido = 0;
    private Integer pedidoMobileIdPedido = 0;
    
    @Column(name = "pedido_mobile_convertido")
    public Boolean getPedidoMobileConvertido() {
        return pedidoMobileConvertido;
    }

    public void setPedidoMobileConvertido(Boolean pedidoMobileConvertido) {
        this.pedidoMobileConvertido = pedidoMobileConvertido;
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
    
    // Number and conversion flag of an order from another order source. They are only stored here.
    private String posControleNumeroPedido;
    private Boolean posControleConvertido = Boolean.FALSE;
    
     @Column(name = "poscontrole_numero_pedido")
    public String getPosControleNumeroPedido() {
        return posControleNumeroPedido;
    }

    public void setPosControleNumeroPedido(String posControleNumeroPedido) {
        this.posControleNumeroPedido = posControleNumeroPedido;
    }

    @Column(name = "poscontrole_convertido")
    public Boolean getPosControleConvertido() {
        return posControleConvertido;
    }

    public void setPosControleConvertido(Boolean posControleConvertido) {
        this.posControleConvertido = posControleConvertido;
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
	// Stored with 20 digits and 10 decimals, so fractional values survive the database round trip
	// without rounding to cents.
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

	// Turns a null, such as one read from a NULL column, into false and keeps it in the field, so
	// callers that unbox the result never get null.
	@Column(name = "venda_agendada")
	public Boolean getVendaAgendada() {
		if(this.vendaAgendada==null) {
			vendaAgendada=false;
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

	// Returns the larger of valorTotalProcessado and valorTotal, and falls back to valorTotal when
	// the processed value is null. Examples: processed 105 and total 100 return 105; processed 90
	// and total 100 return 100. Under property access this larger value is also what gets written
	// to the column.
	@Column(name = "valor_total_processado", precision = 20, scale = 10)
	public BigDecimal getValorTotalProcessado() {
		if (valorTotalProcessado != null && valorTotalProcessado.compareTo(valorTotal) > 0) {
			return valorTotalProcessado;
		} else {
			return valorTotal;
		}
	}

	public void setValorTotalProcessado(BigDecimal valorTotalProcessado) {
		this.valorTotalProcessado = valorTotalProcessado;
	}

	@OneToOne
	@JoinColumn(name = "idtransportadora")
	public Transportadora getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Transportadora transportadora) {
		this.transportadora = transportadora;
	}

	@OneToOne
	@JoinColumn(name = "idmesa")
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

	// Replaces a null name or a name of one character or fewer with "CONSUMIDOR FINAL" and keeps
	// the replacement in the field. "A" is replaced, "AB" is kept. The column therefore never
	// receives null through this getter.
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

	// TIMESTAMP keeps the time of day. equals compares this value, so two sales with the same id
	// but different instants are not equal.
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

	// Nullable text column of up to 50 characters. Code that frees the table still requires a
	// numeric value whenever it is not "0".
	@Column(name = "mesa", nullable = true, length = 50)
	public String getMesa() {
		return mesa;
	}

	public void setMesa(String mesa) {
		this.mesa = mesa;
	}

    // Prepares the object for a new sale in ANDAMENTO: no table, current date, the given caixa and
    // user, and zero totals. Items, payments and receivables are not cleared, so the object must
    // be new or already empty.
    public void novaVenda(Caixa caixa, Usuario usuario) {
        this.mesa = "0";
        setDtVenda(new Date());
        setEstadoVenda(EEstadoVendaEnun.ANDAMENTO);
        setCaixa(caixa);
        setUsuario(usuario);
        setValorAcrescimento(BigDecimal.ZERO);
        setValorDesconto(BigDecimal.ZERO);
        setValorTotal(BigDecimal.ZERO);
    }

    // Only the item discounts are zeroed, and the sale-level valorDesconto is left as it was.
    // removerDescontoItensNFe also zeroes that field.
    public void removerDescontoItens() {
        this.vendaProdutoList.stream().forEach(produto -> produto.setValorDesconto(BigDecimal.ZERO));
    }

    //remove desconto dos itens e o desconto da venda
    public void removerDescontoItensNFe() {
        removerDescontoItens();
        setValorDesconto(BigDecimal.ZERO);
    }

    // Zeroes each item's increase and leaves valorAcrescimento as it was. The NFe variant below
    // zeroes both.
    public void removerAcrescimoItens() {
        this.vendaProdutoList.stream().forEach(produto -> produto.setValorAcrescimos(BigDecimal.ZERO));
    }

    public void removerAcrescimoItensNFe() {
        removerAcrescimoItens();
        this.valorAcrescimento = BigDecimal.ZERO;
    }

    // Builds the client snapshot first, so descricao and nomeCliente are filled before costs and
    // receivables use them. MOBILE sales keep their tipoVenda, for example COMANDA, and every
    // other sale becomes AVISTA. Nothing is saved here, so gravar or processarParaGravar must
    // follow.
    public void fecharVendaAvista() {
        log.info("Fechando venda");
        criarClienteDaVenda();
        log.info("Verificando se a venda e mobile");
        if (!localVenda.equals(ELocalVenda.MOBILE)) {
            this.tipoVenda = ETipoVenda.AVISTA;
        }
        log.info("Calculando custos da venda");
        // Refreshes the cost total, the weights and valorTotalProcessado before the sale is marked
        // closed.
        calculaCustoDaVenda();
        log.info("Verificando se a uma venda a cartão");
        // Card payments produce one receivable per instalment, appended to contasReceber.
        if (isPagamentoCartao()) {
            log.info("Gerando faturas da venda");
            geraFaturasCartao(this);
        }

        log.info("Marcando a venda como fechada");
        this.estadoVenda = EEstadoVendaEnun.FECHADA;
        log.info("Pegando a data atual de fechamento da venda");
        this.dataFechamento = new Date();
    }

    // Sets both tipoVenda and estadoVenda to PROPOSTA and stamps the closing date. No receivable
    // is created and editarOrcamento is switched off.
    public void fecharProposta() {
        criarClienteDaVenda();
        this.tipoVenda = ETipoVenda.PROPOSTA;
        calculaCustoDaVenda();
        this.estadoVenda = EEstadoVendaEnun.PROPOSTA;
        this.editarOrcamento = false;
        this.dataFechamento = new Date();
    }

    // Flags every payment as incluidoNoOrcamento and leaves the sale in ANDAMENTO with no closing
    // date. isOrcamento returns true afterwards, and gravar then skips the delivery registration.
    public void fecharOrcamento() {
        criarClienteDaVenda();
        calculaCustoDaVenda();
        vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.editarOrcamento = false;
    }

    // Closes the sale as CREDITO: ParcelarPagamentoVenda builds the instalments, card payments add
    // their own receivables, and the state becomes FECHADA with the current closing date.
    public void fecharVendaCredito() {
        criarClienteDaVenda();
        this.tipoVenda = ETipoVenda.CREDITO;
        calculaCustoDaVenda();
        ParcelarPagamentoVenda parcelamento = new ParcelarPagamentoVenda();

        // For RETAGUARDA sales the first due date is read from the txtDataPrimeiraParcela field of
        // the FormPagamentoPreVenda singleton. That form must exist, and an empty date falls back
        // to the default schedule of geraFatura.
        if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
            if (FormPagamentoPreVenda.getInstancia().txtDataPrimeiraParcela.getDate() != null) {
                LocalDate dataVencimento = DataUtil.asLocalDate(FormPagamentoPreVenda.getInstancia().txtDataPrimeiraParcela.getDate());
                parcelamento.geraFaturaPrimeiroVencimento(this, dataVencimento);
            } else {
                parcelamento.geraFatura(this);
            }
        } else {
            parcelamento.geraFatura(this);
        }
        // Runs after the instalments, so card receivables are appended after the credit
        // receivables.
        if (isPagamentoCartao()) {
            this.geraFaturasCartao(this);
        }
        this.estadoVenda = EEstadoVendaEnun.FECHADA;
        this.dataFechamento = new Date();
    }

    // Creates receivables for card payments. The sale is passed in explicitly, but the receivables
    // are added to this instance's contasReceber, and every call in this class passes this. If one
    // payment throws, the exception is logged and only that payment's loop stops; the other
    // payments are still processed.
    public void geraFaturasCartao(Venda venda) {
        this.getVendaPagamentoList().stream().filter(vp -> vp != null
                && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)
                || vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)).forEach(vp -> {
                    try {
                        // Only payment types that generate receivables and have a positive number
                        // of instalments create rows. Other card payments add nothing.
                        if (vp.getTipoPagamento().isGeraContaReceber() && vp.getTipoPagamento().getParcelas().intValue() > 0) {
                            // Each instalment gets the value divided by the instalment count,
                            // rounded HALF_UP to two places. The rounding difference is not
                            // carried over: 100.00 in 3 instalments gives three rows of 33.33,
                            // which sum to 99.99.
                            BigDecimal valorConta = vp.getValor().divide(new BigDecimal(vp.getTipoPagamento().getParcelas().intValue()), 2, RoundingMode.HALF_UP);
                            for (int i = 0; i < vp.getTipoPagamento().getParcelas().intValue(); i++) {
                                BigDecimal valorComTaxa = valorConta;
                                ContaReceber fatura = new ContaReceber();
                                // The client snapshot is attached only when the sale already has a
                                // ClienteVenda, so criarClienteDaVenda must have run for
                                // receivables to carry a client.
                                if (this.clienteVenda != null) {
                                    fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                                }
                                fatura.setTipoPagamento(vp.getTipoPagamento());
                                fatura.setValorMoeda(vp.getValorMoeda());
                                // The instalment number passed is i + 1, so rows are numbered from
                                // 1. A payment without a reference gets a fixed placeholder in
                                // both the description and the reference.
                                fatura.criarFaturaParcelada(venda, "VENDA CARTAO [" + (vp.getReferencia() != null ? vp.getReferencia() + "]" : "REF.NÃO INFORMADA]"), valorComTaxa, i + 1);
                                if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO)) {
                                    fatura.setTipoContaReceber(TipoContaReceber.CARTAO_CREDITO);
                                } else if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)) {
                                    fatura.setTipoContaReceber(TipoContaReceber.CARTAO_DEBITO);
                                } else {
                                    fatura.setTipoContaReceber(TipoContaReceber.LOJA);
                                }
                                if (vp.getReferencia() != null) {
                                    fatura.setReferencia(vp.getReferencia());
                                } else {
                                    fatura.setReferencia("REF. NÃO INFORMADA");
                                }
                                contasReceber.add(fatura);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage());
                        logger.error(ExceptionUtils.getStackTrace(e));
                    }
                }
        );
    }

    // valorLiquido is the result of the totalizer chain. The change is the received value minus
    // that result, so it is negative when the payments fall short: received 50 against a liquid
    // total of 80 gives -30.
    public void totalizaVenda() {
        this.valorLiquido = operacaoDesconto.total(this);
        // valorRecebido must be current, so totalizarValorRecebido or one of the
        // calcularValorRecebidoFinal methods should run before this one.
        this.valorTroco = valorRecebido.subtract(valorLiquido);
    }

    // On the PDV the received value also includes the static VALOR_TROCO of FormFormaPagamentoPDV.
    // Elsewhere it is only the sum of the payments.
    public void totalizarValorRecebido() {
        if (this.localVenda.equals(ELocalVenda.PDV)) {
            this.valorRecebido = this.somaPagamento().add((FormFormaPagamentoPDV.VALOR_TROCO));
        } else {
            this.valorRecebido = this.somaPagamento();
        }
    }

    // Rebuilds valorTotal from the items and the fees. If an exception is thrown, it is logged and
    // valorTotal keeps its previous value.
    public void totalizaItens() {
        BigDecimal total = BigDecimal.ZERO;
        try {
            for (VendaProduto p : this.vendaProdutoList) {
                // Bonus items are left out of the total entirely.
                if (!p.getBonificacao()) {
                    total = total.add(p.calcularValorTotalProdutoQuantidade());
                }
            }
            // Truncates (RoundingMode.DOWN) to five decimals twice: after adding the payment fee
            // and after adding the waiter, couvert and delivery amounts. For example, items
            // 10.123456 give 10.12345, and with waiter 1.10 and couvert 2.00 the total becomes
            // 13.22345.
            this.valorTotal = total.add(this.valorTotalTaxaPagamento).setScale(5, RoundingMode.DOWN).add(totalValorPagamentoGarcom).add(taxaCouvertValor)
                    .add(taxaEntregaValor).setScale(5, RoundingMode.DOWN);
        } catch (Exception e) {
            total = BigDecimal.ZERO;
            logger.error(e.getMessage());
            logger.error(ExceptionUtils.getStackTrace(e));
        }
    }

    // Sums each SERVICO item's quantity total plus increases minus discounts, rounded HALF_DOWN to
    // two places, so 10.005 becomes 10.00 and 10.006 becomes 10.01. Every item must have a product
    // with a non-null type.
    private void calculaServicosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : this.vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade()
                        .add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }
        this.totalServicos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Same rule for PRODUTO items. Items of any other type count in neither totalProdutos nor
    // totalServicos.
    private void calculaProdutosDaVenda() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : this.vendaProdutoList) {
            if (produto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                totalSoma = totalSoma.add(produto.calcularValorTotalProdutoQuantidade()
                        .add(produto.getValorAcrescimos()).subtract(produto.getValorDesconto()));
            }
        }
        this.totalProdutos = totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Returns the totalizer result without storing it, unlike totalizaVenda, which also updates
    // valorLiquido and valorTroco.
    public BigDecimal totalVendaTotalizada() {
        return this.operacaoDesconto.total(this);
    }

    // Adds the payment fee on top of the totalizer result.
    public BigDecimal totalVendaTotalizadaComTaxa() {
        return this.operacaoDesconto.total(this).add(this.valorTotalTaxaPagamento);
    }

    // True as soon as any non-null payment has the CREDITO_LOJA fiscal form.
    @Transient
    public boolean isPagamentoCredito() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)))).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    // Returns true when no payment generates a boleto, or when a client is attached. It returns
    // false, after showing a message, only when a boleto payment exists and cliente is null.
    public boolean pagamentoBoletoSemCliente() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getGerarBoleto()))).count();
        if (total > 0) {
            if (this.cliente != null) {
                return true;
            } else {
                MensagemUtil.mensagemGrande("Pagamento gerador de boleto<br/>Informe o cliente da venda");
                return false;
            }
        } else {
            return Boolean.TRUE;
        }

    }

    // True when a payment has the credit-card or debit-card fiscal form.
    @Transient
    public boolean isPagamentoCartao() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_CREDITO))
                || (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CARTAO_DE_DEBITO)))).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    @Transient
    public boolean isPagamentoVerificaSaldoCliente() {
        long total = this.getVendaPagamentoList().stream().filter((vp)
                -> (vp != null && vp.getTipoPagamento().isVerificaSaldoCliente())).count();
        if (total > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    // True only when the Cliente reference is set. A ClienteVenda snapshot alone does not count.
    @Transient
    public Boolean getVendaComCliente() {

        Optional<Cliente> clienteDaVenda = Optional.ofNullable(cliente);
        if (clienteDaVenda.isPresent()) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    @Transient
    public BigDecimal getTotalPagamentosParciais() {
        return totalPagamentosParciais;
    }

    public void setTotalPagamentosParciais(BigDecimal totalPagamentosParciais) {
        this.totalPagamentosParciais = totalPagamentosParciais;
    }

    // The hash depends only on id, so unsaved sales all hash to 0. equals also compares the date
    // and the place of sale, so objects that are equal always have the same id and therefore the
    // same hash.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two sales are equal only when id, dtVenda and localVenda all match, with nulls matching
    // nulls. A null argument or an object of another type gives false through instanceof.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Venda)) {
            return false;
        }
        Venda other = (Venda) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        if ((this.dtVenda == null && other.dtVenda != null)
                || (this.dtVenda != null && !this.dtVenda.equals(other.dtVenda))) {
            return false;
        }

        if ((this.localVenda == null && other.localVenda != null)
                || (this.localVenda != null && !this.localVenda.equals(other.localVenda))) {
            return false;
        }

        return true;
    }

    // Shows only the id, so unsaved sales all print "id=null".
    @Override
    public String toString() {
        return "com.softbar.modelo.Venda[ id=" + id + " ]";
    }

    // True only when valorTotal is strictly below the client's credit limit, compared as doubles:
    // total 500 against a limit of 500 returns false. A client must be attached.
    public boolean validaSaldoCliente() {
        if (valorTotal.doubleValue() < getCliente().getValorLimiteCredito().doubleValue()) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;

    }

    // Idempotent: a sale that is already CANCELADA stays unchanged.
    public void cancelarVenda() {
        if (!this.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            this.estadoVenda = EEstadoVendaEnun.CANCELADA;
        }
    }

    // Always restores FECHADA, whatever state the sale had before it was cancelled. Other states
    // are left unchanged.
    public void desfazerCancelamento() {
        if (this.getEstadoVenda().equals(EEstadoVendaEnun.CANCELADA)) {
            this.estadoVenda = EEstadoVendaEnun.FECHADA;
        }
    }

    // Remaining amount measured against the gross valorTotal, not valorLiquido: total 100 with 60
    // paid gives 40, even when a discount applies.
    public BigDecimal valorPagamentoVenda() {
        return this.getValorTotal().subtract(this.somaPagamento());
    }

    // Sums the item costs, skipping null items, then refreshes the weights and
    // valorTotalProcessado. Each fechar method calls it, so those values are current at closing.
    public void calculaCustoDaVenda() {
        this.valorTotalCusto = this.getVendaProdutoList().stream().filter(v -> v != null).map(VendaProduto::getTotalCusto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        calcularPeso();
        calculoValorTotalProcessado();
    }

    // Only FECHADA counts. A sale in EM_PAGAMENTO returns false.
    @Transient
    public boolean isVendaFechada() {
        if (this.getEstadoVenda().equals(EEstadoVendaEnun.FECHADA)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    // Only strictly positive payments are added. Zero and negative amounts are dropped without a
    // message.
    public void adicionarPagamentos(List<VendaPagamento> pagamentos) {
        pagamentos.stream().filter(p -> p.getValor().compareTo(BigDecimal.ZERO) == 1).forEach(p -> adicionarPagamento(p));
    }

    //verifica se o pagamento já foi adicionado para somar, evitando duplicação
    public boolean existePagamentoIgual(VendaPagamento vp) {
        // Matches by TipoPagamento equality alone, whatever the amount.
        if (this.getVendaPagamentoList().stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;

        } else {
            return Boolean.FALSE;

        }
    }

    public boolean existePagamentoIgual(VendaPagamentoParcial vp) {
        if (this.getPagamentoParciais().stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).count() > 0) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    // Merges the incoming value into every partial payment of the same type.
    // adicionarPagamentoParcial merges instead of appending, so normally there is at most one such
    // entry.
    public void somaPagagamentoIgualParcial(VendaPagamentoParcial vp) {
        this.pagamentoParciais.stream().filter(vendaPagamento
                -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento())).forEach((vendaPagamentoEncontrado) -> {
                    vendaPagamentoEncontrado.somaPagagamento(vp);
                });
    }

    public void somaPagagamentoIgual(VendaPagamento vp) {
        this.vendaPagamentoList.stream()
                .filter(vendaPagamento -> vendaPagamento.getTipoPagamento().equals(vp.getTipoPagamento()))
                .forEach((vendaPagamentoEncontrado) -> {
                    vendaPagamentoEncontrado.somaPagagamento(vp);
                });
    }

    // Adds a payment, merging it with an existing payment of the same type when possible.
    public void adicionarPagamento(VendaPagamento pagamento) {
        // While partial payments exist, every payment is appended as a separate entry, even when
        // another entry has the same type.
        if (!this.pagamentoParciais.isEmpty()) {
            pagamento.setVenda(this);
            pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
            this.vendaPagamentoList.add(pagamento);
            if (pagamento.getTipoPagamento().getMoeda() != null) {
                pagamento.setValorMoeda(pagamento.getTipoPagamento().getMoeda().getValorReal());
            }

        } else {
            // The existing entry absorbs the value through somaPagagamento. Its percentage and
            // currency rate are not refreshed from the type.
            if (this.existePagamentoIgual(pagamento)) {
                this.somaPagagamentoIgual(pagamento);

            } else {
                pagamento.setValorPorcentagemVenda(pagamento.getTipoPagamento().getValorPorcentagemVenda());
                pagamento.setVenda(this);
                if (pagamento.getTipoPagamento().getMoeda() != null) {
                    pagamento.setValorMoeda(pagamento.getTipoPagamento().getMoeda().getValorReal());
                }
                this.vendaPagamentoList.add(pagamento);
            }
        }
    }

    // A blank observation is filled with the name of the authenticated user, so
    // FormPrincipal.USUARIO_AUTENTICADO must be set in that case. A partial payment of a known
    // type is merged; a new one is linked to this sale and appended.
    public void adicionarPagamentoParcial(VendaPagamentoParcial pagamento) {
        if (StringUtils.isBlank(pagamento.getObservacao())) {
            pagamento.setObservacao("Pag. parcial efeutuado pelo usuário "
                    + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
        }
        // Matches on TipoPagamento only, as the overload for regular payments does.
        if (this.existePagamentoIgual(pagamento)) {
            this.somaPagagamentoIgualParcial(pagamento);
        } else {
            pagamento.setVenda(this);
            if (pagamento.getTipoPagamento().getMoeda() != null) {
            }
            this.pagamentoParciais.add(pagamento);
        }
    }


    // Adds an item to the sale, asking for extra data first when the product needs it, and may
    // print and save at once.
    public void adicionarProduto(VendaProduto produto) {
        VendaRepository vendaRepository = new VendaRepository();
        produto.setVenda(this);
        // A new item (null id) whose product needs an area or a unit value is handed to a modal
        // dialog through setarDados. In those branches this method does not add it to
        // vendaProdutoList. Items that already have an id skip these checks.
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
                // Lets the item prepare itself and copies the product's percentage before the item
                // joins the list.
                produto.adicionarNaVenda();
                produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());
                vendaProdutoList.add(produto);
                // Delivery sales never print a product slip at this point.
                if (!modoDeliver) {
                    if (this.mesa == null)
                        this.mesa = "0";
                    // The slip is printed only for a table sale when the company prints slips at
                    // launch. imprimir prints only in ANDAMENTO, yet the item is flagged
                    // impressoPedido in any state.
                    if (!mesa.equals("0") && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                        this.imprimir(produto);
                        produto.setImpressoPedido(true);
                        // Unless the gourmet PDV setting is on, the whole sale is saved right
                        // away. The immediate save also persists the impressoPedido flag.
                        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet())
                            vendaRepository.salvar(this);
                    }
                }
            }
        } else {
            produto.adicionarNaVenda();
            produto.setValorPorcentagemVenda(produto.getProduto().getValorPorcentagemVenda());
            vendaProdutoList.add(produto);
            if (!modoDeliver) {
                if (this.mesa == null)
                    this.mesa = "0";
                if (!"0".equals(mesa) && FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                    this.imprimir(produto);
                    produto.setImpressoPedido(true);
                    if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvGourmet())
                        vendaRepository.salvar(this);
                }
            }
        }
    }


    // Only checks that the product is in the sale and shows a message when it is missing. The sale
    // itself is not changed.
    public void devolverProdutoPreVenda(Produto produto, BigDecimal quantidade) {
        if (!VendaVerificaProdutos.constaProdutoNaVenda(this, produto)) {
            MensagemUtil.mensagemGrande("Produto nao existente na venda/orcamento");
        }
    }

    // True when the payments already made plus valorPago exceed valorTotal minus the discount plus
    // the increase. With total 100, discount 20, 50 paid and 45 offered, 95 - 80 = 15 > 0, so it
    // returns true. Exactly reaching the total returns false.
    public boolean pagamentosMaiorTotalVenda(BigDecimal valorPago) {
        if (this.somaPagamento().add(valorPago).
                subtract((valorTotal.subtract(valorDesconto).add(valorAcrescimento)))
                .compareTo(BigDecimal.ZERO) > 0)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;

    }

    // Skips null payments and truncates the sum to three decimals, so 10.1259 becomes 10.125. An
    // empty list returns ZERO.
    public BigDecimal somaPagamento() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null)
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    // Same as somaPagamento for partial payments, but truncated to five decimals.
    public BigDecimal somaPagamentoParcial() {
        if (!pagamentoParciais.isEmpty()) {
            BigDecimal total = this.pagamentoParciais.stream()
                    .filter(vp -> vp != null)
                    .map(VendaPagamentoParcial::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(5, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    // Counts every payment whose fiscal form is not CREDITO_LOJA, truncated to three decimals.
    // somaPagamentoCredito counts the complement, so the two add up to somaPagamento.
    public BigDecimal somaPagamentoAvista() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null && !vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }

    public BigDecimal somaPagamentoCredito() {
        if (!vendaPagamentoList.isEmpty()) {
            BigDecimal total = this.getVendaPagamentoList().stream()
                    .filter(vp -> vp != null && vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                    .map(VendaPagamento::getValor)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            return total.setScale(3, RoundingMode.DOWN);
        } else
            return BigDecimal.ZERO;
    }


    // Collects the FormaPagamento of each CREDITO_LOJA payment, keeping duplicates, so two
    // payments of one form count that form twice.
    public BigDecimal somaTaxaPagamentoCredito() {
        List<FormaPagamento> pagamentos = new ArrayList<>();
        vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .forEach(vp -> pagamentos.add(vp.getTipoPagamento().getFormaPagamento()));

        // Two payments with rates 1.05 and 1.10 sum to 2.15, and removing 2 leaves 0.150 after
        // truncation to three places.
        BigDecimal total = pagamentos.stream()
                .filter(vp -> vp != null)
                .map(FormaPagamento::getTaxa)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // each taxa is a multiplier, so one unit per payment is removed
        total = total.subtract(new BigDecimal(pagamentos.size()));
        return total.setScale(3, RoundingMode.DOWN);
    }

    // Each call appends the client's corporate name again: "X" becomes "X - A", then "X - A - A".
    // A client must be attached.
    public void montaDescricaVendaComCliente() {
        this.setDescricao((descricao != null ? descricao + " - " + this.getCliente().getRazaoSocial() : this.getCliente().getRazaoSocial()));
    }

    // Keeps any existing description and writes the default text only when descricao is null.
    public void montaDescricaVendaSemCliente() {
        this.setDescricao((descricao != null ? descricao : "VENDA CONSUMIDOR FINAL"));
    }

    // Both return flags of the attached client and fail when cliente is null.
    public boolean clienteComLimite() {
        return this.getCliente().isVenderAcimaLimite();
    }

    public boolean clienteComContaAtrasa() {
        return this.getCliente().isVenderAtrasado();
    }

    // Records one payment after checking that the sale is not already paid and capping the value
    // at the amount still due.
    public void processaPagamento(BigDecimal valorPago, VendaPagamento vp) {
        // Refreshes valorLiquido and valorTroco first, so the checks below use current totals.
        this.totalizaVenda();
        long totaisBonificacao = vendaProdutoList.stream().count();
        long totaisNormais = vendaProdutoList.stream().filter(v -> v.getBonificacao()).count();

        // Rejects the payment when the payments already cover valorLiquido plus the payment fee,
        // but only when the two item counts differ. A sale with no items or with only bonus items
        // has equal counts and skips this check.
        if (this.somaPagamento().compareTo(valorLiquido.add(valorTotalTaxaPagamento)) >= 0 && (totaisNormais != totaisBonificacao)) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {
            // Caps the payment at what is still missing. With total 100, discount 20, 50 paid and
            // 50 offered, the limit is exceeded and the payment becomes valorLiquido minus 50,
            // which is 30 when valorLiquido is also 80.
            if (this.pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(this.somaPagamento()));
            } else {
                vp.setValor(valorPago);
            }

            // TEF is used only when both the payment type and the company configuration enable it.
            // Otherwise the payment is marked confirmed and added directly.
            if (vp.getTipoPagamento().getTipoTef() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                //Chamar TEF para efetuar o pagamento
                if (FormPrincipal.TEF_ESTACAO_TRABALHO != null) {
                    // A sale that is neither FECHADA nor EM_PAGAMENTO adds the TEF payment as
                    // confirmed without calling the card terminal.
                    if (!estadoVenda.equals(EEstadoVendaEnun.FECHADA) && !estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
                        marcarComoFinalizadoTef();
                        vp.setVenda(this);
                        adicionarPagamento(vp);
                    } else {
                        // Records this station's id, runs the card terminal through
                        // VendaPagamentoAscionarPinPad, and marks the operation as not confirmed.
                        if (vp.getTipoPagamento().getVendaAtivarTef()) {
                            this.idEstacaoTef = FormPrincipal.TEF_ESTACAO_TRABALHO.getId();
                            VendaPagamentoAscionarPinPad ascionarPinPad = new VendaPagamentoAscionarPinPad();
                            ascionarPinPad.ascionar(vp);
                            tefConfirmadoOperacao = false;
                            // The payment joins the sale only if the terminal returned an
                            // authorization code. Otherwise an error message is shown and the
                            // value is dropped.
                            if (StringUtils.isNotBlank(vp.getCodigoAutorizacaoCartao())) {

                                vp.setVenda(this);
                                adicionarPagamento(vp);
                            } else {
                                MensagemUtil.mensagemGrande("Houve um erro ao transacionar venda a cartão");
                            }
                            // Whether or not the card was approved, the state becomes EM_PAGAMENTO
                            // (no table) or ANDAMENTO (table) and the sale is saved immediately
                            // with tefConfirmadoOperacao false.
                            marcarComoNaoFinalizadoTef();
                            VendaRepository repository = new VendaRepository();
                            repository.salvar(this);
                        } else {
                            marcarComoFinalizadoTef();
                            vp.setVenda(this);
                            adicionarPagamento(vp);
                        }
                    }
                } else {
                    // Without a TEF station configured for this machine, the user is warned and
                    // the payment is still added, without calling the terminal.
                    MensagemUtil.mensagemGrande("TEF Ativado, mas não existe configuração para essa máquina");
                    vp.setVenda(this);
                    adicionarPagamento(vp);
                }
            } else {
                marcarComoFinalizadoTef();
                vp.setVenda(this);
                adicionarPagamento(vp);
            }
        }
    }

    // Amount still due on the totalizer result, rounded HALF_DOWN to two places: 100 minus 33.335
    // gives 66.665, which becomes 66.66.
    public BigDecimal totalVendaPagamentosAtuais() {
        return totalVendaTotalizada().subtract(this.somaPagamento()).setScale(2, RoundingMode.HALF_DOWN);
    }

    // Works like processaPagamento for a partial payment. The block check compares the regular
    // payments with valorLiquido only, with no fee and no bonus rule, and a receipt of the partial
    // payment is printed once it is added.
    public void processaPagamentoParcial(BigDecimal valorPago, VendaPagamentoParcial vp) {
        this.totalizaVenda();
        if (this.somaPagamento().compareTo(valorLiquido) >= 0) {
            MensagemUtil.mensagemGrande("<html><h2>Os valores dos pagamentos já é maior ou igual o valor da venda!</h2></html>");
        } else {
            if (this.pagamentosMaiorTotalVenda(valorPago)) {
                vp.setValor(valorLiquido.subtract(this.somaPagamento()));
            } else {
                vp.setValor(valorPago);
            }
            vp.setVenda(this);
            this.adicionarPagamentoParcial(vp);
            VendaImprimirPagamentoParcial.imprimir(vp);
        }
    }

    // The payment value is the recomputed total minus the discount plus the increase, multiplied
    // by the form's rate: (200 - 20 + 0) x 1.05 = 189. Payments already present are not
    // subtracted. calculaTotal also rewrites valorTotal.
    public void processaPagamentoProposta(VendaPagamento vp) {
        vp.setValor(
                (this.calculaTotal().subtract(valorDesconto).add(valorAcrescimento))
                        .multiply(vp.getTipoPagamento().getFormaPagamento().getTaxa()));
        vp.setVenda(this);
        adicionarPagamento(vp);
    }

    // True while the payments have not exceeded valorLiquido; equality also returns true.
    private boolean calculaPagamentos() {
        if (somaPagamento().compareTo(valorLiquido) <= 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    // Prints or previews the closing documents, then runs the client follow-ups. The first branch
    // depends on the sale kind (ORCAMENTO, CREDITO_LOJA payment, or anything else) and then on
    // whether it is a RETAGUARDA sale. The matrix printer is used only when both the machine
    // parameter and the company setting allow it; otherwise a message is shown and nothing is
    // printed.
    public void finalizar() {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        if (isOrcamento()) {
            if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupom()) {
                    // mensagemConfirmacao returns 0 for the first option (YES_OPTION). The loop
                    // prints the configured number of copies: 2 prints twice and 0 prints nothing.
                    if (MensagemUtil.mensagemConfirmacao("Imprimir comprovante ?") == 0) {
                        ProcessandoRotina.exibir("Imprimindo comprovante...");
                        for (int i = 1; i <= FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoImprimirPedidoCupomQuantidade().intValue(); i++) {
                            vendaImprimirOrcamento.imprimir(this);
                        }
                        ProcessandoRotina.exibir();
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                    FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoOrcamentoAntigo();
                }
            } else {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else
                    processarImpressaoOrcamentoAntigo();
            }
        } else if (isPagamentoCredito()) {
            if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoVenda.getInstancia();
                    FormConfirmaTipoImpressaoVenda.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoVendaCreditoAntigo();
                }
            } else
                processarImpressaoVendaCreditoAntigo();
        } else {
            if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                        imprimirPedidoMatricial();
                    } else {
                        MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                    }
                } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaVisualizarImpressao() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    JDialog janela = FormConfirmaTipoImpressaoVenda.getInstancia();
                    FormConfirmaTipoImpressaoVenda.getInstancia().venda = this;
                    ChamarDialog.chamar(janela, true);
                } else {
                    processarImpressaoVendaAntigo();
                }
            } else
                processarImpressaoVendaAntigo();
        }

        // Product slips at closing are printed only for sales with no linked Mesa, outside
        // RETAGUARDA and outside delivery mode, when both slip settings are on. The pending-only
        // setting chooses imprimirFichaProdutoPendentes.
        if (mesaCliente == null && !this.localVenda.equals(ELocalVenda.RETAGUARDA) && !modoDeliver && FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaFechamento()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPdvComandaImprimirFichaFechamentoPendente())
                this.imprimirFichaProdutoPendentes();
            else
                this.imprimirFichaProduto();
        }

        // Opens the map helper for RETAGUARDA sales that are neither ORCAMENTO nor PROPOSTA,
        // centred on the client when one is attached.
        if (this.localVenda.equals(ELocalVenda.RETAGUARDA) && !tipoVenda.equals(ETipoVenda.ORCAMENTO) && !tipoVenda.equals(ETipoVenda.PROPOSTA)) {
            if (this.getVendaComCliente())
                IniciarGoogleMaps.iniciarGoogleMaps(cliente);
            else
                IniciarGoogleMaps.iniciarGoogleMaps();
        }
        // Client-credit receipts and points apply only to real sales, never to ORCAMENTO or
        // PROPOSTA. The receipts are previewed when the print-type dialog setting is on and
        // printed directly otherwise.
        if (!tipoVenda.equals(ETipoVenda.ORCAMENTO) && !tipoVenda.equals(ETipoVenda.PROPOSTA)) {
            if (creditoClientes.size() > 0) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPrevendaFinalizarExibirTipoImpressao()) {
                    VendaImprimirComprovanteCreditoClientePDV.visualizarAntes(creditoClientes);
                } else {
                    VendaImprimirComprovanteCreditoClientePDV.imprimir(creditoClientes);
                }
            }
            // Points are created only when the points module is enabled on this machine.
            if (FormPrincipal.PARAMETRO_SISTEMA.getAtivarModuloPontoNaVenda()) {
                PontoClienteByVenda pontos = new PontoClienteByVenda();
                pontos.criarPontos(this);
            }
        }
    }

    // Prints on the matrix printer after confirmation, then may also preview.
    private void imprimirPedidoMatricial() {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        // After a matrix print the preview opens only when the company enables it. When the user
        // declines the print, the preview always opens.
        if (MensagemUtil.mensagemConfirmacao("Imprimir pedido ?") == JOptionPane.YES_OPTION) {
            ImpressoraMatricialSemAcessarBanco impressora = new ImpressoraMatricialSemAcessarBanco();
            impressora.imprimir(this);
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaAbrirComprovanteFinalizar()) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (isOrcamento()) {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirCupomPDV.visualizarBobina(this);
                        } else {
                            vendaImprimirCupomPDV.visualizarA4(this);
                        }
                    }
                } else {
                    if (isOrcamento()) {
                        vendaImprimirOrcamento.chamarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    }
                }
            }
        } else {
            // Preview format: a RETAGUARDA sale uses the receipt roll or A4 according to the
            // machine parameter; other places always use the roll. ORCAMENTO and other sales use
            // different report helpers.
            ProcessandoRotina.exibir();
            if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (isOrcamento()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirOrcamento.chamarBobina(this);
                    } else {
                        vendaImprimirOrcamento.chamarA4(this);
                    }
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                }
            } else {
                if (isOrcamento()) {
                    vendaImprimirOrcamento.chamarBobina(this);
                } else {
                    vendaImprimirCupomPDV.visualizarBobina(this);
                }
            }
        }
    }

    // When cupom printing is enabled, the matrix printer or the PDV cupom is used. Otherwise, if
    // viewing is enabled, the progress window is closed and a preview is offered. With both
    // settings off nothing is printed.
    private void processarImpressaoVendaAntigo() throws HeadlessException {
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                    imprimirPedidoMatricial();
                } else {
                    MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                }
            } else {
                vendaImprimirCupomPDV.imprimir(this);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            // Outside RETAGUARDA, the company's A4 setting chooses A4 over the roll.
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvA4()) {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    }

                }
            }
        }
    }

    // Credit-sale variant. When the company asks for confirmation, declining still opens a preview
    // instead of printing, and previews outside RETAGUARDA always use the roll.
    private void processarImpressaoVendaCreditoAntigo() throws HeadlessException {
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                    imprimirPedidoMatricial();
                } else {
                    MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                }
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoConfirmarImpressao()) {
                // "Yes" prints without a second prompt. "No" previews, on the roll or in A4
                // according to the machine parameter.
                if (MensagemUtil.confirmacao("Imprimir comprovante ?")) {
                    vendaImprimirCupomPDV.imprimirSemPerguntar(this);
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        ProcessandoRotina.exibir("Visualizando registro..");
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                }
            } else {
                vendaImprimirCupomPDV.imprimirSemPerguntar(this);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        ProcessandoRotina.exibir("Visualizando registro..");
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                } else {
                    vendaImprimirCupomPDV.visualizarBobina(this);
                }
            }
        }
    }

    // Budget variant of the cupom flow, using the VendaImprimirOrcamento helper.
    private void processarImpressaoOrcamentoAntigo() throws HeadlessException {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            // Automatic printing skips every dialog: RETAGUARDA follows the roll-or-A4 parameter,
            // and other places print the roll format.
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirOrcamentoAutomaticamente()) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirOrcamento.imprimir(this);
                    } else {
                        vendaImprimirOrcamento.imprimirA4(this);
                    }
                } else {
                    vendaImprimirOrcamento.imprimir(this);
                }
            } else {
                // When the company asks for the model at closing,
                // FormConfirmaTipoImpressaoOrcamento opens with this sale. Otherwise the preview
                // format follows the same rules as above.
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        vendaImprimirOrcamento.chamarBobina(this);
                    }
                }
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    }
                } else {
                    vendaImprimirOrcamento.chamarBobina(this);
                }
            }
        }
    }

    // Slips at save are printed only when the machine enables slips and the company does not print
    // them at launch, so slips already printed by adicionarProduto are not printed again here.
    public void imprimirFichasAoSalvar() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto()) {
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                imprimirFichaProdutoSalvar();
            }
        }
    }

    // Each of these prints only in the state it checks: FECHADA for the closing and pending slips,
    // ANDAMENTO for the save slips. In any other state the call does nothing.
    public void imprimirFichaProduto() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    public void imprimirFichaProdutoPendentes() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            VendaImprimirFichaProduto.imprimirPendentes(this);
        }
    }

    public void imprimirFichaProdutoSalvar() {
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    // Single-step save: prepares the values, finishes TEF, prints orders, saves, then consumes
    // client credit. processarParaGravar and processarPosGravar split the same work into two
    // steps, and processarPosGravar adds printing, table release and notifications that this
    // method does not do.
    public void gravar() {
        // A sale without a caixa takes the global one from FormPrincipal.
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }

        VendaRepository vendaRepository = new VendaRepository();
        new MesaRepository();

        logger.info("Verificando se é uma venda externa");
        // The Boolean fields used in conditions are unboxed, so they must not be null when this
        // runs.
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        logger.info("Calculando valores de pagamento da venda");
        // Splits the payments into valorAvista and valorCredito before the save.
        calcularValoresDoPagamento();

        logger.info("Criando cliente da venda");

        logger.info("Ordenando itens da venda");
        // Sorts the items by VendaProduto's natural order before saving. Sequence numbers are not
        // reassigned.
        Collections.sort(vendaProdutoList);

        logger.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        logger.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        logger.info("Processando pontos");
        // Points are computed from valorTotal minus client-credit payments, so valorTotal must
        // already be totalled.
        processarValoresPontosCreditoVenda();

        logger.info("Validando de a venda está fechada");
        // The progress window is closed while VendaConfirmarEntregaDeItens runs and reopened
        // afterwards. Budgets skip this step.
        if (!this.isOrcamento()) {
            ProcessandoRotina.fechar();
            VendaConfirmarEntregaDeItens.registrar(this);
            ProcessandoRotina.exibir();
        }

        logger.info("Verificando de a venda é vinculada a comanda");
        // A closed MOBILE sale is flagged as a closed comanda.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) && localVenda.equals(ELocalVenda.MOBILE)) {
            fechadaVendaComanda = true;
        }

        logger.info("Validando fechamento da venda");
        // TEF completion and boleto marking apply only to FECHADA or EM_PAGAMENTO sales.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                // Finishes the pending TEF transaction, then prints two receipt copies for each
                // payment that has an authorization code. If a TefException is thrown, only the
                // message is shown, the sale is not marked confirmed, and the save still goes
                // ahead.
                if (this.possuiPagamentoTef()) {
                    try {
                        TransacaoTef.finalizaTefInterativo(true);
                        this.marcarComoFinalizadoTef();
                        MensagemUtil.mensagemGrande("Imprimir comprovante de TEF");
                        ProcessandoRotina.exibir("IMPRIMINDO COMPROVANTES TEF");
                        for (VendaPagamento pag : vendaPagamentoList) {
                            if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
                                TefComprovante dto = new TefComprovante();
                                dto.setTitulo("TEF IMPRESSAO 1-VIA");
                                dto.setConteudo(pag.getImpressao1Via());
                                TefImprimirComprovante.imprimir(dto);
                                TefComprovante dto2 = new TefComprovante();
                                dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                                dto2.setConteudo(pag.getImpressao2Via());
                                TefImprimirComprovante.imprimir(dto2);
                            }
                        }
                    } catch (TefException ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                } else {
                    this.marcarComoFinalizadoTef();
                }
            } else {
                this.marcarComoFinalizadoTef();
            }

            // geradoBoleto is only ever set to true here. A sale already flagged keeps the flag
            // even if its boleto payment was removed.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
                logger.info("Validando de a venda possui boletos");
                if (vendaComPagamentoBoleto()) {
                    this.geradoBoleto = true;
                }
            }
        }

        logger.info("Validando moedas da venda");
        // Spreads the currency quantity over the receivables, so the receivables created by the
        // fechar methods must already exist.
        processarQuantidadeMoedas();

        logger.info("Verificando se existe produto no grupo de combustivel");
        // Items whose product belongs to the fuel group fill in their meter readings before the
        // save.
        vendaProdutoList.stream().forEach((objeto) -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });

        // An ANDAMENTO sale prints its orders under the budget setting; a closed or EM_PAGAMENTO
        // sale prints them under the sale setting.
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido.imprimirPedidos(this.vendaProdutoList);
            }
        } else if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            logger.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                VendaImprimirCupomPedido.imprimirPedidos(this.vendaProdutoList);
            }
        }

        logger.info("Gravando no banco a venda");
        // The save happens before client credit is consumed, so credit is consumed only after the
        // save call has returned.
        vendaRepository.salvar(this);
        logger.info("Processando créditos de cliente");
        processarPagamentoCreditoCliente();
    }
	

	
	/**
	 * Método que é invocado antes de gravar a venda no Banco
	 */
	public void processarParaGravar() {
		// Runs the same preparation steps as gravar and ends with the save. It must be followed by
		// processarPosGravar, which consumes client credit and uses the id assigned by the save.
		if (caixa == null) { 
			caixa = FormPrincipal.CAIXA; 
		} 
		VendaRepository vendaRepository = new VendaRepository();
		logger.info("Verificando se é uma venda externa");
		if (vendaExterna) {
			vendaExternaConfirmada = true;
		}

		logger.info("Calculando valores de pagamento da venda");
		// calculando valores de pagamento
		calcularValoresDoPagamento();

		logger.info("Criando cliente da venda");
		logger.info("Ordenando itens da venda");
		// ordenando itens
		Collections.sort(vendaProdutoList);

		logger.info("Calculando servicos da venda");
		// preenchendo totalizadores de servicos
		calculaServicosDaVenda();

		logger.info("Calculando produtos da venda");
		// preenchendo totalizadores de produtos
		calculaProdutosDaVenda();

		logger.info("Processando pontos");
		// processando ponts de credito
		processarValoresPontosCreditoVenda();
		
		logger.info("Validando de a venda está fechada");
		// Unlike gravar, the progress window is not closed around the delivery confirmation here.
		if (!isOrcamento()) {
			VendaConfirmarEntregaDeItens.registrar(this);
		}

		logger.info("Verificando de a venda é vinculada a comanda");		
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) && localVenda.equals(ELocalVenda.MOBILE)) {
			fechadaVendaComanda = true;			
		}
		
		logger.info("Validando fechamento da venda");
		// Same TEF and boleto rules as gravar, but progress is shown through the FormRotina
		// singleton.
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			// Tef
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
				if (possuiPagamentoTef()) {
					// FormRotina is closed both on success and in the TefException handler. As in
					// gravar, the sale is not marked confirmed when the exception occurs.
					FormRotina rotina = FormRotina.getInstancia();
					try {
						TransacaoTef.finalizaTefInterativo(true);
						marcarComoFinalizadoTef();

						MensagemUtil.mensagemGrande("Imprimir comprovante de TEF");
						rotina.setarFrase("IMPRIMINDO COMPROVANTES TEF");
						for (VendaPagamento pag : vendaPagamentoList) {
							if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
								TefComprovante dto = new TefComprovante();
								dto.setTitulo("TEF IMPRESSAO 1-VIA");
								dto.setConteudo(pag.getImpressao1Via());
								TefImprimirComprovante.imprimir(dto);
								
								
								TefComprovante dto2 = new TefComprovante();
								dto2.setTitulo("TEF IMPRESSAO 2-VIA");
								dto2.setConteudo(pag.getImpressao2Via());
								TefImprimirComprovante.imprimir(dto2);
							}
						}
						rotina.fechar();
					} catch (TefException ex) {
						rotina.fechar();
						MensagemUtil.mensagemGrande(ex.getMessage());
					}
				} else {
					marcarComoFinalizadoTef();
				}
			} else {
				marcarComoFinalizadoTef();
			}
			
			// uso de boleto
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
				logger.info("Validando de a venda possui boletos");
				if (vendaComPagamentoBoleto()) {
					geradoBoleto = true;
				}	 
			}
		} 

		logger.info("Validando moedas da venda");
		// ajustando as quantidades de moedas
		processarQuantidadeMoedas();

		logger.info("Verificando se existe produto no grupo de combustivel");		
		vendaProdutoList.stream().forEach(objeto -> {
			if (objeto.getProduto().getExibirGrupoCombNfe()) {
				objeto.preencherEncerrante();
			}
		});

		if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
				VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoList);
			}
		} else if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			logger.info("Validando impressão de pedidos");
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
				VendaImprimirCupomPedido.imprimirPedidos(vendaProdutoList);
			}
		}

		logger.info("Gravando no banco a venda");
		// Last step of the preparation. Client credit is consumed later, in processarPosGravar.
		vendaRepository.salvar(this);
	}
	 

	
	
	
	// The steps after a save, in a fixed order: client credit, comodato, closing documents,
	// delivery registration, table release, boleto, clearing the pre-sale form, contract, checking
	// sheet, consumption stock, online notice, removed items, budget message, charge update,
	// returns, and the mobile order. It closes the progress window at the end.
	public void processarPosGravar() {
		logger.info("Processando créditos de cliente");
		// For each payment whose type uses client credit, a consumption record is created through
		// ConsumidorCreditoClienteByVenda.
		processarPagamentoCreditoCliente();

		logger.info("Processando itens da venda");

		logger.info("Validando comodato");
		// Comodato records are created only when the company enables them.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarCriacaoComodato()) { 
			VendaCriarComodato.criar(this);
		}

		// Runs every printing rule of finalizar before the table is freed and the boleto is
		// checked.
		finalizar();
 		
		// Budgets never register a delivery.
		if (! isOrcamento() &&  FormPrincipal.EMPRESA_CONFIGURACAO.getVendaConfirmarRegistroDeEntrega()) {
			RegistradorDeEntregaDeVenda.registrar(this);
		} 
		
		
		

		// Frees the table only for FECHADA or CANCELADA sales. mesa must be non-null here, and any
		// value other than "0" must parse as an integer, or Integer.parseInt throws.
		if ((estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) && !mesa.equals("0")) {
			logger.info("Liberando mesa para uso");
			MesaRepository mesaRepository = new MesaRepository();
			mesaRepository.liberarMesa(Integer.parseInt(mesa));
		}

		// The boleto check runs only for FECHADA or EM_PAGAMENTO sales and only when boleto use is
		// enabled.
		if ((estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO))
				&& FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
			VendaVerificarGerarBoleto.verificar(this);
		}

		// Outside the PDV, the FormPreVenda singleton is cleared after each save.
		if (!localVenda.equals(ELocalVenda.PDV)) {
			FormPreVenda.getInstancia().limparFormulario();
		}

		// The contract prompt appears only when the company enables contracts, the sale is FECHADA
		// or EM_PAGAMENTO, and at least one payment is CREDITO_LOJA.
		if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaContratoAtivarImpressao()
				&& (estadoVenda.equals(EEstadoVendaEnun.FECHADA)
						|| (estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)))
				&& vendaPagamentoList.stream().filter(pg -> pg.getTipoPagamento().getFormaPagamento().getFormaNFe()
						.equals(EFormaPagamento.CREDITO_LOJA)).count() > 0) {

			if (MensagemUtil.confirmacao("Imprimir contrato da Venda ?")) {
				ProcessandoRotina.exibir();
				VendaImprimirContrato.visualizar(this);
			}
		}

		// Closed and EM_PAGAMENTO sales always open the checking sheet, then lower consumption
		// stock and notify the online store.
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			VendaImprimirSimplesConferencia.visualizar(this);

			// An empty or null list is skipped, so no stock movement is made for sales without
			// materials.
			if (materiaisUsoConsumo != null && !materiaisUsoConsumo.isEmpty()) {
				VendaProcessarEstoqueMaterialUsoConsumo.baixar(materiaisUsoConsumo);
			}

			// Only orders that came from the online store (idVendaOnline set and not zero) are
			// moved to "em separação", and only when that integration is enabled.
			if (FormPrincipal.EMPRESA_CONFIGURACAO.getLojaIntegradaAtivar() && idVendaOnline != null
					&& idVendaOnline != 0) {
				PedidoNotificar notificador = new PedidoNotificar();
				notificador.emSeparacao(idVendaOnline);
			}

		}

		// Each removed item gets the sale id, known since the save, and the caixa id when present,
		// before it is registered.
		itensRemovidos.forEach(item -> {
			item.setVenda(this.id);
			if (caixa != null) {
				item.setCaixa(caixa.getId());
			}
			VendaRegistrarItemRemovido.registrar(item);
		});

		// The confirmation dialog is the last condition, so it appears only for ANDAMENTO
		// RETAGUARDA sales with the message setting enabled.
		if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO) && localVenda.equals(ELocalVenda.RETAGUARDA)
				&& FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGerarTextoWhatsAppOrcamento()
				&& MensagemUtil.confirmacao("Criar Texto de Envio via WhatsApp")) {
			VendaCriarTextoWhatsApp.criar(this);
		}

		
		// The charge is updated only when a CobrancaIntegracao is attached and the sale is FECHADA
		// or EM_PAGAMENTO.
		if (cobrancaIntegracao!= null && (estadoVenda == EEstadoVendaEnun.FECHADA || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO))) {
			VendaAtualizarCobrancaGerada.atualizar(this.id, this.identificadorCobranca, this);			
		}
		
		// Each payment linked to a return saves that return and prints the matching receipt.
		if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
			VendaDevolucaoRepository repository = new VendaDevolucaoRepository();
			vendaPagamentoList.forEach(registro -> {
				if (registro.getVendaDevolucao() != null) {
					repository.salvar(registro.getVendaDevolucao());

					// RESGATADO_PARCIAL gets a partial-return receipt, PENDENTE gets an exchange
					// cupom, and other states are only saved.
					if (registro.getVendaDevolucao().getEstado().equals(EstadoVendaDevolucao.RESGATADO_PARCIAL)) {
						VendaCriarComprovanteDevolucaoParcial impressao = new VendaCriarComprovanteDevolucaoParcial();
						impressao.criar(registro.getVendaDevolucao());
					} else if (registro.getVendaDevolucao().getEstado().equals(EstadoVendaDevolucao.PENDENTE)) {
						VendaImprimirCupomTrocaDevolucao impressao = new VendaImprimirCupomTrocaDevolucao();
						impressao.imprimir(registro.getVendaDevolucao());
					}
				}
			});
		}

		
		// Runs only when the mobile module is active and the sale came from a mobile order in
		// ANDAMENTO or FECHADA. It advances the version pointer and marks the remote order
		// "Fechado".
		if (FormPrincipal.EMPRESA.getConfiguracaoPedidoMobile().isPedidoMobileAtivo() && 
				pedidoMobileConvertido && (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO) || estadoVenda.equals(EEstadoVendaEnun.FECHADA) )) {
			AtualizaPonteiroPedidoMobile.atualizar(pedidoMobileVersaoPedido);			
			PedidoAtualizarSituacao atualizaSituacao = new PedidoAtualizarSituacao(pedidoMobileIdPedido, "Fechado");
			atualizaSituacao.execute();
		}
		
		// Closes the progress window that the earlier steps may have left open.
		ProcessandoRotina.fechar();
	}

	// Shows the A4 carnê of the receivables for RETAGUARDA sales whose client asks for a
	// promissory note. cliente must be set for RETAGUARDA sales.
	public void emitirNotaPromissoria() {

		if (localVenda.equals(ELocalVenda.RETAGUARDA) && cliente.getImprimirNotaPromissoriaVendaCredito()) {
			RelatorioImpressaoCarneA4.visualizar(getContasReceber());
		}

	}

	/**
	 * Faz a totalização dos itens , calcula o total da venda.
	 */
	@Override
	public BigDecimal calculaTotal() {
		// Rewrites valorTotal as a side effect and returns the field, so the caller and the sale
		// hold the same number.
		totalizaItens();
		return valorTotal;
	}

	// Recomputes valorDesconto from the items before returning it, so a sale-level discount set
	// directly is replaced by the item sum whenever that sum is not negative.
	@Override
	public BigDecimal retornaTotalDesconto() {
		calcularDescontoDosProdutos();
		return valorDesconto;
	}

	// Same rule for valorAcrescimento, rebuilt from the item increases.
	@Override
	public BigDecimal retornaTotalAcrescimo() {
		calcularAcrescimosDosProdutos();
		return valorAcrescimento;
	}

	/**
	 * Remove o item atual da venda.
	 */
	public void removerProdutoDaVenda(VendaProduto vendaProduto, Long caixa) {
		TocaAudio tocaAudio = new TocaAudio();

		// PDV, COMANDA and MOBILE sales remove every line with the same product code and the same
		// cupom sequence, playing a sound for each. The sequences must not be null, because they
		// are compared with equals.
		if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.PDV)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
			Iterator<VendaProduto> i = vendaProdutoList.iterator();
			while (i.hasNext()) {
				VendaProduto produtoSelecionado = i.next();

				if (produtoSelecionado.getProduto().getCodigo()
						.equals(vendaProduto.getProduto().getCodigo())
						&& produtoSelecionado.getSequenciaCupom()
								.equals(vendaProduto.getSequenciaCupom())) {
					i.remove();
					tocaAudio.ok();
				}
			}
			totalizaItens();
			processaSequenciaNumericaProdutos();
		} else if (vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.RETAGUARDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.COMANDA)
				|| vendaProduto.getVenda().getLocalVenda().equals(ELocalVenda.MOBILE)) {
			// Reached for RETAGUARDA sales, because the other places this condition lists are
			// already taken by the first branch. Lines with the same code and sequence are either
			// removed or reduced by subtrairQuantidade, depending on how the two quantities
			// compare.
			Iterator<VendaProduto> i = vendaProdutoList.iterator();
			while (i.hasNext()) {
				VendaProduto produtoSelecionado = i.next();

				if (produtoSelecionado.getProduto().getCodigo()
						.equals(vendaProduto.getProduto().getCodigo())) {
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
			// Both branches recompute the totals and renumber the sequences, so the remaining
			// items get consecutive numbers.
			totalizaItens();
			processaSequenciaNumericaProdutos();
		}
		// The removal is logged with the caixa id even when no line matched, and for any place of
		// sale.
		itensRemovidos.add(vendaProduto.criarItemRemovido(caixa));
	}

	// Same matching and quantity rule as the RETAGUARDA branch above, without the sound and
	// without adding to itensRemovidos.
	public void removerProdutoDaVendaCondicional(VendaProduto vendaProduto) {
		Iterator<VendaProduto> i = vendaProdutoList.iterator();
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

	// Calls VendaRemoverItem for each line whose product equals the given one. This method does
	// not change vendaProdutoList itself before the totals and sequences are refreshed.
	public void removerProdutoDaPreVenda(VendaProduto vendaProduto) {
		vendaProdutoList.stream().forEach(produto -> {
			if (produto.getProduto().equals(vendaProduto.getProduto())) {
				VendaRemoverItem.remover(vendaProduto);
			}
		});
		totalizaItens();
		processaSequenciaNumericaProdutos();
	}

	// Keeps separate counters for products and services, so the sequence P, S, P, S is numbered 1,
	// 1, 2, 2. Items of any other type keep their number.
	public void processaSequenciaNumericaProdutos() {
		Integer sequencia = 0;
		Integer sequenciaServico = 0;

		for (VendaProduto vendaProduto : vendaProdutoList) {
			if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
				sequencia = sequencia + 1;
				vendaProduto.setSequenciaCupom(sequencia);
			} else if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
				sequenciaServico = sequenciaServico + 1;
				vendaProduto.setSequenciaCupom(sequenciaServico);
			}
		}
	}

	// Numbers the items with the same two-counter rule as processaSequenciaNumericaProdutos.
	public void processaSequenciaNumericaItens() {
		Integer sequencia = 0;
		Integer sequenciaServico = 0;

		for (VendaProduto vendaProduto : vendaProdutoList) {
			if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
				sequencia = sequencia + 1;
				vendaProduto.setSequenciaCupom(sequencia);
			} else if (vendaProduto.getProduto().getTipoItem().equals(ETipoItem.SERVICO)) {
				sequenciaServico = sequenciaServico + 1;
				vendaProduto.setSequenciaCupom(sequenciaServico);
			}
		}
	}

	// Uses one counter for every item regardless of type: P, S, P is numbered 1, 2, 3.
	public void processaSequenciaPDV(){
		Integer sequencia = 0;
		for (VendaProduto vendaProduto : this.vendaProdutoList) {
			sequencia++;
			vendaProduto.setSequenciaCupom(sequencia);
		}
	}

	// Sets only the Cliente reference. The ClienteVenda snapshot and the description are built
	// later by criarClienteDaVenda.
	public void adicionaClienteNaVenda(Cliente cliente){
		this.cliente = cliente;
	}

	// Builds the note's items from the in-memory list of an unsaved sale, or from the database
	// once an id exists. Only items with a strictly positive quantity are converted, so zero and
	// negative lines are left out.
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

	// Always uses the in-memory list and never queries the database, so it also works for unsaved
	// sales.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSemAcessoDB(NotaFiscal nf) {
		ConversorVendaNotaFiscalItem  conversorItemNFe= new ConversorVendaNotaFiscalItem();
		vendaProdutoList.stream().filter(vendaProduto->
			(vendaProduto != null) && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					 .forEach(vendaProduto -> {
			   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
		});
	}

	// Reads the stored items and converts only the cancelled ones with a positive quantity. The
	// sale must be persisted.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalDevolucao(NotaFiscal nf) {
			VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
			List<VendaProduto> produtos = vendaProdutoRepository.porVenda(this);
			ConversorVendaNotaFiscalItem 	conversorItemNFe = new ConversorVendaNotaFiscalItem();
			produtos.stream().filter(vendaProduto -> (vendaProduto != null)
					   && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
					   && (vendaProduto.getCancelado()))
					.forEach(vendaProduto -> {
					nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto,nf));
					});
	}

	// Converts only items whose product has the fiscal-output flag set. The items are read from
	// the database.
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

	// Combines the two filters above: cancelled items with a positive quantity whose product has
	// the fiscal-output flag.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalSomenteFiscalDevolucao(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> produtos = vendaProdutoRepository.porVenda(this);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		produtos.stream().filter(vendaProduto-> (vendaProduto != null)
					   && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
					   && (vendaProduto.getCancelado()))
					   .forEach(vendaProduto->{
							 if (vendaProduto.getProduto().getEmitirSaidaFiscal()){
							   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
							 }
					   });
	}

	// Loads the items ordered by sequence and lets the user choose in a modal dialog, then
	// converts the items flagged emitirNFe. The dialog receives the same list instances that are
	// filtered afterwards.
	@SuppressWarnings("empty-statement")
	public void gerarItensNotaFiscalPrecoFiscal(NotaFiscal nf) {
		VendaProdutoRepository vendaProdutoRepository = new VendaProdutoRepository();
		List<VendaProduto> produtos = vendaProdutoRepository.porVendaOrdenadoPorSequencia(this);
		JDialog janela = FormVendaProdutosEmitirNFe.getInstancia();
		FormVendaProdutosEmitirNFe.getInstancia().setarProdutosVenda(produtos);
		ChamarDialog.chamar(janela, true);
		ConversorVendaNotaFiscalItem conversorItemNFe = new ConversorVendaNotaFiscalItem();
		produtos.stream().filter(vendaProduto -> (vendaProduto != null)
					  && (vendaProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
					.forEach(vendaProduto -> {
						if (vendaProduto.getEmitirNFe()){
						   nf.adicionarItemNFe(conversorItemNFe.converter(vendaProduto, nf));
						}
					});

	}

	// Same flow as gerarItensNotaFiscalPrecoFiscal: modal selection followed by converting the
	// items flagged emitirNFe.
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

	// Returns true only when the sale was actually closed as credit. Without a client, an error
	// message is shown and false is returned. A payment type that does not check the balance also
	// returns false, without closing.
	public boolean processarVendaCredito() {
		boolean retorno = Boolean.FALSE;
		if (this.getVendaComCliente()) {
			if (this.isPagamentoVerificaSaldoCliente()) {
				// When the credit check fails, the sale is still closed if the client may buy
				// above the limit. Otherwise it stays open and false is returned.
				if (!VendaVerificaCreditoCliente.verificar(this)) {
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
			MensagemUtil.mensagemGrande("<html><strong>Existe uma forma de pagamento   crédito, mas nãoo existe nenhum cliente anexado na venda, favor selecionar um cliente ou remover a forma de pagamento crédito</strong></html>","Venda com pagamento crédito, sem cliente selecionado", JOptionPane.ERROR_MESSAGE);
		}
		return retorno;
	}

	// Both delegate to VendaSomaPagamentos instead of summing the list here.
	public BigDecimal somarPagamentosAvista() {
	   return VendaSomaPagamentos.avista(this);
	}

	public BigDecimal somarPagamentosCredito(){
	  return VendaSomaPagamentos.credito(this);
	}

	// Resets both fields first, so repeated calls do not accumulate. Cash 30 plus store credit 70
	// gives valorAvista 30 and valorCredito 70.
	@SuppressWarnings("empty-statement")
	private void calcularValoresDoPagamento() {
		valorCredito = BigDecimal.ZERO;
		valorAvista = BigDecimal.ZERO;
		vendaPagamentoList.stream().filter(vp-> vp != null)
			.forEach(vp-> {
						if (vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
							    valorCredito = valorCredito.add(vp.getValor());
						}
						if (!vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA)) {
								valorAvista =  valorAvista.add(vp.getValor());
						}
			});
		}

	// Queries the database on every call and is true when any linked note is PENDENTE.
	public boolean possuiNFePendente() {
		NotaFiscalRepository notaFiscalRepository = new NotaFiscalRepository();
		List<NotaFiscal> notaFiscals = notaFiscalRepository.porVenda(this);
		long total = notaFiscals.stream().filter(nf -> nf.getStatusNotaFiscal().equals(EStatusNotaFiscal.PENDENTE)).count();
		if (total > 0) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Reads the payments from the database instead of vendaPagamentoList, and is true when any of
	// them is CREDITO_LOJA.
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

	// Both filter the receivables loaded from the database by state, so receivables still only in
	// memory are not included.
	public List<ContaReceber> contasReceberPendentes() {
		List<ContaReceber> pendentes = contas().stream()
									   .filter(conta -> conta.getEstado().equals(EEstadoConta.PENDENTE))
									   .collect(Collectors.toList());
		return pendentes;
	}

	public List<ContaReceber> contasReceberCanceladas() {
		List<ContaReceber> pendentes = contas().stream()
									   .filter(conta -> conta.getEstado().equals(EEstadoConta.CANCELADA))
									   .collect(Collectors.toList());
		return pendentes;
	}

	// Queries the database on each call. Nothing is cached in contasReceber.
	private List<ContaReceber> contas() {
	     ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
		 List<ContaReceber> contasDaVenda = contaReceberRepository.porVenda(this);
		 return  contasDaVenda;
	}

	// Any non-null observation counts, including an empty string.
	public boolean comObservaca() {
		if (this.observacao != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Depends only on tipoVenda, whatever the state is.
	@Transient
	public boolean isOrcamento() {
		if (this.tipoVenda.equals(ETipoVenda.ORCAMENTO)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Depends only on estadoVenda being CANCELADA.
	@Transient
	public boolean isVendaCancelada() {
		if (this.estadoVenda.equals(EEstadoVendaEnun.CANCELADA)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Closes a budget by marking it CANCELADA with tipo ORCAMENTO and flagging it
	// originadaDeOrcamento, saves it, then removes its stock reservations. Any exception closes
	// the progress window and is logged, so the caller is not told about a failure.
	public void finalizarOrcamento() {
		try {
			VendaRepository repository = new VendaRepository();
			this.estadoVenda = EEstadoVendaEnun.CANCELADA;
			this.tipoVenda = ETipoVenda.ORCAMENTO;
			this.originadaDeOrcamento = Boolean.TRUE;
            this.dtVenda = new Date();
			// The old text goes inside brackets: "Mesa 3" becomes "ORCAMENTO FINALIZADO [Mesa 3]",
			// and a null description becomes "[null]".
			this.descricao = "ORCAMENTO FINALIZADO" + " " + "[" + this.descricao + "]";
			repository.salvar(this);
			if (originadaDeOrcamento) {
				VendaRemoverReservaEstoqueProduto.removerReserva(vendaProdutoList);
			}
		} catch (Exception e) {
			ProcessandoRotina.fechar();
			e.printStackTrace();
			logger.error(e.getMessage());
			logger.error(ExceptionUtils.getStackTrace(e));
		}
	}

	// Received amount equals the payments plus the static change value of the chosen payment form:
	// the PDV form here, the pre-sale form in the next method.
	public void calcularValorRecebidoFinalPDV() {
		this.valorRecebido = this.somaPagamento().add(FormFormaPagamentoPDV.VALOR_TROCO);
	}

	public void calcularValorRecebidoFinalPreVenda() {
		this.valorRecebido = this.somaPagamento().add(FormPagamentoPreVenda.VALOR_TROCO);
	}

	// The MOBILE check reads the old localVenda before it is replaced with RETAGUARDA, so a mobile
	// sale keeps its tipoVenda.
	public void salvarVendaComMesa() {
	   if (!this.localVenda.equals(ELocalVenda.MOBILE)) {
        	this.tipoVenda = ETipoVenda.AVISTA;
        }
	   this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
	   this.localVenda = ELocalVenda.RETAGUARDA;
	}

	// Prints the table order for one item only while the sale is in ANDAMENTO. The reprint method
	// below prints in any state.
	public void imprimir(VendaProduto produto) {
		if (this.estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
           VendaImprimirPedidoMesa.imprimir(produto);
		}
	}

	public void reimprimirPedidoProduto(VendaProduto produto) {
              VendaImprimirPedidoMesa.imprimir(produto);
	}

	// Sums, from the database, the per-product table payments of this sale. The local variable,
	// not the totalProdutos field, holds the result.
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

	// RETAGUARDA always takes the item sum. Elsewhere, a negative sum leaves the previous
	// valorDesconto unchanged.
	public void calcularDescontoDosProdutos() {
		BigDecimal valorDescontosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorDesconto)
											.reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorDesconto = valorDescontosProdutos;
		} else if (valorDescontosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorDesconto = valorDescontosProdutos;
		}
	}

	public void calcularAcrescimosDosProdutos() {
		BigDecimal valorAcrescimosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorAcrescimos)
				   .reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	public void calcularPagamentoGarcom() {
		BigDecimal valorAcrescimosProdutos = vendaProdutoList.stream().filter(v -> v != null).map(VendaProduto::getValorAcrescimos)
					  				  .reduce(BigDecimal.ZERO, BigDecimal::add);
		if (this.localVenda.equals(ELocalVenda.RETAGUARDA)) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		} else if (valorAcrescimosProdutos.compareTo(BigDecimal.ZERO) >= 0) {
			this.valorAcrescimento = valorAcrescimosProdutos;
		}
	}

	// Replaces the list with a new one, so any reference held elsewhere still holds the old
	// payments.
	public void removerPagamentos() {
		this.vendaPagamentoList = new ArrayList<>();
	}

	public void processarDescontosAcrescimosProdutos() {
		vendaProdutoList.stream().forEach(vendaProduto -> vendaProduto.processarDescontoAcrescimos());
	}

	// Recreates the list when a setter left it null, then appends. Duplicate cheques are not
	// checked.
	public void adicionaCheque(Cheque cheque) {
		if (cheques == null) {
			cheques = new ArrayList<>();
		}
		cheques.add(cheque);
	}

	// Removes every payment of the same type except those created from partial payments, which
	// stay in the list.
	public void removerPagamento(VendaPagamento vendaPagamento) {
		Iterator<VendaPagamento> i = this.vendaPagamentoList.iterator();
		while (i.hasNext()) {
			VendaPagamento pagamentoSelecionado = i.next();
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())
				&& (!pagamentoSelecionado.getOriginadoDePagamentoParcial())) {
				i.remove();
			}
		}
	}

	// A type that generates a single invoice sets the flag and the due date. An explicit date
	// wins; otherwise the date is today plus the days of the first payment's type, so 30 days
	// means today plus 30.
	public void verificaPagamentoUnico(LocalDate data,TipoPagamento tp) {
		if (tp.getGerarFaturaUnica()) {
			this.geradoFaturaUnica = true;
			if (data != null ) {
				this.dataVencimentoFaturaUnica = data;
			}else{
			    // This path reads the first payment, so vendaPagamentoList must not be empty when
			    // data is null.
			    dataVencimentoFaturaUnica = LocalDate.now().plusDays(this.vendaPagamentoList.get(0).getTipoPagamento().getDiasFaturaUnica().intValue());
			}
		}else{
			this.geradoFaturaUnica = false;
		}
	}

	// Removes every cheque with the same number, whatever its value.
	public void removerCheque(Cheque cheque) {
		Iterator<Cheque> i = cheques.iterator();
		while (i.hasNext()) {
			Cheque chequeSelecionado = i.next();
			if (chequeSelecionado.getNumeroCheque().equals(cheque.getNumeroCheque())) {
				i.remove();
			}
		}
	}

	// Removes every partial payment of the same type.
	public void removerPagamentoParcial(VendaPagamentoParcial vendaPagamento) {
		Iterator<VendaPagamentoParcial> i = pagamentoParciais.iterator();
		while (i.hasNext()) {
			VendaPagamentoParcial pagamentoSelecionado = i.next();
			if (pagamentoSelecionado.getTipoPagamento().equals(vendaPagamento.getTipoPagamento())) {
				i.remove();
			}
		}
	}

    // True when at least one payment exists, whatever its amount.
    public boolean comPagamentos() {
        if (!vendaPagamentoList.isEmpty()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    // With a Cliente, the snapshot is rebuilt from it, and descricao and nomeCliente are filled
    // from it only when descricao is blank. Without one, an existing ClienteVenda is reused or a
    // new one is created.
    public void criarClienteDaVenda() {
        log.info("Criando cliente da venda");
        if (cliente != null) {
            clienteVenda = cliente.criarClienteVenda();
            if (StringUtils.isBlank(descricao)) {
                if (StringUtils.isNotBlank(clienteVenda.getNome())) {
                    descricao = clienteVenda.getNome();
                    nomeCliente = clienteVenda.getNome();
                } else {
                    descricao = "CONSUMIDOR FINAL";
                    nomeCliente = "CONSUMIDOR FINAL";
                }
            }
        } else {
            if (clienteVenda == null) {
                clienteVenda = new ClienteVenda();
            }
            // nomeCliente takes priority over descricao. A blank name with descricao "Balcão"
            // copies "Balcão" into nomeCliente and into the snapshot. When both are blank,
            // "CONSUMIDOR FINAL" is used.
            if (StringUtils.isNotBlank(nomeCliente)) {
                descricao = nomeCliente;
                clienteVenda.setNome(nomeCliente);
            } else if (StringUtils.isNotBlank(descricao)) {
                nomeCliente = descricao;
                clienteVenda.setNome(descricao);
            } else {
                descricao = "CONSUMIDOR FINAL";
                nomeCliente = "CONSUMIDOR FINAL";
                clienteVenda.setNome("CONSUMIDOR FINAL");
            }
        }
        // Final guard: descricao is never left blank once this method returns.
        if (!StringUtils.isNotBlank(descricao)) {
            descricao = "CONSUMIDOR FINAL";
        }
    }

    // Items with an increase use their total plus the increase. Every other item uses the
    // product's credit price times the quantity, ignoring its discount: a credit price of 12 and
    // quantity 3 give 36. The sum is rounded HALF_DOWN to two places.
    public BigDecimal calculaTotalCredito() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoVendaCredito().multiply(produto.getQuantidade()));
            }
        }
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // The increase is checked before the discount, so an item with both counts only the increase.
    // Items with neither use the sale price times the quantity.
    public BigDecimal calculaTotalAvista() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : vendaProdutoList) {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().subtract(produto.getValorDesconto()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoVenda().multiply(produto.getQuantidade()));
            }
        }
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Same as the credit total, but with the wholesale price for items without an increase.
    public BigDecimal calculaTotalAtacado() {
        BigDecimal totalSoma = BigDecimal.ZERO;
        for (VendaProduto produto : getVendaProdutoList()) {
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                totalSoma = totalSoma.add(produto.getValorTotal().add(produto.getValorAcrescimos()));
            } else {
                totalSoma = totalSoma.add(produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade()));

            }
        }
        return totalSoma.setScale(2, RoundingMode.HALF_DOWN);
    }

    // Rewrites each item at credit prices, folding any increase or discount into the total and
    // dividing it by the quantity with HALF_UP to two places. The quantity must not be zero, or
    // the division throws.
    public void converterTotalCredito() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                // A plain item is raised to the credit price when its unit value is lower: total
                // 30 for 3 units gives 10, and a credit price of 12 makes the total 36 with a unit
                // of 12.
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
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    // Folds the discount first and the increase only when there is no discount, the reverse of the
    // credit order. It also clears informadoDesconto before the item recalculates and zeroes the
    // sale-level values.
    public void converterTotalAvista() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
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
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    // Lowers items without an increase to the wholesale price when that price is below the current
    // unit: total 50 for 5 units (unit 10) with wholesale 8 becomes total 40 with unit 8. Items
    // with an increase are not adjusted.
    public void converterTotalAtacado() {
        vendaProdutoList.stream().forEach((produto) -> {
            BigDecimal total, unidade;
            if (produto.getValorAcrescimos().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().add(produto.getValorAcrescimos()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else if (produto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                total = (produto.getValorTotal().subtract(produto.getValorDesconto()));
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                    total = produto.getProduto().getPrecoAtacado().multiply(produto.getQuantidade());
                    unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                }
                produto.setValorTotal(total);
                produto.setValorUnitarioFinal(unidade);
                produto.setPrecoUnidade(unidade);
            } else {
                total = produto.getValorTotal();
                unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                if (produto.getProduto().getPrecoAtacado().compareTo(unidade) < 0) {
                    total = produto.getProduto().getPrecoAtacado().multiply((produto.getQuantidade()));
                    unidade = total.divide(produto.getQuantidade(), 2, RoundingMode.HALF_UP);
                }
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
        valorDesconto = BigDecimal.ZERO;
        valorAcrescimento = BigDecimal.ZERO;
    }

    // The justification is linked to this sale through its constructor and appended. Nothing is
    // saved here.
    public void adicionarJustificativa(String justificativa) {
        VendaJustificativaCancelamento justificativaCancelamento = new VendaJustificativaCancelamento(this, justificativa);
        justificativasCancelamento.add(justificativaCancelamento);
    }

    // Creates one credit-consumption record per payment whose type uses client credit. It runs
    // only after the save.
    private void processarPagamentoCreditoCliente() {
        vendaPagamentoList.stream().filter(p -> (p.getTipoPagamento().getUsarCreditoCliente())).forEach(pagamento -> {
            ConsumidorCreditoClienteByVenda consumidorCreditoClienteByVenda = new ConsumidorCreditoClienteByVenda();
            consumidorCreditoClienteByVenda.criarConsumoCredito(pagamento);
        });
    }

    // Points are (valorTotal - client-credit payments) / valor por ponto, rounded HALF_DOWN to two
    // places and then truncated by intValue: 105.50 with a value of 10 gives 10.55, which is 10
    // points.
    private void processarValoresPontosCreditoVenda() {
        valorCreditoCliente = BigDecimal.ZERO;
        vendaPagamentoList.stream().filter(p -> (p.getTipoPagamento().getUsarCreditoCliente())).forEach(p -> {
            valorCreditoCliente = valorCreditoCliente.add(p.getValor());
        });

        RetornaConfiguracaoPontoCliente retornaConfiguracaoPontoCliente = new RetornaConfiguracaoPontoCliente();
        BigDecimal valorPonto = retornaConfiguracaoPontoCliente.configPonto().getValorPorPonto();
        // A point value of zero or less is replaced by 1, so the division never fails and each
        // currency unit counts as one point.
        pontosClienteVenda = valorTotal.subtract(valorCreditoCliente).divide((valorPonto.compareTo(BigDecimal.ZERO) <= 0) ? BigDecimal.ONE : valorPonto, 2, RoundingMode.HALF_DOWN).intValue();
    }

    // Books a credit of valorTotal on the company's wallet with the description "VENDA : " plus
    // descricao, moves the balance, and returns the movement. Saving it is left to the caller.
    public MovimentoCarteira criarMovimentoCarteira() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        movimento.setCarteira(FormPrincipal.EMPRESA.getCarteira());
        movimento.criarMovimentoCredito("VENDA : " + descricao, valorTotal);
        movimento.movimentarSaldo();
        return movimento;
    }

    // Recomputes the sum of item quantities on every call and caches it. The setter ignores its
    // argument.
    @Transient
    public BigDecimal getQuantidadeItens() {
        quantidadeItens = vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeItens;
    }

    public void setQuantidadeItens(BigDecimal quantidadeItens) {
    }

    // Same as getQuantidadeItens, using each item's sold-unit quantity.
    @Transient
    public BigDecimal getQuantidadeVendida() {
        quantidadeVendida = vendaProdutoList.stream().map(VendaProduto::getQuantidadeUnidadeVendida).reduce(BigDecimal.ZERO, BigDecimal::add);
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
    }

    // Returns TRUE when at least one item's product reports getEmitirSaidaFiscal() true.
    public Boolean possuiItemNaoFiscal() {
        Long total = vendaProdutoList.stream().filter(p -> p.getProduto().getEmitirSaidaFiscal()).count();
        return total > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    // Clears the same list object and rebuilds it with one payment per partial payment. With no
    // partial payments, the list is left untouched.
    public void processarPagamentosParciais() {
        if (!pagamentoParciais.isEmpty()) {
            vendaPagamentoList.clear();
            pagamentoParciais.forEach(p -> {
                VendaPagamento vp = new VendaPagamento();
                vp.setTipoPagamento(p.getTipoPagamento());
                vp.setVenda(this);
                // The originadoDePagamentoParcial flag keeps these payments safe from
                // removerPagamento.
                vp.setOriginadoDePagamentoParcial(true);
                vp.setValor(p.getValor());
                vendaPagamentoList.add(vp);
            });
        }
    }

    // Clears both lists first, so repeated calls do not duplicate entries.
    public void separarProdutosServicos() {
        produtos.clear();
        servicos.clear();
        vendaProdutoList.forEach(vp -> {
            if (vp.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                produtos.add(vp);
            } else {
                servicos.add(vp);
            }
        });
    }

    // Replaces the initial ONE with the real sum of partial payments.
    public void totalizarPagamentosParciais() {
        totalPagamentosParciais = somaPagamentoParcial();
    }

    // Package-private cache. Its getter recomputes the value only for FECHADA sales and otherwise
    // returns the last value, or ZERO.
    BigDecimal valorPorcentagemVendaSoProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaSoProduto() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaSoProduto = BigDecimal.ZERO;
            vendaProdutoList.stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)).forEach((vp) -> {
                // Each product adds (total + increase - discount) x percentage / 100, rounded up
                // (CEILING) to three places per item. 50 at 3% gives 1.500, and 33.33 at 2.5%
                // gives 0.83325, which rounds to 0.834.
                valorPorcentagemVendaSoProduto = valorPorcentagemVendaSoProduto.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }

        return valorPorcentagemVendaSoProduto;
    }

    // Same calculation as above, restricted to SERVICO items.
    BigDecimal valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProdutoSoServico() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaProdutoSoServico = BigDecimal.ZERO;
            vendaProdutoList.stream().filter(p -> p.getProduto().getTipoItem().equals(ETipoItem.SERVICO)).forEach((vp) -> {
                valorPorcentagemVendaProdutoSoServico = valorPorcentagemVendaProdutoSoServico.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProdutoSoServico;
    }

    // Same calculation over every item, whatever its type.
    BigDecimal valorPorcentagemVendaProduto = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaProduto() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaProduto = BigDecimal.ZERO;
            vendaProdutoList.forEach((vp) -> {
                valorPorcentagemVendaProduto = valorPorcentagemVendaProduto.add((vp.getValorTotal().add(vp.getValorAcrescimos())).subtract(vp.getValorDesconto()).multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaProduto;
    }

    // Per payment: value x percentage / 100, CEILING to three places, and recomputed only for
    // FECHADA sales.
    BigDecimal valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;

    @Transient
    public BigDecimal getValorPorcentagemVendaPorPagamento() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            valorPorcentagemVendaPorPagamento = BigDecimal.ZERO;
            vendaPagamentoList.forEach((vp) -> {
                valorPorcentagemVendaPorPagamento = valorPorcentagemVendaPorPagamento.add(vp.getValor().multiply(vp.getValorPorcentagemVenda()).divide(new BigDecimal("100"), 3, RoundingMode.CEILING));
            });
        }
        return valorPorcentagemVendaPorPagamento;
    }

    // Gross total plus the increase minus the discount, from the stored fields without recomputing
    // them.
    @Transient
    public BigDecimal getTotalVendaGeral() {
        return valorTotal.add(valorAcrescimento).subtract(valorDesconto);
    }

    public void liberarOrcamentoEdicao() {
        editarOrcamento = true;
    }

    // Volume numbers must be unique. A duplicate number is refused with a message, and the list is
    // not changed.
    public void adicionarVolume(VendaVolume objeto) {
        if (volumes.stream().filter(f -> f.getNumero().equals(objeto.getNumero())).count() <= 0) {
            volumes.add(objeto);
        } else {
            MensagemUtil.mensagemGrande("Existe um volume com o número " + objeto.getNumero());
        }
    }

    // The confirmation message is shown even when the volume was not in the list.
    public void removerVolume(VendaVolume vendaVolume) {
        volumes.remove(vendaVolume);
        MensagemUtil.mensagemGrande("Volume removido!");
    }

    // Returns only the first character of the transport-mode description, so an empty description
    // throws.
    public String freteVendaNFe() {
        return freteVenda.getDescricao().substring(0, 1);
    }

    // Multiplies each item's quantity by its gross and net weight: 2 units of 1.5 kg add 3.0. The
    // totals replace the stored weights.
    public void calcularPeso() {
        BigDecimal totalPesoLiquido = BigDecimal.ZERO;
        BigDecimal totalPesoBruto = BigDecimal.ZERO;
        for (VendaProduto vp : vendaProdutoList) {
            totalPesoBruto = totalPesoBruto.add(vp.getQuantidade().multiply(vp.getPesoBruto()));
            totalPesoLiquido = totalPesoLiquido.add(vp.getQuantidade().multiply(vp.getPesoLiquido()));
        }
        pesoBruto = totalPesoBruto;
        pesoLiquido = totalPesoLiquido;
    }

    // Calcula o valor total processado dos itens somando as taxas de couvert e entrega
    public void calculoValorTotalProcessado() {
        // Each item recomputes its own processed value before the sum. Items 90 and 10 with a
        // couvert of 5 give 105, and getValorTotalProcessado then returns the larger of that and
        // valorTotal.
        vendaProdutoList.forEach(item -> item.calculoValorTotalProcessado());
        valorTotalProcessado = vendaProdutoList.stream().map(VendaProduto::getValorTotalProcessado)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        valorTotalProcessado = valorTotalProcessado.add(taxaCouvertValor).add(taxaEntregaValor);
    }

    // Replica a data da venda para os itens
    public void processarDataVenda() {
        // Every item receives the dtVenda of the sale, even items added before the date changed.
        vendaProdutoList.stream().forEach(item -> item.setDataVenda(dtVenda));
    }

    // Verifica se a venda está vinculada a uma ordem de serviço
    public boolean vinculadoOS() {
        return Optional.ofNullable(ordemServico).isPresent();
    }

    // Verifica se a venda não foi identificada com um cliente
    public boolean naoIdentificadoCliente() {
        return !Optional.ofNullable(clienteVenda).isPresent();
    }

    // Verifica se um cheque com o valor informado já foi registrado
    public boolean verificaChequeRegistrado(BigDecimal valor) {
        // Returns false when a cheque with the same value is already in the list and true when
        // none matches, so true means the value is not registered yet.
        boolean retorno = true;
        for (Cheque cheque : cheques) {
            if (cheque.getValor().compareTo(valor) == 0) {
                retorno = false;
                break;
            }
        }
        return retorno;
    }

    // Verifica se o total pago em crédito loja é maior que o limite de crédito do cliente
    public boolean valorMaiorQueLimte() {
        BigDecimal valor = vendaPagamentoList.stream()
                .filter(vp -> vp.getTipoPagamento().getFormaPagamento().getFormaNFe().equals(EFormaPagamento.CREDITO_LOJA))
                .map(VendaPagamento::getValor)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // True only when the CREDITO_LOJA payments strictly exceed the client's limit. A client
        // must be attached.
        return valor.compareTo(cliente.getValorLimiteCredito()) == 1;
    }

    // Registra cobrança de taxa de entrega
    public void cobrarEntrega() {
        // Copies the fee description and value from the company configuration each time, so a new
        // configuration applies on the next call.
        cobradoEntrega = Boolean.TRUE;
        taxaEntregaDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaDescricao();
        taxaEntregaValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaEntregaValor();
    }

    // Registra cobrança de taxa couvert
    public void cobrarCouvert() {
        cobradoCouvert = Boolean.TRUE;
        taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
    }

    // Registra cobrança de taxa couvert multiplicada pela quantidade informada
    public void cobrarCouvert(Integer quantidade) {
        // The unit couvert is read from the configuration again before multiplying, so repeated
        // calls do not compound: 15 for 4 people gives 60. A null quantity throws.
        cobradoCouvert = Boolean.TRUE;
        taxaCouvertDescricao = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertDescricao();
        taxaCouvertValor = FormPrincipal.EMPRESA_CONFIGURACAO.getVendaTaxaCouvertValor();
        taxaCouvertValor = taxaCouvertValor.multiply(new BigDecimal(quantidade));
        vendaTaxaCouvertQuantidade = quantidade;
    }

    // Remove a taxa de entrega da venda
    public void removerTaxaEntrega() {
        // The fee is zeroed and a fixed explanatory text is stored as the description.
        cobradoEntrega = Boolean.FALSE;
        taxaEntregaDescricao = "Não foi cobrado taxa de entrega na venda";
        taxaEntregaValor = BigDecimal.ZERO;
    }

    // Remove a taxa couvert da venda
    public void removerTaxaCouvert() {
        cobradoCouvert = Boolean.FALSE;
        taxaCouvertDescricao = "Não foi cobrado taxa de couvert artístico na venda";
        taxaCouvertValor = BigDecimal.ZERO;
        vendaTaxaCouvertQuantidade = 0;
    }

    // Marca todos os itens da venda como verificados para entrega
    public void verificarItensVendaTotal() {
        // Marks every item as verified, including cancelled ones, and records the authenticated
        // user and the current time.
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(true));
        this.verificadoItensEntrega = true;
        this.usuarioVerificadorItemEntrega = FormPrincipal.USUARIO_AUTENTICADO;
        this.dataHoraConferencia = LocalDateTime.now();
    }

    // Remove a marcação de verificação de todos os itens da venda
    public void removerVerificacaoItensVendaTotal() {
        vendaProdutoList.stream().forEach(item -> item.setVerificadoItemEntrega(false));
        this.verificadoItensEntrega = false;
        this.usuarioVerificadorItemEntrega = null;
        this.dataHoraConferencia = null;
    }

    // Verifica um item específico da venda no processo de entrega
    public void verificarItem(String codigo, BigDecimal quantidade) {
        // Only unverified lines are scanned, and the scan stops at the first line with the code.
        // With pending lines of 2 and 3 units, entering 3 hits the 2-unit line, shows the mismatch
        // message and stops.
        for (VendaProduto vp : this.vendaProdutoList
                .stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList())) {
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

    // Retorna a quantidade de itens pendentes de verificação
    public long quantidadeItensPendenteVerificacao() {
        // The pending count includes cancelled items, while the verified count and list below
        // exclude them.
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).count();
    }

    // Retorna a quantidade de itens verificados
    public long quantidadeItensVerificado() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado()).count();
    }

    // Retorna lista de itens verificados
    public List<VendaProduto> itensVerificados() {
        return vendaProdutoList.stream().filter(vp -> vp.getVerificadoItemEntrega() && !vp.getCancelado())
                .collect(Collectors.toList());
    }

    // Retorna lista de itens pendentes de verificação
    public List<VendaProduto> itensPendenteVerificacao() {
        return vendaProdutoList.stream().filter(vp -> !vp.getVerificadoItemEntrega()).collect(Collectors.toList());
    }

    // Define o vendedor responsável pela venda e sincroniza com os itens
    public void setarVendedorDaVenda(Usuario usuario) {
        // The same user becomes the seller of the sale and the operator of every item.
        this.usuario = usuario;
        vendaProdutoList.stream().forEach(item -> item.setOperador(usuario));
    }

    // Finaliza a venda no PDV como orçamento em modo delivery
    public void fecharComoOrcamentoPDV() {
        // Same steps as fecharOrcamento, and also switches on delivery mode, so later printing
        // follows the delivery rules.
        this.criarClienteDaVenda();
        this.calculaCustoDaVenda();
        this.tipoVenda = ETipoVenda.ORCAMENTO;
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.vendaPagamentoList.stream().forEach(vp -> vp.setIncluidoNoOrcamento(true));
        this.editarOrcamento = false;
        this.modoDeliver = true;
    }

    // Remove o estado de orçamento PDV da venda
    public void removerFecharComoOrcamentoPDV() {
        // Reverts only tipoVenda and delivery mode. The state and the incluidoNoOrcamento flags of
        // the payments stay as they are.
        this.tipoVenda = ETipoVenda.AVISTA;
        this.modoDeliver = false;
    }

    // Verifica e aplica taxa de pagamento conforme o tipo de pagamento
    public void verificarPagamentoSelecionado(TipoPagamento tipoPagamento) {
        // Resets the fee, then applies the first matching rule: a fixed value; the summed
        // instalment interest over divisoes(valorTotal) when there is at least one instalment; or
        // the direct rate, for example 200 x 1.03 - 200 = 6. The fee is also written into
        // tipoPagamento.
        valorTotalTaxaPagamento = BigDecimal.ZERO;
        // verifica se deve cobrar o valor de taxa
        if (tipoPagamento.getCobrarTaxaValor()) {
            BigDecimal valorValorTaxa = tipoPagamento.getValorTaxaCobrar();
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() >= 1) {
            //impacta o total da somo a taxa e distribui entre as parcelas
            BigDecimal valorValorTaxa = tipoPagamento.
                    divisoes(valorTotal)
                    .stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            // cobár a taxa sobre o valor total da venda e soma direto no total da venda sem distribuir entre as parcelas
            BigDecimal valorValorTaxa = valorTotal.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valorTotal);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        }
    }

    // Verifica e aplica taxa de pagamento sobre um valor específico
    public void verificarPagamentoSelecionadoComValor(TipoPagamento tipoPagamento, BigDecimal valor) {
        // Same as verificarPagamentoSelecionado applied to a given amount, but with no fixed-value
        // rule. The instalment rule needs more than zero instalments.
        valorTotalTaxaPagamento = BigDecimal.ZERO;
        // verifica se deve cobrar o valor de taxa
        if (tipoPagamento.getCobrarTaxaNoTotalDaVenda() && tipoPagamento.getParcelas() > 0) {
            //impacta o total da somo a taxa e distribui entre as parcelas
            BigDecimal valorValorTaxa = tipoPagamento.
                    divisoes(valor)
                    .stream().map(FormaPagamentoDivisao::getValorJuros).reduce(BigDecimal.ZERO, BigDecimal::add);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
        } else if (tipoPagamento.getCobrarTaxaDiretoNoTotalDaVenda()) {
            // cobár a taxa sobre o valor total da venda e soma direto no total da venda sem distribuir entre as parcelas
            BigDecimal valorValorTaxa = valor.multiply(tipoPagamento.getFormaPagamento().getTaxa()).subtract(valor);
            valorTotalTaxaPagamento = valorTotalTaxaPagamento.add(valorValorTaxa);
            tipoPagamento.setValorTaxaPagamento(valorValorTaxa);
        }
    }

    // Libera adicionar e remover itens do pedido
    public void liberarAdicionarRemoverItem() {
        // These methods always set both flags, so each one fully replaces the previous permission.
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = true;
    }

    // Libera apenas adicionar itens
    public void liberarAdicionarItem() {
        this.liberarAdicionarItem = true;
        this.liberarRemoverItem = false;
    }

    // Libera apenas remover itens
    public void liberarRemoverItem() {
        this.liberarRemoverItem = true;
        this.liberarAdicionarItem = false;
    }

    // Limpa campos específicos para restaurar a venda
    public void limparCamposVendaRestaurar() {
        // Empties the lists tied to a past run and marks delivery as already printed, so restoring
        // a sale does not reprint it for delivery.
        contasReceber = new ArrayList<>();
        pagamentoParciais = new ArrayList<>();
        pagamentosProdutosMesa = new ArrayList<>();
        imprimirNoDeliveryNaCozinha = false;
        deliveryImpresso = true;
        justificativasCancelamento = new ArrayList<>();
        creditoClientes = new ArrayList<>();
        modoDeliver = false;
    }

    // Restaura uma venda como orçamento
    public void restaurarOrcamento() {
        // restaurarOrcamento leaves estadoVenda ANDAMENTO; restaurarProposta sets both tipo and
        // estado to PROPOSTA.
        tipoVenda = ETipoVenda.ORCAMENTO;
        estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        pagamentoAntecipado = false;
    }

    // Restaura uma venda como proposta comercial
    public void restaurarProposta() {
        tipoVenda = ETipoVenda.PROPOSTA;
        estadoVenda = EEstadoVendaEnun.PROPOSTA;
    }

    // Verifica se a venda possui pagamento via boleto
    public boolean vendaComPagamentoBoleto() {
        // True when any payment type generates a boleto. Null payments are not filtered out.
        return vendaPagamentoList.stream().filter(vp -> vp.getTipoPagamento().getGerarBoleto()).count() > 0;
    }

    // Soma a quantidade de moedas da venda e distribui entre as contas a receber
    private void processarQuantidadeMoedas() {
        // Sums the currency quantities of the items into quantidadeMoedas.
        quantidadeMoedas = vendaProdutoList.stream().map(VendaProduto::getQuantidadeMoedas).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (!contasReceber.isEmpty()) {
            // Dividir o total de moeda pela quantidade de contas a receber
            BigDecimal totalMoedaPorConta = quantidadeMoedas.divide(
                    new BigDecimal(contasReceber.size()), 2, RoundingMode.HALF_DOWN);
            // The share is divided by the number of all receivables, HALF_DOWN to two places, but
            // it is assigned only to receivables whose type has a currency: 10 units over 4
            // receivables gives 2.50 each.
            contasReceber.stream().
                    filter(c -> c.getTipoPagamento().getMoeda() != null)
                    .forEach(c -> {
                        c.setQuantidadeMoedas(totalMoedaPorConta);
                        c.setTotalizarPorMoeda(true);
                        // Converts the share at the currency's real value with unlimited
                        // precision: 2.50 x 5.20 = 13.0000.
                        c.setValorRecebidoMoeda(totalMoedaPorConta.multiply(c.getTipoPagamento().getMoeda().getValorReal(), MathContext.UNLIMITED));
                    });
        }
    }

    // Soma o valor total de frete da venda
    public void totalizaValorFrete() {
        // Replaces the stored freight with the sum of the items' freight values.
        this.valorTotalFrete = vendaProdutoList.stream().map(VendaProduto::getValorFrete).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // Verifica se a venda possui produtos com comodato
    public boolean verificaComodato() {
        // True when any item asks for a comodato.
        return vendaProdutoList.stream().filter(v -> v.getGerarComodato()).count() > 0;
    }

    // Cria o registro de comodato para a venda atual
    public VendaProdutoComodato criarComodato() {
        // Returns a comodato linked to this sale with estado false. It is not added to the
        // comodatos list.
        VendaProdutoComodato comodato = new VendaProdutoComodato();
        comodato.setEstado(false);
        comodato.setVenda(this);
        return comodato;
    }

    // Salva a venda como comanda mobile
    public void salvarComoComandaMobile() {
        // Puts the sale in ANDAMENTO as a MOBILE COMANDA, overwriting its place and type.
        this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        this.localVenda = ELocalVenda.MOBILE;
        this.tipoVenda = ETipoVenda.COMANDA;
    }

    // Verifica se existe produto que solicita seleção do local de impressão no PDV/Cozinha
    public boolean selecionarLocalImpressao() {
        // True when any item's product asks where to print, PDV or kitchen.
        return vendaProdutoList.stream().filter(vp -> vp.getProduto().getPerguntarOndeImprimirPdvCozinha()).count() > 0;
    }

    // Retorna a tela de pagamento adequada conforme o local da venda
    public Pagamento pagamentoPix() {
        // Returns the PDV payment form for PDV sales and the pre-sale payment form for every other
        // place.
        return this.localVenda.equals(ELocalVenda.PDV) ? FormFormaPagamentoPDV.getInstancia()
                : FormPagamentoPreVenda.getInstancia();
    }

    // Altera o vendedor responsável e registra as informações de alteração
    public void alterarVendedorDaVenda(Usuario usuario) {
        // Records when the seller changed and who was logged in, so
        // FormPrincipal.USUARIO_AUTENTICADO must be set, then passes the new seller to every item.
        this.alteradoVendedor = true;
        this.dataAlteracaoVendedor = LocalDateTime.now();
        this.nomeUsuarioAlteracaoVendedor = FormPrincipal.USUARIO_AUTENTICADO.getUsername();
        this.setarVendedorDaVenda(usuario);
    }

    // Verifica se a venda possui alguma forma de pagamento integrada para cobrança
    public boolean possuiCobranca() {
        // Checks the payments only when at least one of the four billing integrations is enabled.
        // Otherwise it returns false.
        if(FormPrincipal.EMPRESA.getConfigBoletoSicrediApi().isAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getAsaasAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayAtivar()
                || FormPrincipal.EMPRESA_CONFIGURACAO.getJunoAtivarCobranca()){
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().cobrancaIntegraca()).count() > 0;
        }
        return false;
    }

    // Gera o identificador único da venda
    public void criarIdentificador(){
        // Each call replaces the identifier with a newly generated one.
        this.identificador = GeradorDeIdentificadorUnico.gerar();
    }

    // Adiciona material de uso consumo associado à venda
    public void adicionarMaterialUsoConsumo(VendaMaterialUsoConsumo material) {
        // Recreates the list when a setter left it null.
        if(this.materiaisUsoConsumo == null){
            this.materiaisUsoConsumo = new ArrayList<>();
        }
        this.materiaisUsoConsumo.add(material);
    }

    // Verifica se existe pagamento com TEF vinculado a venda
    public boolean comPagamentoTef(){
        // Requires both a TEF-enabled type and an authorization code. possuiPagamentoTef below
        // needs only a TEF type and the company flag.
        return vendaPagamentoList.stream()
                .filter(v -> v.getTipoPagamento().getVendaAtivarTef()
                        && StringUtils.isNotBlank(v.getCodigoAutorizacaoCartao())).count() > 0;
    }

    // Verifica se possui pagamento via TEF se a integração estiver habilitada
    public boolean possuiPagamentoTef(){
        // Returns false whenever the company has TEF disabled, whatever the payments are.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()){
            return vendaPagamentoList.stream().filter(p -> p.getTipoPagamento().getTipoTef()).count() > 0L;
        }
        return false;
    }

    // Marca a operação de TEF como finalizada na venda
    public void marcarComoFinalizadoTef(){
        // Confirms the sale and every payment. gravar and processarParaGravar call it on every
        // path except a TefException.
        this.tefConfirmadoOperacao = true;
        this.vendaPagamentoList.forEach(pag -> pag.setTefConfirmadoOperacao(true));
    }

    // Marca a operação de TEF como não finalizada e ajusta o estado da venda
    public void marcarComoNaoFinalizadoTef(){
        // A blank description gets the default, so a sale saved mid-transaction still has a label.
        if(StringUtils.isBlank(descricao)){
            this.descricao = "CONSUMIDOR FINAL";
        }
        // A sale with no table waits in EM_PAGAMENTO, while a table sale goes back to ANDAMENTO. A
        // null mesa also leads to ANDAMENTO.
        if ("0".equalsIgnoreCase(mesa)) {
            this.estadoVenda = EEstadoVendaEnun.EM_PAGAMENTO;
        } else {
            this.estadoVenda = EEstadoVendaEnun.ANDAMENTO;
        }
        this.tefConfirmadoOperacao = false;
    }

    // Retorna a quantidade total de itens da venda
    public BigDecimal quantidadeItens(){
        // Returns the item quantity sum without caching it, and ZERO when the list is null.
        return vendaProdutoList != null ? this.vendaProdutoList.stream().map(VendaProduto::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
    }

    // Calcula o total da venda removendo acréscimos
    public BigDecimal totalSemAcrescimos(){
        // Subtracts the stored increase from the totalizer result, so valorAcrescimento must
        // already be current.
        return totalVendaTotalizada().subtract(this.valorAcrescimento);
    }

    // Marca os produtos da venda como não baixados no estoque
    public void marcarEstoqueComoNaoBaixado() {
        // Clears the stock-lowered flag on every item. Nothing is saved here.
        this.vendaProdutoList.forEach(vp -> {
            vp.setBaixadoEstoque(false);
        });
    }

}
