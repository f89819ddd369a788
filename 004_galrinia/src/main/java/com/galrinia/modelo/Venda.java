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

@Entity
@Table(name = "venda")
@NamedQueries({ 
        // Named queries are looked up by their string name. That last query returns a single SUM
        // of valorTotal, not Venda rows. JPQL gives null rather than zero for a caixa with no
        // sales.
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
    
    private Boolean existeNFe = false;

    // Not persisted. It starts at false on every new or reloaded instance.
    @Transient
    public Boolean getExisteNFe() {
        return existeNFe;
    }

    public void setExisteNFe(Boolean existeNFe) {
        this.existeNFe = existeNFe;
    }

    private List<NotaFiscalChave> chavesNFe = new ArrayList<>(); 

    // Not persisted. The setter keeps the given list itself, so later changes by the caller show
    // up here. A null list is stored as is.
    @Transient
    public List<NotaFiscalChave> getChavesNFe() {
        return chavesNFe;
    }

    public void setChavesNFe(List<NotaFiscalChave> chavesNFe) {
        this.chavesNFe = chavesNFe;
    }

    // log4j returns the same Logger for Venda.class and for its class name. So this logger and the
    // logger field below share one level.
    static Logger log = org.apache.log4j.Logger.getLogger(Venda.class.getName()); 
        
	public boolean CLIENTE_CONTA_VENCIDA = false;
	public boolean CLIENTE_LIMENTE_EXCEDIDO = false;

    private static Logger logger = Logger.getLogger(Venda.class);

	// JPA needs this public no-arg constructor and calls it whenever it loads a row. So every
	// loaded Venda gets the default totalization chain below and runs the setLevel call again.
	public Venda() {
            // The nesting fixes the order of the links. OperacaoComAcrescimoDesconto is outermost
            // and OperacaoComDescontoSemAcrescimo is innermost, and it receives null.
            this.operacaoDesconto = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(new OperacaoComDescontoSemAcrescimo(null)));
            // Every construction sets the shared class logger to INFO. This overrides whatever
            // level the log4j configuration gave it.
            log.setLevel(Level.INFO);
    }
    
    // Leaves the logger level as configured. The caller supplies the totalization, and a null
    // argument leaves operacaoDesconto null.
    public Venda(TotalizaOperacao totalizarOperacao){
        this.operacaoDesconto = totalizarOperacao;
    }
    
    // Must equal the name in @NamedQueries above. A mismatch only fails when the query is created
    // at run time.
    public static String Q_BUSCAR_VENDA_FORMA_PAGAMENTO_CAIXA = "Venda.findByformaPagamentoIdcaixa";
    public static String Q_VERIFICA_MESA_COMANDA = "Venda.findByMesaComanda";
    // Changing this breaks deserialization of instances serialized with the current value.
    private static final long serialVersionUID = 1L;

    private TotalizaOperacao operacaoDesconto;
    // The towel table binding reads this field annotation to format id. The JPA mapping for id is
    // on getId.
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private Integer idVendaOnline;
    private Boolean vendaOnline = Boolean.FALSE;
    private LocalDateTime dataEnvioVendaOnline;
    private String vendaOnlineUrl;

    // With allocationSize 1 each insert takes its id straight from seq_venda, one sequence call
    // per row. This setting has to agree with the increment defined on that sequence.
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

    // Field defaults such as FALSE apply only to newly built objects. Loading a row whose column
    // is NULL calls the setter with null, so callers of this and the other Boolean getters must
    // handle null.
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
    
    private Mesa mesaCliente;
    
    private String nomeCliente;
    private OrdemServico ordemServico;
    // Defaults to the construction time. When loaded, the stored date replaces it.
    private Date dtVenda = new Date();
    private Date dataFechamento;
    private String descricao;
    private String observacaoTaxaGarcom;
    private String observacao;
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
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;
    
    private ELocalVenda localVenda = ELocalVenda.PDV;
    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;
    private String mesa = "0";
    
    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();
    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();
    private List<VendaProdutoComodato> comodatos = new ArrayList<>();

    private List<ContaReceber> contasReceber = new ArrayList<>();
    
    @Transient
    public List<VendaProdutoRemovido> getItensRemovidos() {
        return itensRemovidos;
    }

    public void setItensRemovidos(List<VendaProdutoRemovido> itensRemovidos) {
        this.itensRemovidos = itensRemovidos;
    }

    
    // Returns a new list sorted by due date, earliest first, so editing it does not change
    // contasReceber. An empty contasReceber gives an empty list. A ContaReceber with a null
    // dataVencimento makes the sort throw NullPointerException.
    @Transient
    public List<ContaReceber> getContasReceberOrdenada() {
        return contasReceber.stream().sorted(Comparator.comparing(ContaReceber::getDataVencimento)).collect(Collectors.toList());
    }

    // derived from contasReceber; the given list is ignored
    public void setContasReceberOrdenada(List<ContaReceber> contasReceberOrdenada) {
        
    }

    private List<NotaFiscal> notaFiscais = new ArrayList<>();
    
    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();
    
    private List<Cheque> cheques = new ArrayList<>();
    
    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();
    
    private List<CreditoCliente> creditoClientes = new ArrayList<>();
    private boolean selecionado;
    private Boolean originadaDeOrcamento = Boolean.FALSE;
    
    // These three counters start at one, while the monetary totals start at zero.
    private BigDecimal quantidadeItens = BigDecimal.ONE;
    
    private BigDecimal quantidadeVendida = BigDecimal.ONE;
    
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
    private FreteNotaFiscal freteVenda = FreteNotaFiscal.SEM_OCORRENCIA;
    private Boolean informarDataHoraEntradaSaida = Boolean.TRUE;
    private Transportadora transportadora;
    private BigDecimal valorCalculoICMS = BigDecimal.ZERO;
    private BigDecimal valorDoICMS = BigDecimal.ZERO;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private Boolean informarTributosIBPT = Boolean.TRUE;
    
    private List<VendaVolume> volumes = new ArrayList<>();
    
    private List<VendaProduto> servicos = new ArrayList<>();
    private List<VendaProduto> produtos = new ArrayList<>();

    private Boolean destacarIcmsST = Boolean.FALSE; 
    private String vBCST;
    private String vST;
    private String vNF;

    private boolean informarPorcentagemPagamentoItem = true;
    
    private Boolean cobradoCouvert = Boolean.FALSE;
    private String taxaCouvertDescricao;
    private BigDecimal taxaCouvertValor = BigDecimal.ZERO;

    private Boolean cobradoEntrega = Boolean.FALSE;
    private String taxaEntregaDescricao;
    private BigDecimal taxaEntregaValor = BigDecimal.ZERO;

    private Integer vendaTaxaCouvertQuantidade = 0;
    
    private Boolean entregaImediata = Boolean.FALSE;
    
    // Evaluated at construction, so the default is the creation moment. This also holds for the
    // agendamento, boleto, fatura and vendedor dates further down. Mapped values loaded from a row
    // replace it.
    private LocalDateTime dataHoraConferencia = LocalDateTime.now();
    private Boolean vendedorInformado = Boolean.FALSE;
    
    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;
    
    private Boolean modoDeliver = Boolean.FALSE;
    private Boolean deliveryImpresso = Boolean.FALSE;
     private Boolean fechadaVendaComanda = Boolean.FALSE;
    private Boolean  liberarAdicionarItem = Boolean.FALSE;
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
    
    @Transient
    public boolean isAplicadoDescontoPdv() {
        return aplicadoDescontoPdv;
    }

    public void setAplicadoDescontoPdv(boolean aplicadoDescontoPdv) {
        this.aplicadoDescontoPdv = aplicadoDescontoPdv;
    }

    private LocalDate dataPrimeiroVencimentoBoleto = LocalDate.now();

    private LocalDate dataVencimentoFaturaUnica = LocalDate.now();
    private Boolean geradoFaturaUnica = false;
    
    // Not persisted. It converts dataVencimentoFaturaUnica on every call, so it returns the
    // creation day unless that field is changed.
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
    private String identificadorCobranca;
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
    // Starts TRUE, so a new sale reads as confirmed until set otherwise. idEstacaoTef starts at 0.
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
}
