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

@Entity
@Table(name = "venda")
@NamedQueries({
    @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v")
    , @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id")
    , @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda")
    , @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto")
    , @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento")
    , @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal")
    , @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda")
    , @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")})
public class Venda implements Serializable, EfetuaPagamento {

    // The logger is static, so it is shared across instances and excluded from serialization.
    private static final Logger log = LoggerFactory.getLogger(Venda.class);

    private Boolean existeNFe = false;
    // Starts empty, not null, so callers can add keys without a null check.
    private List<NotaFiscalChave> chavesNFe = new ArrayList<>();

    public boolean CLIENTE_CONTA_VENCIDA = false;
    public boolean CLIENTE_LIMENTE_EXCEDIDO = false;

    // This value must change when the serialized form changes incompatibly, or older streams will
    // still deserialize into the new shape.
    private static final long serialVersionUID = 1L;
    // This is the totalization strategy chosen at construction. The no-arg constructor builds the
    // default chain, and the other constructor takes a caller's strategy.
    private TotalizaOperacao operacaoDesconto;

    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    private Integer idVendaOnline;

    // Boolean flags in this class start as explicit FALSE or TRUE, so a new sale never reports an
    // unknown state.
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

    // Monetary fields start at BigDecimal.ZERO so arithmetic on a fresh sale needs no null checks.
    // Compare them with compareTo, since equals also compares scale (0 vs 0.00).
    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorComDescontosAcrecimos = BigDecimal.ZERO;

    private BigDecimal valorAcrescimento = BigDecimal.ZERO;

    private BigDecimal totalValorPagamentoGarcom = BigDecimal.ZERO;

    @Resolvable(formatter = MoedaFormatter.class)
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

    private BigDecimal valorCreditoCliente = BigDecimal.ZERO;

    private BigDecimal trocoVenda = BigDecimal.ZERO;

    private BigDecimal valorDinheiroRecebido = BigDecimal.ZERO;

    private Integer pontosClienteVenda;

    private Caixa caixa;

    private Usuario usuario;

    private Usuario usuarioVerificadorItemEntrega;

    private Boolean verificadoItensEntrega = Boolean.FALSE;

    private Cliente cliente;

    private ClienteVenda clienteVenda;

    // A new sale starts ABERTA. findByEstado binds the parameter named estadoVenda, not estado.
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    private ETipoVenda tipoVenda = ETipoVenda.AVISTA;


    // The table is held as text, and "0" is the default when no table is chosen.
    private String mesa = "0";

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<>();

    private List<VendaPagamentoParcial> pagamentoParciais = new ArrayList<>();

    private List<VendaProduto> vendaProdutoList = new ArrayList<>();

    private List<VendaProdutoRemovido> itensRemovidos = new ArrayList<>();

    private List<VendaProdutoComodato> comodatos = new ArrayList<>();

    private List<ContaReceber> contasReceber = new ArrayList<>();

    private List<VendaPagamentoProdutoMesa> pagamentosProdutosMesa = new ArrayList<>();

    private List<VendaJustificativaCancelamento> justificativasCancelamento = new ArrayList<>();

    private boolean selecionado;

    private Boolean originadaDeOrcamento = Boolean.FALSE;

    // Both quantities start at one, not zero, on a new sale.
    private BigDecimal quantidadeItens = BigDecimal.ONE;

    private BigDecimal quantidadeVendida = BigDecimal.ONE;

    // This total starts at one, not zero, on a new sale.
    private BigDecimal totalPagamentosParciais = BigDecimal.ONE;

    private Boolean editarOrcamento = Boolean.FALSE;

    private Boolean vendaEntrada = Boolean.FALSE;

    private Boolean vendaExterna = Boolean.FALSE;

    private Boolean vendaExternaFinalizada = Boolean.FALSE;

    private Boolean vendaExternaConfirmada = Boolean.FALSE;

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

    // Time defaults such as this one are captured when the object is constructed, not when it is
    // saved. For a loaded entity, the persisted value replaces them.
    private LocalDateTime dataHoraConferencia = LocalDateTime.now();

    private Boolean vendedorInformado = Boolean.FALSE;

    private BigDecimal valorTotalTaxaPagamento = BigDecimal.ZERO;

    private Boolean modoDeliver = Boolean.FALSE;

    private Boolean deliveryImpresso = Boolean.FALSE;

    private Boolean fechadaVendaComanda = Boolean.FALSE;

    private Boolean liberarAdicionarItem = Boolean.FALSE;

    private Boolean liberarRemoverItem = Boolean.FALSE;

    private Integer numeroDelivery = 0;

    private Boolean imprimirNoDeliveryNaCozinha = Boolean.FALSE;

    private Boolean vendaAgendada = Boolean.FALSE;

    // Both the agenda date and time default to the moment of construction, so an unedited
    // scheduled sale points at its own creation time.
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

    // Defaults to the construction date. Boleto due dates must be set explicitly to be later than
    // that.
    private LocalDate dataPrimeiroVencimentoBoleto = LocalDate.now();

    private LocalDate dataVencimentoFaturaUnica = LocalDate.now();

    private Boolean geradoFaturaUnica = false;

    private Date vencimentoFaturaUnica;

    private String identificadorCobranca;

    private Boolean alteradoVendedor = Boolean.FALSE;

    private LocalDateTime dataAlteracaoVendedor = LocalDateTime.now();

    private String nomeUsuarioAlteracaoVendedor;

    private String identificador;

    private Long idEstacaoTef = 0L;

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

    private boolean registradoContaReceber = false;

    private VendaFechamento vendaFechamento;

    private boolean importadaSmartPos;

    private boolean geradaNFCeNFe;
    // Formatters given in @Resolvable control how the value is rendered where the field is
    // resolved for display. They have no effect on persistence.
    @Resolvable(formatter = IntegerFormatter.class)
    private int quantidadeGeradaNFCeNFE;

    @Resolvable(formatter = IntegerFormatter.class)
    private int senhaEditarOrcamento;

    private boolean podeEditarOrcamento;

    private Long idvendedor;
    private String nomeVendedor;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal comissaoVendedor = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal valorComissaoVendedor = BigDecimal.ZERO;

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
    // A new service order starts as CRIADA.
    private OsEstado osEstado = OsEstado.CRIADA;

    private Date dataEntradaOSDate;

    private Date dataSaidaOSDate;

    private boolean notificado_fechada_whatsapp;
    private boolean notificado_cancelada_whatsapp;
    private boolean notificado_orcamento_whatsapp;

    // JPA also calls this no-arg constructor when loading rows. So every loaded Venda gets this
    // default chain, and the field defaults below apply until the loaded values overwrite them.
    public Venda() {
        // The totalization strategies are nested: acrescimo-with-desconto wraps
        // acrescimo-without-desconto, which wraps desconto-without-acrescimo. The innermost one is
        // built with null as its successor, so the nesting order is part of how totals are
        // computed.
        operacaoDesconto = new OperacaoComAcrescimoDesconto(
                new OperacaoComAcrescimoSemDesconto(
                        new OperacaoComDescontoSemAcrescimo(null)));
    }

    // Stores the given strategy as is. No default chain is built, and the argument is not checked
    // for null.
    public Venda(TotalizaOperacao operacaoDesconto) {
        this.operacaoDesconto = operacaoDesconto;
    }

    // Mapping annotations sit on getters, so JPA uses property access for this entity. Any new
    // getter/setter pair becomes a persisted column unless it is marked @Transient, and
    // annotations on fields are not read for mapping.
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

    // The property is a primitive boolean, so a new sale starts as not notified. The column needs
    // a non-null value for loading.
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

    // The entry date is recomputed from osDataAprovado on every call and is not persisted. To
    // change it, set osDataAprovado.
    @Transient
    public Date getDataEntradaOSDate() {
        return DataUtil.asDate(osDataAprovado);
    }

    // The argument is discarded, so the value read back always follows osDataAprovado.
    public void setDataEntradaOSDate(Date dataEntradaOSDate) {
    }

    // The exit date is recomputed from osDataFinalizado on every call and is not persisted.
    @Transient
    public Date getDataSaidaOSDate() {
        return DataUtil.asDate(osDataFinalizado);
    }

    // The argument is discarded, so the value read back always follows osDataFinalizado.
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

    // Stored by constant name. Renaming an OsEstado constant leaves existing rows unreadable,
    // while reordering the constants is harmless.
    @Enumerated(EnumType.STRING)
    @Column(name = "os_estado")
    public OsEstado getOsEstado() {
        return osEstado;
    }

    public void setOsEstado(OsEstado osEstado) {
        this.osEstado = osEstado;
    }

    // The field is a primitive int, so a new sale starts at 0. A NULL in this column cannot be
    // loaded into it.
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

    // A primitive int that starts at 0 on a new sale, like the other primitive counters here.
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

    // The Boolean property wraps a primitive field, so the getter never returns null. The mapped
    // column follows the getter's Boolean type.
    @Column(name = "scanntech_erro_400")
    public Boolean getScanntech_erro_400() {
        return scanntech_erro_400;
    }

    // The argument must not be null, because it is unboxed into the primitive field and null
    // throws NullPointerException.
    public void setScanntech_erro_400(Boolean scanntech_erro_400) {
        this.scanntech_erro_400 = scanntech_erro_400;
    }
}
