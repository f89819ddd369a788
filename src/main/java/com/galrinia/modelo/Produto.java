/*
 * Maps one row of the produto table as a JPA entity whose annotations sit on the getters, so
 * Hibernate reads and writes each mapped column through those getters, and any getter that
 * substitutes a default or recomputes a value decides what a flush stores. Beside the scalar
 * columns it owns child collections (suppliers, stock grades, lots, sizes, price tables, add-ons,
 * vehicles, sale units) that add and remove helpers keep free of duplicates by a key, and the
 * contabilizar methods sum grades, lots or vehicles into the shared ProdutoEstoque. Other methods
 * derive values from the same state: stock totals and profit, sale price from cost times a rate,
 * SPED H010/H020 and Sintegra 75 inventory records, and a DTO for the mobile order integration.
 * Creation helpers fill a product from an incoming NF-e item or from another product, copying
 * classification and tax codes from a template and giving it a fresh zeroed stock.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH005;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH010;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH020;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import coffeepot.br.sintegra.registros.Registro75;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.integracao.pedidomobile.dto.Preco;
import com.galrinia.integracao.pedidomobile.dto.ProdutoDTO;
import com.galrinia.repositorio.ProdutoEstoqueGradeRepository;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.UtilEfd;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.AttributeOverrides;
import javax.persistence.AttributeOverride;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import com.galrinia.enumerador.TipoItemEFD;
import java.util.Optional;

@Entity
@Table(name = "produto")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Produto implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * JPA builds loaded rows through this constructor: the field initializers run first and are
     * then overwritten by the column values, nulls included, so a default declared below only
     * survives on objects created in code.
     */
    public Produto() {
    }

    /**
     * Only the description and sale price are set; produtoEstoque stays null until
     * criarEstoqueZerado, zerarEstoque or a creation helper assigns one, and stock methods such as
     * calcularValoresProduto, totalEstoque or the contabilizar methods dereference it.
     */
    public Produto(String descricao, BigDecimal precoVenda) {
        this.descricao = descricao;
        this.precoVenda = precoVenda;
    }

    /**
     * Null until the seq_produto sequence assigns it on persist; equals, hashCode, getDescricaoId,
     * montarSku, montarCodigoEtiqueta and the Sintegra and H010 builders all read this raw value,
     * so their results change once the product is saved.
     */
    private Long id;
    private Integer idVendaOnline;
    /**
     * Initializers give new objects non-null flags, but a loaded row replaces them with its column
     * values, so a null column comes back as null from the many getters that return the field
     * unchanged, and unboxing such a result then throws.
     */
    private Boolean venderOnline = Boolean.FALSE;
    private Boolean acougueReclassificacao = Boolean.FALSE;
    private BigDecimal mediaPesoPeca = BigDecimal.ZERO;
    private LocalDateTime dataEnvioVendaOnline;
    /**
     * A zero online price means none is set: getPrecoOnline then answers with precoVenda, and
     * precoOnlinePromocao follows the same rule in its own getter.
     */
    private BigDecimal precoOnline = BigDecimal.ZERO;
    private BigDecimal precoOnlinePromocao = BigDecimal.ZERO;
    /**
     * Zero is only the starting value: the getters of altura, largura and profundidade report
     * anything null, zero or negative as 0.010, and because Hibernate reads through them, a flush
     * stores 0.010 instead of the zero.
     */
    private BigDecimal altura = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    private BigDecimal profundidade = BigDecimal.ZERO;
    private Boolean usado = Boolean.FALSE;
    private String descricaoCompletaVendaOnline;
    private String vendaOnlineUrl;
    private ProdutoCategoria produtoCategoria;
    private ProdutoLocalizacao produtoLocalizacao;
    private ProdutoMarca produtoMarca;
    private ProdutoDepartamento produtoDepartamento;
    private VendaProdutoAdicionalGrupo produtoAdicionalGrupo;
    private ProdutoFamilia familia;
    private ProdutoGrupo grupo;
    private ProdutoSubGrupo subgrupo;
    private ProdutoEstoque produtoEstoque;
    /**
     * Defaults for new objects; the getters also turn a null column into PRODUTO and SIMPLES,
     * while composto() tests the raw tipoProduto field instead of the getter.
     */
    private ETipoItem tipoItem = ETipoItem.PRODUTO;
    private ETipoProduto tipoProduto = ETipoProduto.SIMPLES;
    private String codigo;
    private String descricao;
    /**
     * Raw image bytes; the getter hands out this same array, so writing into the returned array
     * changes the product's photo in place.
     */
    private byte[] foto;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoVenda = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoCusto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoAtacado = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoFiscal = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoFiscalCusto = BigDecimal.ZERO;
    private String nomeReferencia;
    private BigDecimal margemLucro = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagemPadrao = BigDecimal.ZERO;
    /**
     * Declared without initializers, so a new product holds null in these five flags until they
     * are set; of them, only getConverterUnidade replaces null (with FALSE) when read.
     */
    private Boolean converterUnidade;
    private Boolean ativarPrecoDesconto;
    private Boolean ativarPrecoCredito;
    private Boolean ativarValidarPrecoDesconto = Boolean.FALSE;
    private Boolean informarUnidadeDaVenda = Boolean.FALSE;
    private Boolean informarQuantidadePersonalizada = Boolean.FALSE;
    private Boolean produtoPesavel;
    private BigDecimal taraEmbalagem = BigDecimal.ZERO;
    private Boolean emitirSaidaFiscal;
    private String cest;
    /**
     * These flags are public fields as well as mapped getters, so other code may assign them
     * directly without the setter; the getters return whatever was assigned, and that is what a
     * flush writes.
     */
    public Boolean permitirAdicionais = Boolean.FALSE;
    public Boolean deferido = Boolean.FALSE;
    public Boolean dividirQuantidadeEntrada = Boolean.FALSE;
    public Boolean exibirAdicionalSaborPizza = Boolean.FALSE;
    public Boolean imprimirPedido = Boolean.FALSE;
    public Boolean imprimirNaCozinha = Boolean.FALSE;
    public Boolean imprimirNoBar = Boolean.FALSE;
    public Boolean imprimirNoDelivery = Boolean.FALSE;
    /**
     * Both factors start at ONE, which leaves a quantity unchanged when multiplied or divided by
     * it; clonar and the NF-e helpers put fatorConversao back to ONE.
     */
    private BigDecimal fatorDivisao = BigDecimal.ONE;
    private BigDecimal fatorConversao = BigDecimal.ONE;
    private BigDecimal precoVendaDesconto = BigDecimal.ZERO;
    private BigDecimal precoVendaCredito = BigDecimal.ZERO;
    private BigDecimal valorMinimoVenda = BigDecimal.ZERO;
    private EUnidadeMedida unidade;
    private EUnidadeMedida unidadeVenda;
    
    /**
     * New products start as EAN-13, yet getTipoCodigo answers barCODE128 when a loaded row has a
     * null tipo_codigo, so the default depends on where the object came from; clonar forces
     * barEAN13 again.
     */
    private TipoCodBarra tipoCodigo = TipoCodBarra.barEAN13;
    /**
     * Unlike tipoCodigo, tipoZapi has no null fallback in its getter, so a null column reads as
     * null.
     */
    private TipoPromocaoZapi tipoZapi = TipoPromocaoZapi.BRONZE;
    
    private Boolean ativo = Boolean.TRUE;
    /**
     * ncmProduto is a lazily loaded link to an NCM row, while ncm is a separate text column; the
     * NF-e helpers copy ncmProduto from the template but take ncm from the document, so the two
     * may disagree.
     */
    private NCM ncmProduto;
    private String ncm;
    /**
     * Each CFOP has a second column for the OutraUf case; clonar and both NF-e helpers copy these
     * from the template product instead of deriving them.
     */
    private String cfopVenda;
    private String cfopVendaOutraUf;
    private String cfopSaida;
    private String cfopSaidaOutraUf;
    private String cfopDevolucao;
    private String cfopDevolucaoOutraUf;
    private String cfopRecebimento;
    private String cfopRecebimentoOutraUf;
    private String cfopNFCe;
    /**
     * Origin codes are plain strings; origemICMSSaida and origemICMSEntrada fill them from an
     * OrigemProduto's code.
     */
    private String origemProdutoSaida;
    private String origemprodutoEntrada;
    /**
     * Tax situation codes kept as strings, filled from the matching ICMS, COFINS, PIS or IPI
     * object's code by the methods named after each field, and copied from the template by the
     * creation helpers.
     */
    private String icmsSaida;
    private String icmsEntrada;
    private String cofinsSaida;
    private String cofinsEntrada;
    private String pisSaida;
    private String pisEntrada;
    private String ipiSaida;
    private String ipiEntrada;
    private String observacao;
    private String codigoANP;
    private String descricaoANP;
    private String informcaoAdicionalFiscal;
    private Boolean itemProducao;
    /**
     * The *Lancar tax objects are transient holders for the current screen or import; they are
     * never stored, and setting them does not update the code strings above.
     */
    private ICMS icmsLancar;
    /**
     * Public fields again, with defaults of FALSE; the mapped getters return them unchanged.
     */
    public Boolean icmsST = Boolean.FALSE;
    public Boolean icmsNFeST = Boolean.FALSE;
    public Boolean monofasico = Boolean.FALSE;
    private IPI ipiLancar;
    private COFINS cofinsLancar;
    private PIS pisLancar;
  
    /**
     * These two flags make getPrecoVenda recompute the sale price from precoCusto on every read;
     * the per-product rate flag is checked first, so with both on the category rate is ignored.
     */
    private Boolean habilitarCalculoPrecoVendaComTaxa = Boolean.FALSE;
    private Boolean habilitarCalculoTaxaCategoria = Boolean.FALSE;
    private Boolean habilitarCalculoPrecoCustoBaseadoEmOuro = Boolean.FALSE;
    private Boolean ativarPromocao = Boolean.FALSE;
    
    /**
     * Linked promotion row, joined through idproduto_promocao; ativarPromocao is a separate flag
     * and is not derived from whether this link is set.
     */
    private ProdutoPromocao produtoPromocao;
   
    /**
     * Stored in column adicionais_gratis; the Integer zero default is built through the String
     * constructor.
     */
    private Integer quantidadeAdicionais = new Integer("0");
    private Boolean promocaoSemana = Boolean.FALSE;
    private Boolean validarValorAcrescimoComLimiteCategoria = Boolean.FALSE;
    private Boolean validarValorDescontoComLimiteCategoria = Boolean.FALSE;
    /**
     * Read by calcularPrecoCustoBaseadoNoOuro, which multiplies it by a gram price passed in by
     * the caller.
     */
    private BigDecimal quantidadeGramasOuro = BigDecimal.ZERO;
    private BigDecimal taxaCalculoPrecoVenda = BigDecimal.ZERO;
    /**
     * Both timestamps are taken when the object is built; loaded rows overwrite them, and clonar
     * and the creation helpers set them again to the current time.
     */
    private LocalDateTime dataCadastro = LocalDateTime.now();
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    /**
     * Transient item of an incoming NF-e; criarProdutoDeNFeEntrada and
     * criarProdutoDeNFeEntradaSemDb read its unit value, name, unit, CEST and NCM, so it must be
     * set before either is called.
     */
    private TNFe.InfNFe.Det.Prod produtoNFeEntrada;
    /**
     * Collections start as empty lists so the add and remove helpers work on unsaved products;
     * Hibernate replaces them with its own list types when a product is loaded.
     */
    private List<VendaPagamentoProdutoMesaItem> pagamentoProdutoMesaItens = new ArrayList<>();
    private List<ProdutoComposicao> produtoComposicoes = new ArrayList<>();
    private List<ProducaoProduto> produtoProducoes = new ArrayList<>();
    private List<RecebimentoProdutoFornecedor> recebimentosProdutosFornecedores = new ArrayList<>();
    /**
     * Transient and without a default, so it stays null until a caller sets it.
     */
    private BigDecimal percentualLucro;
    /**
     * Filled by calcularValoresProduto and read by calculaLucroVenda; all three derived values are
     * transient and recomputed on demand.
     */
    private BigDecimal totalEstoqueProdutoVenda = BigDecimal.ZERO;
    private BigDecimal totalEstoqueProdutoCusto = BigDecimal.ZERO;
    private BigDecimal precoAnterior = BigDecimal.ZERO;
    private BigDecimal valorLucroVenda = BigDecimal.ZERO;
    /**
     * Rates stored with five decimal places; the H020 builders round alicotaICMSSaida half-down to
     * two places for the ICMS value field.
     */
    private BigDecimal alicotaICMSSaida = BigDecimal.ZERO;
    private BigDecimal alicotaDifSaida = BigDecimal.ZERO;
    private BigDecimal alicotaFCBSaida = BigDecimal.ZERO;
    private Boolean exbirFCBSaida = Boolean.FALSE;
    private BigDecimal alicotaICMSEntrada = BigDecimal.ZERO;
    private BigDecimal alicotaIPISaida = BigDecimal.ZERO;
    private BigDecimal alicotaIPIEntrada = BigDecimal.ZERO;
    private BigDecimal alicotaPISSaida = BigDecimal.ZERO;
    private BigDecimal alicotaCOFINSEntrada = BigDecimal.ZERO;
    private BigDecimal quantidadePersonalizada = BigDecimal.ZERO;
    private Boolean conferirPesoPDV = Boolean.FALSE;
    /**
     * Transient selection mark for lists on screen; a primitive, so it reads false by default.
     */
    private boolean selecionado;
    private Boolean exportarBuscaPreco = Boolean.FALSE;
    private Boolean estoqueComGrade = Boolean.FALSE;
    private Boolean controlarEstoqueComLote = Boolean.FALSE;
    private Boolean informarTamanhoDuranteVenda = Boolean.FALSE;
    private List<ProdutoMovimentacao> movimentacoes = new ArrayList<>();
    private List<ObraMaterial> obraMateriais = new ArrayList<>();
    private List<PromocaoSemanaProduto> promocoesSemanais = new ArrayList<>();
    /**
     * grades and lotes hold per-grade and per-lot stock; contabilizarEstoqueDeGrade and
     * contabilizarEstoqueDeLote overwrite both produtoEstoque figures with their sums.
     */
    private List<ProdutoEstoqueGrade> grades = new ArrayList<>();
    private List<ProdutoTamanho> tamanhos = new ArrayList<>();
    private List<ProdutoProdutoTabelaDePreco> tabelaPrecos = new ArrayList<>();
    private List<ProdutoEstoqueLote> lotes = new ArrayList<>();
    private List<ProdutoInformacaoNutricional> informacoesNutricionais = new ArrayList<>();
    /**
     * The report getters build their lists from grades and lotes on each call and do not read
     * these two fields, and their setters discard whatever is passed.
     */
    private List<ProdutoEstoqueGrade> gradesRelatorio = new ArrayList<>();
    private List<ProdutoVeiculo> veiculos = new ArrayList<>();
    private List<ProdutoEstoqueLote> lotesRelatorio = new ArrayList<>();
    private List<ProdutoFornecedor> fornecedores = new ArrayList<>();
    /**
     * Sale units, each with a multiplier; adicionarUnidadeProdutoVenda keeps at most one entry per
     * EUnidadeMedida and calcularQuantidadeConformeUnidade reads the multiplier.
     */
    private List<UnidadeProdutoVenda> unidades = new ArrayList<>();
    /**
     * Add-ons; getAdicinais sorts this list in place by add-on name on every read.
     */
    private List<ProdutoVendaProdutoAdicional> adicinais = new ArrayList<>();
    private Boolean ativarSincronizacao = Boolean.FALSE;
    /**
     * Defaults to construction time, so a new product reads as synchronised at the moment it was
     * created until a caller sets otherwise.
     */
    private LocalDateTime dataUltimaSincronizacao = LocalDateTime.now();
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private String descricaoId;
    private Boolean itemComInformacaoExtra = Boolean.FALSE;
    private Boolean permitirAlterarPrecoAbaixoValorMinimo = Boolean.FALSE;
    private Boolean produtoComSituacaoTributaria = Boolean.FALSE;
    private List<ProdutoInformacaoExtra> informacoesExtra = new ArrayList<>();
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private String enderecoFotoDiretorio;
    private BigDecimal quantidadeDesconto = BigDecimal.ZERO;
    private BigDecimal precoUnidadeQuantidadeDesconto = BigDecimal.ZERO;
    private String ultimaCompraFornecedor;
    private LocalDateTime ultimaCompraData = LocalDateTime.now();
    private Boolean imprimirFichaSeparada = Boolean.FALSE;
    private Boolean informarObservacaoNaVendaPdvLanchonete = Boolean.FALSE;
    private Boolean exibirNoMobile = Boolean.FALSE;
    /**
     * Not read by the class: getProdutoFoto builds a new ProdutoFoto from this product on each
     * call and setProdutoFoto does nothing.
     */
    private ProdutoFoto produtoFoto;
    
     //BALANÇA EBALANÇA
    private Boolean etiquetaBalancaPorUnidade = Boolean.FALSE;
    private Boolean etiquetaBalancaImprimirDataValidade = Boolean.FALSE;
    private Boolean etiquetaBalancaImprimirDataEmbalagem = Boolean.FALSE;
    private Boolean informarTotalNoLancamentoDaVenda = Boolean.FALSE;
    /**
     * Integer zero by default, created through the String constructor; the getter returns it
     * unchanged.
     */
    private Integer etiquetaBalancaDiasValidade = new Integer("0");
    private Boolean itemComReducaoIcmsBaseDeCalculo = Boolean.FALSE;
    /**
     * ICMS settings kept as text; of these four, only getIcmsPmvaSt replaces null, storing "0.00"
     * in the field.
     */
    private String icmsModalidade;
    private String icmsPmvaSt;
    private String icmsReducaoBcPorcentagem;
    private String icmsReducaoBcPorcentagemImposto;
    /**
     * Unlike most flags here, these two start as TRUE.
     */
    private Boolean limitarAdicionais = Boolean.TRUE;
    private Boolean indEscala_Opc = Boolean.TRUE;
    private String CNPJFab_Opc;
    private String cBenef_Opc;
    
    private Boolean calcularTotalPorMoeda = Boolean.FALSE;
    
    /**
     * Label price settings; the etiqueta values are stored apart from precoVenda and
     * precoVendaCredito and are not derived from them in this class.
     */
    private Boolean etiquetaPrecoAvista = Boolean.FALSE;
    private Boolean etiquetaPrecoCredito = Boolean.FALSE;
    private BigDecimal etiquetaValorPrecoAvista = BigDecimal.ZERO;
    private BigDecimal etiquetaValorPrecoCredito = BigDecimal.ZERO;
    private String tituloEtiquetaPrecoAvista;
    private String tituloEtiquetaPrecoCredito;
    /**
     * Starts as today's date; it and the three stock figures below are stored as given, and
     * nothing in this class computes them.
     */
    private LocalDate dataUltimoBancado = LocalDate.now();
    private BigDecimal estoqueAtualUltimoBalanco = BigDecimal.ZERO;
    private BigDecimal estoqueLancadoUltimoBalanco = BigDecimal.ZERO;
    private BigDecimal estoqueDiferenteUltimoBalanco = BigDecimal.ZERO;
    private Boolean gerarComodatoDeVenda = Boolean.FALSE;
    /**
     * Long zero by default; stored in dias_comodato_venda.
     */
    private Long diasComodatoDeVenda = 0L;
    private Boolean pagarPorcentagem = Boolean.FALSE;
    private Boolean pagarValor = Boolean.FALSE;
    private Boolean exibirGrupoCombNfe = Boolean.FALSE;    
    private String combEncerranteBico;
    private String combEncerranteBomba;
    private String combEncerranteTanque;
    /**
     * Running counter advanced by atualizarEncerrante, taken back by atualizarEncerranteDevolucao
     * and copied onto sale items by preencherEncerrante.
     */
    private BigDecimal combEncerranteValorEncerranteAtual = BigDecimal.ZERO;
    /**
     * The pricing tax value, mapped through getImpostoPrecificacao and unrelated to the embedded
     * prodImposto that getImposto returns.
     */
    private BigDecimal imposto = BigDecimal.ZERO;
    /**
     * Embedded tax view whose columns are all read-only, so it shows the row as last loaded, not
     * changes made since through this class's own setters.
     */
    private ProdImposto prodImposto = new ProdImposto();
    private PostoTanque postoTanque;
    /**
     * Plain false literal, autoboxed to Boolean.FALSE.
     */
    private Boolean exibirTelaAcessoRapido = false;
    private Boolean perguntarOndeImprimirPdvCozinha = Boolean.FALSE;
    private Boolean itemCnh = Boolean.FALSE;
    private Boolean itemVeiculo = Boolean.FALSE;
    private Boolean produtoVeiculo = Boolean.FALSE;
    /**
     * Flags and dates of the external product-information lookup; both dates start at construction
     * time.
     */
    private Boolean consultarInformacaoCosmoAPI = Boolean.FALSE;
    private LocalDate dataUltimaConsultaCosmoAPI = LocalDate.now();
    private Boolean consultadoNoCosmoAutomatico = Boolean.FALSE;
    private LocalDateTime dataUltimaConsultaCosmoAPIOrdem = LocalDateTime.now();
    /**
     * ST settings stored as text; their getters write "3" or "0.00" into the field the first time
     * they find null.
     */
    private String modBCST;
    private String pMVAST;
    private String pICMSST;
    private String pCredSN;
    private String pRedBCST;
    private Boolean calcularArea = Boolean.FALSE;
    private Boolean informarValorUnidade = Boolean.FALSE;
    /**
     * Linked unit row, joined through idproduto_unidade.
     */
    private ProdutoUnidade produtoUnidade;
    //Estoque de medicamentos;Legislação Anvisa
    private Boolean medicamento = Boolean.FALSE;
    private String cProdANVISA;
    private String xMotivoIsencao_Opc;
    /**
     * Decimal with ten places, zero by default.
     */
    private BigDecimal vPMC = BigDecimal.ZERO;
    private Boolean exibirPdvGourmet = Boolean.FALSE;
    /**
     * Display position in the gourmet screen, zero by default.
     */
    private Integer ordeGourmet = new Integer("0");
    private Boolean enviarZapiAutomatico = Boolean.FALSE;
    private Boolean enviarZapiHorario1 = Boolean.FALSE;
    private Boolean enviarZapiHorario2 = Boolean.FALSE;
    private Boolean enviarZapiHorario3 = Boolean.FALSE;
     private String descricaoZapi;
    private Boolean zapiValidarIntervaloDia = Boolean.FALSE;
    /**
     * The start and end of the day range default to 1 and 31; their getters return the fields
     * unchanged, so a loaded null stays null.
     */
    private Integer zapiValidarIntervaloDiaInicio = new Integer("1");
    private Integer zapiValidarIntervaloDiaFinal = new Integer("31");
    private Boolean sincPedidoMobile = Boolean.FALSE;
    private Boolean atualizadoPedidoMobile = Boolean.FALSE;
    private String posControleID;

    /**
     * allocationSize 1 makes Hibernate draw one sequence value per insert instead of reserving a
     * block, so ids follow the database sequence one by one.
     */
    @Id
    @SequenceGenerator(name = "seq_produto", sequenceName = "seq_produto", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
    
    @Column(name = "poscontrole_id")
    public String getPosControleID() {
        return posControleID;
    }

    public void setPosControleID(String posControleID) {
        this.posControleID = posControleID;
    }        

    @Column(name = "atualizado_pedido_mobile")
    public Boolean getAtualizadoPedidoMobile() {
        return atualizadoPedidoMobile;
    }

    public void setAtualizadoPedidoMobile(Boolean atualizadoPedidoMobile) {
        this.atualizadoPedidoMobile = atualizadoPedidoMobile;
    }
    
    

    @Column(name = "sinc_pedido_mobile")
    public Boolean getSincPedidoMobile() {
        return sincPedidoMobile;
    }

    public void setSincPedidoMobile(Boolean sincPedidoMobile) {
        this.sincPedidoMobile = sincPedidoMobile;
    }
    
    
    @Column(name = "enviar_zapi_automatico")
    public Boolean getEnviarZapiAutomatico() {
        return enviarZapiAutomatico;
    }

    public void setEnviarZapiAutomatico(Boolean enviarZapiAutomatico) {
        this.enviarZapiAutomatico = enviarZapiAutomatico;
    }

    @Column(name = "zapi_horario_validar_intervalo_dia")
    public Boolean getZapiValidarIntervaloDia() {
        return zapiValidarIntervaloDia;
    }

    public void setZapiValidarIntervaloDia(Boolean zapiValidarIntervaloDia) {
        this.zapiValidarIntervaloDia = zapiValidarIntervaloDia;
    }

    @Column(name = "zapi_horario_dia_inicio")
    public Integer getZapiValidarIntervaloDiaInicio() {
        return zapiValidarIntervaloDiaInicio;
    }

    public void setZapiValidarIntervaloDiaInicio(Integer zapiValidarIntervaloDiaInicio) {
        this.zapiValidarIntervaloDiaInicio = zapiValidarIntervaloDiaInicio;
    }

    @Column(name = "zapi_horario_dia_fim")
    public Integer getZapiValidarIntervaloDiaFinal() {
        return zapiValidarIntervaloDiaFinal;
    }

    public void setZapiValidarIntervaloDiaFinal(Integer zapiValidarIntervaloDiaFinal) {
        this.zapiValidarIntervaloDiaFinal = zapiValidarIntervaloDiaFinal;
    }
    
    

    @Column(name = "enviar_zapi_horario_1")
    public Boolean getEnviarZapiHorario1() {
        return enviarZapiHorario1;
    }

    public void setEnviarZapiHorario1(Boolean enviarZapiHorario1) {
        this.enviarZapiHorario1 = enviarZapiHorario1;
    }
    
    
    
    @Column(name = "enviar_zapi_horario_2")
    public Boolean getEnviarZapiHorario2() {
        return enviarZapiHorario2;
    }

    public void setEnviarZapiHorario2(Boolean enviarZapiHorario2) {
        this.enviarZapiHorario2 = enviarZapiHorario2;
    }
    
    
    @Column(name = "enviar_zapi_horario_3")
    public Boolean getEnviarZapiHorario3() {
        return enviarZapiHorario3;
    }

    public void setEnviarZapiHorario3(Boolean enviarZapiHorario3) {
        this.enviarZapiHorario3 = enviarZapiHorario3;
    }

      
    
    @Column(name = "descricao_zapi")
    public String getDescricaoZapi() {
        return descricaoZapi;
    }

    public void setDescricaoZapi(String descricaoZapi) {
        this.descricaoZapi = descricaoZapi;
    }
   
    
    @Column(name = "acougue_reclassificacao")
    public Boolean getAcougueReclassificacao() {
        return acougueReclassificacao;
    }

    public void setAcougueReclassificacao(Boolean acougueReclassificacao) {
        this.acougueReclassificacao = acougueReclassificacao;
    }

    @Column(name = "media_peso_peca", precision = 20, scale = 10)
    public BigDecimal getMediaPesoPeca() {
        return mediaPesoPeca;
    }

    public void setMediaPesoPeca(BigDecimal mediaPesoPeca) {
        this.mediaPesoPeca = mediaPesoPeca;
    }

    @Column(name = "orde_gourmet")
    public Integer getOrdeGourmet() {
        return ordeGourmet;
    }

    public void setOrdeGourmet(Integer ordeGourmet) {
        this.ordeGourmet = ordeGourmet;
    }

    @Column(name = "exibir_pdv_gourmet")
    public Boolean getExibirPdvGourmet() {
        return exibirPdvGourmet;
    }

    public void setExibirPdvGourmet(Boolean exibirPdvGourmet) {
        this.exibirPdvGourmet = exibirPdvGourmet;
    }

    /**
     * Maps null to false only in the returned value; the field stays null, though a flush stores
     * false because Hibernate reads the column through this getter.
     */
    @Column(name = "medicamento")
    public Boolean getMedicamento() {
        return medicamento == null ? false : medicamento;
    }

    public void setMedicamento(Boolean medicamento) {
        this.medicamento = medicamento;
    }

    @Column(name = "c_prod_anvisa")
    public String getcProdANVISA() {
        return cProdANVISA;
    }

    public void setcProdANVISA(String cProdANVISA) {
        this.cProdANVISA = cProdANVISA;
    }

    @Column(name = "x_motivo_isencao_opc")
    public String getxMotivoIsencao_Opc() {
        return xMotivoIsencao_Opc;
    }

    public void setxMotivoIsencao_Opc(String xMotivoIsencao_Opc) {
        this.xMotivoIsencao_Opc = xMotivoIsencao_Opc;
    }

    @Column(name = "v_p_m_c",precision = 20, scale = 10)
    public BigDecimal getvPMC() {
        return vPMC;
    }

    public void setvPMC(BigDecimal vPMC) {
        this.vPMC = vPMC;
    }

    @Column(name = "id_venda_online")
    public Integer getIdVendaOnline() {
        return idVendaOnline;
    }

    public void setIdVendaOnline(Integer idVendaOnline) {
        this.idVendaOnline = idVendaOnline;
    }

    @Column(name = "vender_online")
    public Boolean getVenderOnline() {
        return venderOnline;
    }

    public void setVenderOnline(Boolean venderOnline) {
        this.venderOnline = venderOnline;
    }

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
    }

    /**
     * getImpostoPrecificacao maps the imposto column; the getImposto name belongs to the embedded
     * ProdImposto below, so the two are easy to swap by mistake.
     */
    @Column(name = "imposto", precision = 20, scale = 5)
    public BigDecimal getImpostoPrecificacao() {
        return imposto;
    }

    public void setImpostoPrecificacao(BigDecimal imposto) {
        this.imposto = imposto;
    }

    /**
     * The tax settings as the NF-e code of the other part reads them. The columns that this class
     * maps itself (CFOP, CST, rates) are read here and written through their own properties.
     */
    @Embedded
    @AttributeOverrides({
        // Without insertable and updatable false, Hibernate would reject the mapping, because each
        // of these columns is also mapped by a getter of this class.
        @AttributeOverride(name = "cfopVenda", column = @Column(name = "cfop_venda", insertable = false, updatable = false)),
        @AttributeOverride(name = "cfopNFCe", column = @Column(name = "cfop_nfce", insertable = false, updatable = false)),
        @AttributeOverride(name = "icmsOrigem", column = @Column(name = "icms_origem_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "icmsCST", column = @Column(name = "icms_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "pRedBC", column = @Column(name = "icms_reducao_bc_porcentagem", insertable = false, updatable = false)),
        @AttributeOverride(name = "pICMS", column = @Column(name = "alicota_icms_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "modBC", column = @Column(name = "icms_modalidade", insertable = false, updatable = false)),
        @AttributeOverride(name = "pMVAST", column = @Column(name = "p_mvast", insertable = false, updatable = false)),
        @AttributeOverride(name = "pRedBCST", column = @Column(name = "pRedBCST", insertable = false, updatable = false)),
        @AttributeOverride(name = "modBCST", column = @Column(name = "modBCST", insertable = false, updatable = false)),
        @AttributeOverride(name = "pICMSST", column = @Column(name = "pICMSST", insertable = false, updatable = false)),
        @AttributeOverride(name = "pDif", column = @Column(name = "cst_alicota_dif", insertable = false, updatable = false)),
        @AttributeOverride(name = "ipiCST", column = @Column(name = "ipi_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "pIPI", column = @Column(name = "alicota_ipi_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "pPIS", column = @Column(name = "alicota_pis_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "pCOFINS", column = @Column(name = "alicota_cofins_saida", insertable = false, updatable = false)),
        @AttributeOverride(name = "infAdprod", column = @Column(name = "informacao_adicional_fiscal", insertable = false, updatable = false))
    })
    public ProdImposto getImposto() {
        return prodImposto;
    }

    public void setImposto(ProdImposto prodImposto) {
        this.prodImposto = prodImposto;
    }

    @Column(name = "data_envio_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    /**
     * Null falls back to precoVenda plus 10%, e.g. 10.00 becomes 11.0000; zero or negative falls
     * back to precoVenda itself. The field is read directly, so the rate recalculation in
     * getPrecoVenda does not run here, and whatever this returns is written to preco_online on
     * flush.
     */
    @Column(name = "preco_online", precision = 20, scale = 10)
    public BigDecimal getPrecoOnline() {
        if (precoOnline == null) {
            return precoVenda.multiply(new BigDecimal("1.10"));
        } else if (precoOnline.compareTo(BigDecimal.ZERO) <= 0) {
            return precoVenda;
        } else {
            return precoOnline;
        }
    }

    public void setPrecoOnline(BigDecimal precoOnline) {
        this.precoOnline = precoOnline;
    }

    /**
     * Null, zero and negative all fall back to the raw precoVenda field, and a flush then stores
     * that fallback in preco_online_promocacao.
     */
    @Column(name = "preco_online_promocacao", precision = 20, scale = 10)
    public BigDecimal getPrecoOnlinePromocao() {
        if (precoOnlinePromocao == null) {
            return precoVenda;
        } else if (precoOnlinePromocao.compareTo(BigDecimal.ZERO) <= 0) {
            return precoVenda;
        } else {
            return precoOnlinePromocao;
        }
    }

    public void setPrecoOnlinePromocao(BigDecimal precoOnlinePromocao) {
        this.precoOnlinePromocao = precoOnlinePromocao;
    }

    /**
     * A null, zero or negative height reads as a new 0.010, e.g. -1 gives 0.010 while 0.25 stays
     * 0.25; largura, profundidade, pesoLiquido and pesoBruto follow the same rule.
     */
    @Column(name = "altura", precision = 20, scale = 10)
    public BigDecimal getAltura() {
        if (altura == null) {
            return new BigDecimal("0.010");
        } else if (altura.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return altura;
        }
    }

    public void setAltura(BigDecimal altura) {
        this.altura = altura;
    }

    @Column(name = "largura", precision = 20, scale = 10)
    public BigDecimal getLargura() {
        if (largura == null) {
            return new BigDecimal("0.010");
        } else if (largura.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return largura;
        }
    }

    public void setLargura(BigDecimal largura) {
        this.largura = largura;
    }

    @Column(name = "profundidade", precision = 20, scale = 10)
    public BigDecimal getProfundidade() {
        if (profundidade == null) {
            return new BigDecimal("0.010");
        } else if (profundidade.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return profundidade;
        }
    }

    public void setProfundidade(BigDecimal profundidade) {
        this.profundidade = profundidade;
    }

    @Column(name = "usado")
    public Boolean getUsado() {
        return usado;
    }

    public void setUsado(Boolean usado) {
        this.usado = usado;
    }

    /**
     * Null or blank text such as "   " falls back to the raw descricao field, which, unlike
     * getDescricao, can itself be null.
     */
    @Column(name = "descricao_completa_venda_online")
    public String getDescricaoCompletaVendaOnline() {
        if (descricaoCompletaVendaOnline == null) {
            return descricao;
        } else if (StringUtils.isBlank(descricaoCompletaVendaOnline)) {
            return descricao;
        } else {
            return descricaoCompletaVendaOnline;
        }
    }

    public void setDescricaoCompletaVendaOnline(String descricaoCompletaVendaOnline) {
        this.descricaoCompletaVendaOnline = descricaoCompletaVendaOnline;
    }

    @Column(name = "calcular_area")
    public Boolean getCalcularArea() {
        return calcularArea;
    }

    public void setCalcularArea(Boolean calcularArea) {
        this.calcularArea = calcularArea;
    }

    @Column(name = "informar_valor_unitario")
    public Boolean getInformarValorUnidade() {
        return informarValorUnidade;
    }

    public void setInformarValorUnidade(Boolean informarValorUnidade) {
        this.informarValorUnidade = informarValorUnidade;
    }

    /**
     * modBCST, pICMSST and pRedBCST are also columns of the embedded ProdImposto, so a value set
     * through these setters shows in getImposto only after the row is reloaded.
     */
    @Column(name = "modBCST")
    public String getModBCST() {
        // Stores the default into the field the first time it finds null, so the object changes
        // just by being read and a flush writes "3"; the pMVAST, pICMSST, pCredSN, pRedBCST and
        // icmsPmvaSt getters do the same with "0.00".
        if (modBCST == null) {
            modBCST = "3";
        }
        return modBCST;
    }

    public void setModBCST(String modBCST) {
        this.modBCST = modBCST;
    }

    @Column(name = "pMVAST")
    public String getpMVAST() {
        if (pMVAST == null) {
            pMVAST = "0.00";
        }
        return pMVAST;
    }

    public void setpMVAST(String pMVAST) {
        this.pMVAST = pMVAST;
    }

    @Column(name = "pICMSST")
    public String getpICMSST() {
        if (pICMSST == null) {
            pICMSST = "0.00";
        }
        return pICMSST;
    }

    public void setpICMSST(String pICMSST) {
        this.pICMSST = pICMSST;
    }

    
    @Column(name = "pCredSN")
    public String getpCredSN() {
        if(pCredSN==null){
            pCredSN="0.00";
        }
        return pCredSN;
    }

    public void setpCredSN(String pCredSN) {
        this.pCredSN = pCredSN;
    }
    
    @Column(name = "pRedBCST")
    public String getpRedBCST() {
        if(pRedBCST==null){
            pRedBCST="0.00";
        }
        return pRedBCST;
    }

    public void setpRedBCST(String pRedBCST) {
        this.pRedBCST = pRedBCST;
    }

    @Column(name = "perguntar_onde_imprimir_pdv_cozinha")
    public Boolean getPerguntarOndeImprimirPdvCozinha() {
        return perguntarOndeImprimirPdvCozinha;
    }

    public void setPerguntarOndeImprimirPdvCozinha(Boolean perguntarOndeImprimirPdvCozinha) {
        this.perguntarOndeImprimirPdvCozinha = perguntarOndeImprimirPdvCozinha;
    }

        
    /**
     * p_mvast is the column the embedded ProdImposto reads as pMVAST, while getpMVAST above maps
     * its own column named pMVAST.
     */
    @Column(name = "p_mvast")
    public String getIcmsPmvaSt() {
        if (icmsPmvaSt == null) {
            icmsPmvaSt = "0.00";
        }
        return icmsPmvaSt;
    }

    public void setIcmsPmvaSt(String icmsPmvaSt) {
        this.icmsPmvaSt = icmsPmvaSt;
    }

    @Column(name = "consultado_no_cosmo_automatico")
    public Boolean getConsultadoNoCosmoAutomatico() {
        return consultadoNoCosmoAutomatico;
    }

    public void setConsultadoNoCosmoAutomatico(Boolean consultadoNoCosmoAutomatico) {
        this.consultadoNoCosmoAutomatico = consultadoNoCosmoAutomatico;
    }

    @Column(name = "data_ultima_consulta_cosmo_api_ordem")
    public LocalDateTime getDataUltimaConsultaCosmoAPIOrdem() {
        return dataUltimaConsultaCosmoAPIOrdem;
    }

    public void setDataUltimaConsultaCosmoAPIOrdem(LocalDateTime dataUltimaConsultaCosmoAPIOrdem) {
        this.dataUltimaConsultaCosmoAPIOrdem = dataUltimaConsultaCosmoAPIOrdem;
    }

    @Column(name = "consultar_informacao_cosmo_api")
    public Boolean getConsultarInformacaoCosmoAPI() {
        return consultarInformacaoCosmoAPI;
    }

    public void setConsultarInformacaoCosmoAPI(Boolean consultarInformacaoCosmoAPI) {
        this.consultarInformacaoCosmoAPI = consultarInformacaoCosmoAPI;
    }

    @Column(name = "data_ultima_consulta_cosmo_api")
    public LocalDate getDataUltimaConsultaCosmoAPI() {
        return dataUltimaConsultaCosmoAPI;
    }

    public void setDataUltimaConsultaCosmoAPI(LocalDate dataUltimaConsultaCosmoAPI) {
        this.dataUltimaConsultaCosmoAPI = dataUltimaConsultaCosmoAPI;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_unidade")
    public ProdutoUnidade getProdutoUnidade() {
        return produtoUnidade;
    }

    public void setProdutoUnidade(ProdutoUnidade produtoUnidade) {
        this.produtoUnidade = produtoUnidade;
    }

    @OneToOne
    @JoinColumn(name = "idposto_tanque")
    public PostoTanque getPostoTanque() {
        return postoTanque;
    }

    public void setPostoTanque(PostoTanque postoTanque) {
        this.postoTanque = postoTanque;
    }

    /**
     * Null reads as false; the field itself is left null, unlike getEstoqueComGrade, which writes
     * its default back.
     */
    @Column(name = "item_cnh")
    public Boolean getItemCnh() {
        return itemCnh != null ? itemCnh : false;
    }

    public void setItemCnh(Boolean itemCnh) {
        this.itemCnh = itemCnh;
    }

    @Column(name = "produto_veiculo")
    public Boolean getProdutoVeiculo() {
        return produtoVeiculo;
    }

    public void setProdutoVeiculo(Boolean produtoVeiculo) {
        this.produtoVeiculo = produtoVeiculo;
    }

    @Column(name = "item_veiculo")
    public Boolean getItemVeiculo() {
        return itemVeiculo != null ? itemVeiculo : false;
    }

    public void setItemVeiculo(Boolean itemVeiculo) {
        this.itemVeiculo = itemVeiculo;
    }

    @Column(name = "exibir_na_tela_acesso_rapido")
    public Boolean getExibirTelaAcessoRapido() {
        return exibirTelaAcessoRapido;
    }

    public void setExibirTelaAcessoRapido(Boolean exibirTelaAcessoRapido) {
        this.exibirTelaAcessoRapido = exibirTelaAcessoRapido;
    }

    @Column(name = "exibir_grupo_comb_nfe")
    public Boolean getExibirGrupoCombNfe() {
        return exibirGrupoCombNfe;
    }

    public void setExibirGrupoCombNfe(Boolean exibirGrupoCombNfe) {
        this.exibirGrupoCombNfe = exibirGrupoCombNfe;
    }

    @Column(name = "comb_encerrante_bico")
    public String getCombEncerranteBico() {
        return combEncerranteBico;
    }

    public void setCombEncerranteBico(String combEncerranteBico) {
        this.combEncerranteBico = combEncerranteBico;
    }

    @Column(name = "comb_encerrante_bomba")
    public String getCombEncerranteBomba() {
        return combEncerranteBomba;
    }

    public void setCombEncerranteBomba(String combEncerranteBomba) {
        this.combEncerranteBomba = combEncerranteBomba;
    }

    @Column(name = "comb_encerrante_tanque")
    public String getCombEncerranteTanque() {
        return combEncerranteTanque;
    }

    public void setCombEncerranteTanque(String combEncerranteTanque) {
        this.combEncerranteTanque = combEncerranteTanque;
    }

    @Column(name = "comb_encerrante_valor_encerrante_atual", precision = 20, scale = 10)
    public BigDecimal getCombEncerranteValorEncerranteAtual() {
        return combEncerranteValorEncerranteAtual;
    }

    public void setCombEncerranteValorEncerranteAtual(BigDecimal combEncerranteValorEncerranteAtual) {
        this.combEncerranteValorEncerranteAtual = combEncerranteValorEncerranteAtual;
    }

    @Column(name = "pagar_porcentagem")
    public Boolean getPagarPorcentagem() {
        return pagarPorcentagem;
    }

    public void setPagarPorcentagem(Boolean pagarPorcentagem) {
        this.pagarPorcentagem = pagarPorcentagem;
    }

    @Column(name = "pagar_valor")
    public Boolean getPagarValor() {
        return pagarValor;
    }

    public void setPagarValor(Boolean pagarValor) {
        this.pagarValor = pagarValor;
    }

    @Column(name = "gerar_comodato_da_venda")
    public Boolean getGerarComodatoDeVenda() {
        return gerarComodatoDeVenda;
    }

    public void setGerarComodatoDeVenda(Boolean gerarComodatoDeVenda) {
        this.gerarComodatoDeVenda = gerarComodatoDeVenda;
    }

    @Column(name = "dias_comodato_venda")
    public Long getDiasComodatoDeVenda() {
        return diasComodatoDeVenda;
    }

    public void setDiasComodatoDeVenda(Long diasComodatoDeVenda) {
        this.diasComodatoDeVenda = diasComodatoDeVenda;
    }

    @Column(name = "etiqueta_preco_avista")
    public Boolean getEtiquetaPrecoAvista() {
        return etiquetaPrecoAvista;
    }

    public void setEtiquetaPrecoAvista(Boolean etiquetaPrecoAvista) {
        this.etiquetaPrecoAvista = etiquetaPrecoAvista;
    }

    @Column(name = "etiqueta_preco_credito")
    public Boolean getEtiquetaPrecoCredito() {
        return etiquetaPrecoCredito;
    }

    public void setEtiquetaPrecoCredito(Boolean etiquetaPrecoCredito) {
        this.etiquetaPrecoCredito = etiquetaPrecoCredito;
    }

    @Column(name = "data_ultimo_balanco")
    public LocalDate getDataUltimoBancado() {
        return dataUltimoBancado;
    }

    public void setDataUltimoBancado(LocalDate dataUltimoBancado) {
        this.dataUltimoBancado = dataUltimoBancado;
    }

    /**
     * precision 10 with scale 5 leaves five digits before the decimal point, so these columns hold
     * at most 99999.99999.
     */
    @Column(name = "estoque_atual_ultimo_balanco", precision = 10, scale = 5)
    public BigDecimal getEstoqueAtualUltimoBalanco() {
        return estoqueAtualUltimoBalanco;
    }

    public void setEstoqueAtualUltimoBalanco(BigDecimal estoqueAtualUltimoBalanco) {
        this.estoqueAtualUltimoBalanco = estoqueAtualUltimoBalanco;
    }

    @Column(name = "estoque_lancado_ultimo_balanco", precision = 10, scale = 5)
    public BigDecimal getEstoqueLancadoUltimoBalanco() {
        return estoqueLancadoUltimoBalanco;
    }

    public void setEstoqueLancadoUltimoBalanco(BigDecimal estoqueLancadoUltimoBalanco) {
        this.estoqueLancadoUltimoBalanco = estoqueLancadoUltimoBalanco;
    }

    @Column(name = "estoque_diferente_ultimo_balanco", precision = 10, scale = 5)
    public BigDecimal getEstoqueDiferenteUltimoBalanco() {
        return estoqueDiferenteUltimoBalanco;
    }

    public void setEstoqueDiferenteUltimoBalanco(BigDecimal estoqueDiferenteUltimoBalanco) {
        this.estoqueDiferenteUltimoBalanco = estoqueDiferenteUltimoBalanco;
    }

    @Column(name = "etiqueta_valor_preco_avista", precision = 10, scale = 5)
    public BigDecimal getEtiquetaValorPrecoAvista() {
        return etiquetaValorPrecoAvista;
    }

    public void setEtiquetaValorPrecoAvista(BigDecimal etiquetaValorPrecoAvista) {
        this.etiquetaValorPrecoAvista = etiquetaValorPrecoAvista;
    }

    @Column(name = "etiqueta_valor_preco_credito", precision = 10, scale = 5)
    public BigDecimal getEtiquetaValorPrecoCredito() {
        return etiquetaValorPrecoCredito;
    }

    public void setEtiquetaValorPrecoCredito(BigDecimal etiquetaValorPrecoCredito) {
        this.etiquetaValorPrecoCredito = etiquetaValorPrecoCredito;
    }

    @Column(name = "titulo_etiqueta_preco_avista")
    public String getTituloEtiquetaPrecoAvista() {
        return tituloEtiquetaPrecoAvista;
    }

    public void setTituloEtiquetaPrecoAvista(String tituloEtiquetaPrecoAvista) {
        this.tituloEtiquetaPrecoAvista = tituloEtiquetaPrecoAvista;
    }

    @Column(name = "titulo_etiqueta_preco_credito")
    public String getTituloEtiquetaPrecoCredito() {
        return tituloEtiquetaPrecoCredito;
    }

    public void setTituloEtiquetaPrecoCredito(String tituloEtiquetaPrecoCredito) {
        this.tituloEtiquetaPrecoCredito = tituloEtiquetaPrecoCredito;
    }

    @Column(name = "calcular_total_por_moeda_na_venda")
    public Boolean getCalcularTotalPorMoeda() {
        return calcularTotalPorMoeda;
    }

    public void setCalcularTotalPorMoeda(Boolean calcularTotalPorMoeda) {
        this.calcularTotalPorMoeda = calcularTotalPorMoeda;
    }

    @Column(name = "ind_escala_opc")
    public Boolean getIndEscala_Opc() {
        return indEscala_Opc;
    }

    public void setIndEscala_Opc(Boolean indEscala_Opc) {
        this.indEscala_Opc = indEscala_Opc;
    }

    @Column(name = "cnpj_fab_opc")
    public String getCNPJFab_Opc() {
        return CNPJFab_Opc;
    }

    public void setCNPJFab_Opc(String CNPJFab_Opc) {
        this.CNPJFab_Opc = CNPJFab_Opc;
    }

    @Column(name = "c_benef_opc")
    public String getcBenef_Opc() {
        return cBenef_Opc;
    }

    public void setcBenef_Opc(String cBenef_Opc) {
        this.cBenef_Opc = cBenef_Opc;
    }

    @Column(name = "limitar_adicionais")
    public Boolean getLimitarAdicionais() {
        return limitarAdicionais;
    }

    public void setLimitarAdicionais(Boolean limitarAdicionais) {
        this.limitarAdicionais = limitarAdicionais;
    }

    @Column(name = "item_com_reducao_icms_base_calculo")
    public Boolean getItemComReducaoIcmsBaseDeCalculo() {
        return itemComReducaoIcmsBaseDeCalculo;
    }

    public void setItemComReducaoIcmsBaseDeCalculo(Boolean itemComReducaoIcmsBaseDeCalculo) {
        this.itemComReducaoIcmsBaseDeCalculo = itemComReducaoIcmsBaseDeCalculo;
    }

    @Column(name = "icms_modalidade")
    public String getIcmsModalidade() {
        return icmsModalidade;
    }

    public void setIcmsModalidade(String icmsModalidade) {
        this.icmsModalidade = icmsModalidade;
    }

    @Column(name = "icms_reducao_bc_porcentagem")
    public String getIcmsReducaoBcPorcentagem() {
        return icmsReducaoBcPorcentagem;
    }

    public void setIcmsReducaoBcPorcentagem(String icmsReducaoBcPorcentagem) {
        this.icmsReducaoBcPorcentagem = icmsReducaoBcPorcentagem;
    }

    @Column(name = "icms_reducao_bc_porcentagem_imposto")
    public String getIcmsReducaoBcPorcentagemImposto() {
        return icmsReducaoBcPorcentagemImposto;
    }

    public void setIcmsReducaoBcPorcentagemImposto(String icmsReducaoBcPorcentagemImposto) {
        this.icmsReducaoBcPorcentagemImposto = icmsReducaoBcPorcentagemImposto;
    }

    /**
     * A new ProdutoFoto is built from this product on every call, so changes made to a returned
     * instance are not kept.
     */
    @Transient
    public ProdutoFoto getProdutoFoto() {
        return new ProdutoFoto(this);
    }

    /**
     * Ignores its argument, since the getter always derives the value.
     */
    public void setProdutoFoto(ProdutoFoto produtoFoto) {
    }

    /**
     * EAGER loads the stock row with the product. With orphanRemoval, replacing produtoEstoque on
     * a managed product, as zerarEstoque and the creation helpers do, makes Hibernate delete the
     * previous stock row at flush, and PERSIST and MERGE save the new one along with the product.
     */
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST}, orphanRemoval = true, targetEntity = ProdutoEstoque.class, fetch = FetchType.EAGER)
    @JoinColumn(name = "idproduto_estoque")
    public ProdutoEstoque getProdutoEstoque() {
        return produtoEstoque;
    }

    public void setProdutoEstoque(ProdutoEstoque produtoEstoque) {
        this.produtoEstoque = produtoEstoque;
    }

    @Column(name = "imprimir_no_delivery")
    public Boolean getImprimirNoDelivery() {
        return imprimirNoDelivery;
    }

    public void setImprimirNoDelivery(Boolean imprimirNoDelivery) {
        this.imprimirNoDelivery = imprimirNoDelivery;
    }

    @Column(name = "informar_total_no_lancamento_da_venda")
    public Boolean getInformarTotalNoLancamentoDaVenda() {
        return informarTotalNoLancamentoDaVenda;
    }

    public void setInformarTotalNoLancamentoDaVenda(Boolean informarTotalNoLancamentoDaVenda) {
        this.informarTotalNoLancamentoDaVenda = informarTotalNoLancamentoDaVenda;
    }

    @Column(name = "imprimir_data_de_validada_balanca")
    public Boolean getEtiquetaBalancaImprimirDataValidade() {
        return etiquetaBalancaImprimirDataValidade;
    }

    public void setEtiquetaBalancaImprimirDataValidade(Boolean etiquetaBalancaImprimirDataValidade) {
        this.etiquetaBalancaImprimirDataValidade = etiquetaBalancaImprimirDataValidade;
    }

    @Column(name = "imprimir_data_de_embalagem_ebalanca")
    public Boolean getEtiquetaBalancaImprimirDataEmbalagem() {
        return etiquetaBalancaImprimirDataEmbalagem;
    }

    public void setEtiquetaBalancaImprimirDataEmbalagem(Boolean etiquetaBalancaImprimirDataEmbalagem) {
        this.etiquetaBalancaImprimirDataEmbalagem = etiquetaBalancaImprimirDataEmbalagem;
    }

    @Column(name = "dias_validade_balanca")
    public Integer getEtiquetaBalancaDiasValidade() {
        return etiquetaBalancaDiasValidade;
    }

    public void setEtiquetaBalancaDiasValidade(Integer etiquetaBalancaDiasValidade) {
        this.etiquetaBalancaDiasValidade = etiquetaBalancaDiasValidade;
    }

    @Column(name = "etiqueta_balanca_por_unidade")
    public Boolean getEtiquetaBalancaPorUnidade() {
        return etiquetaBalancaPorUnidade;
    }

    public void setEtiquetaBalancaPorUnidade(Boolean etiquetaBalancaPorUnidade) {
        this.etiquetaBalancaPorUnidade = etiquetaBalancaPorUnidade;
    }

    @Column(name = "informar_observacao_na_venda_pdv_lanchonete")
    public Boolean getInformarObservacaoNaVendaPdvLanchonete() {
        return informarObservacaoNaVendaPdvLanchonete;
    }

    public void setInformarObservacaoNaVendaPdvLanchonete(Boolean informarObservacaoNaVendaPdvLanchonete) {
        this.informarObservacaoNaVendaPdvLanchonete = informarObservacaoNaVendaPdvLanchonete;
    }

    @Column(name = "exibir_no_mobile")
    public Boolean getExibirNoMobile() {
        return exibirNoMobile;
    }

    public void setExibirNoMobile(Boolean exibirNoMobile) {
        this.exibirNoMobile = exibirNoMobile;
    }

    @Column(name = "imprimir_ficha_separada")
    public Boolean getImprimirFichaSeparada() {
        return imprimirFichaSeparada;
    }

    public void setImprimirFichaSeparada(Boolean imprimirFichaSeparada) {
        this.imprimirFichaSeparada = imprimirFichaSeparada;
    }

    @Column(name = "exbir_adicional_sabor_pizza")
    public Boolean getExibirAdicionalSaborPizza() {
        return exibirAdicionalSaborPizza;
    }

    public void setExibirAdicionalSaborPizza(Boolean exibirAdicionalSaborPizza) {
        this.exibirAdicionalSaborPizza = exibirAdicionalSaborPizza;
    }

    @Column(name = "produto_com_situacao_tributaria")
    public Boolean getProdutoComSituacaoTributaria() {
        return produtoComSituacaoTributaria;
    }

    public void setProdutoComSituacaoTributaria(Boolean produtoComSituacaoTributaria) {
        this.produtoComSituacaoTributaria = produtoComSituacaoTributaria;
    }

    @Column(name = "ultimo_compra_fornecedor")
    public String getUltimaCompraFornecedor() {
        return ultimaCompraFornecedor;
    }

    public void setUltimaCompraFornecedor(String ultimaCompraFornecedor) {
        this.ultimaCompraFornecedor = ultimaCompraFornecedor;
    }

    @Column(name = "ultima_compra_data")
    public LocalDateTime getUltimaCompraData() {
        return ultimaCompraData;
    }

    public void setUltimaCompraData(LocalDateTime ultimaCompraData) {
        this.ultimaCompraData = ultimaCompraData;
    }

    
    @Column(name = "endereco_foto_diretorio")
    public String getEnderecoFotoDiretorio() {
        return enderecoFotoDiretorio;
    }

    public void setEnderecoFotoDiretorio(String enderecoFotoDiretorio) {
        this.enderecoFotoDiretorio = enderecoFotoDiretorio;
    }
    
    
    
    @Column(name = "item_com_informacao_extra")
    public Boolean getItemComInformacaoExtra() {
        return itemComInformacaoExtra;
    }

    public void setItemComInformacaoExtra(Boolean itemComInformacaoExtra) {
        this.itemComInformacaoExtra = itemComInformacaoExtra;
    }

    @Column(name = "permitir_adicionais")
    public Boolean getPermitirAdicionais() {
        return permitirAdicionais;
    }

    public void setPermitirAdicionais(Boolean permitirAdicionais) {
        this.permitirAdicionais = permitirAdicionais;
    }

    /**
     * Writes FALSE into a null field on first read, so reading alone changes the object and the
     * next flush.
     */
    @Column(name = "estoque_com_grade")
    public Boolean getEstoqueComGrade() {
        if (estoqueComGrade == null) {
            estoqueComGrade = false;
        }
        return estoqueComGrade;
    }

    public void setEstoqueComGrade(Boolean estoqueComGrade) {
        this.estoqueComGrade = estoqueComGrade;
    }

    @Column(name = "deferido")
    public Boolean getDeferido() {
        return deferido;
    }

    public void setDeferido(Boolean deferido) {
        this.deferido = deferido;
    }

    @Column(name = "imprimir_na_cozinha")
    public Boolean getImprimirNaCozinha() {
        return imprimirNaCozinha;
    }

    public void setImprimirNaCozinha(Boolean imprimirNaCozinha) {
        this.imprimirNaCozinha = imprimirNaCozinha;
    }

    @Column(name = "imprimir_no_bar")
    public Boolean getImprimirNoBar() {
        return imprimirNoBar;
    }

    public void setImprimirNoBar(Boolean imprimirNoBar) {
        this.imprimirNoBar = imprimirNoBar;
    }

    @Column(name = "imprimir_pedido")
    public Boolean getImprimirPedido() {
        return imprimirPedido;
    }

    public void setImprimirPedido(Boolean imprimirPedido) {
        this.imprimirPedido = imprimirPedido;
    }

    @Column(name = "adicionais_gratis")
    public Integer getQuantidadeAdicionais() {
        return quantidadeAdicionais;
    }

    public void setQuantidadeAdicionais(Integer quantidadeAdicionais) {
        this.quantidadeAdicionais = quantidadeAdicionais;
    }

    @Column(name = "conferir_peso_pdv")
    public Boolean getConferirPesoPDV() {
        return conferirPesoPDV;
    }

    public void setConferirPesoPDV(Boolean conferirPesoPDV) {
        this.conferirPesoPDV = conferirPesoPDV;
    }

    @Column(name = "permitir_alterar_preco_abaixo_valor_minimo")
    public Boolean getPermitirAlterarPrecoAbaixoValorMinimo() {
        return permitirAlterarPrecoAbaixoValorMinimo;
    }

    public void setPermitirAlterarPrecoAbaixoValorMinimo(Boolean permitirAlterarPrecoAbaixoValorMinimo) {
        this.permitirAlterarPrecoAbaixoValorMinimo = permitirAlterarPrecoAbaixoValorMinimo;
    }

    @Column(name = "informar_tamanho_durante_venda")
    public Boolean getInformarTamanhoDuranteVenda() {
        return informarTamanhoDuranteVenda;
    }

    public void setInformarTamanhoDuranteVenda(Boolean informarTamanhoDuranteVenda) {
        this.informarTamanhoDuranteVenda = informarTamanhoDuranteVenda;
    }

    @Column(name = "informacao_adicional_fiscal")
    public String getInformcaoAdicionalFiscal() {
        return informcaoAdicionalFiscal;
    }

    public void setInformcaoAdicionalFiscal(String informcaoAdicionalFiscal) {
        this.informcaoAdicionalFiscal = informcaoAdicionalFiscal;
    }

    @Column(name = "monofasico")
    public Boolean getMonofasico() {
        return monofasico;
    }

    public void setMonofasico(Boolean monofasico) {
        this.monofasico = monofasico;
    }

    @Column(name = "ativar_sincronizacao")
    public Boolean getAtivarSincronizacao() {
        return ativarSincronizacao;
    }

    public void setAtivarSincronizacao(Boolean ativarSincronizacao) {
        this.ativarSincronizacao = ativarSincronizacao;
    }

    @Column(name = "data_ultima_sincronizacao")
    public LocalDateTime getDataUltimaSincronizacao() {
        return dataUltimaSincronizacao;
    }

    public void setDataUltimaSincronizacao(LocalDateTime dataUltimaSincronizacao) {
        this.dataUltimaSincronizacao = dataUltimaSincronizacao;
    }

    @Column(name = "controlar_estoque_com_lote")
    public Boolean getControlarEstoqueComLote() {
        return controlarEstoqueComLote;
    }

    public void setControlarEstoqueComLote(Boolean controlarEstoqueComLote) {
        this.controlarEstoqueComLote = controlarEstoqueComLote;
    }

    /**
     * ORDINAL stores the constant's position, so inserting or reordering ETipoItem constants
     * changes the meaning of existing rows; null reads as PRODUTO.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_item")
    public ETipoItem getTipoItem() {
        return tipoItem == null ? ETipoItem.PRODUTO : tipoItem;
    }

    public void setTipoItem(ETipoItem tipoItem) {
        this.tipoItem = tipoItem;
    }

    /**
     * Stored by name, so renaming an ETipoProduto constant leaves existing rows unreadable; null
     * reads as SIMPLES.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_produto")
    public ETipoProduto getTipoProduto() {
        return tipoProduto == null ? ETipoProduto.SIMPLES : tipoProduto;
    }

    public void setTipoProduto(ETipoProduto tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    @Column(name = "icms_st")
    public Boolean getIcmsST() {
        return icmsST;
    }

    public void setIcmsST(Boolean icmsST) {
        this.icmsST = icmsST;
    }

    @Column(name = "icms_st_nfe")
    public Boolean getIcmsNFeST() {
        return icmsNFeST;
    }

    public void setIcmsNFeST(Boolean icmsNFeST) {
        this.icmsNFeST = icmsNFeST;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "exportar_busca_preco")
    public Boolean getExportarBuscaPreco() {
        return exportarBuscaPreco;
    }

    public void setExportarBuscaPreco(Boolean exportarBuscaPreco) {
        this.exportarBuscaPreco = exportarBuscaPreco;
    }

    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Transient
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Unique and not null, so two products may not share a code; equals and hashCode combine it
     * with id.
     */
    @Column(name = "codigo", nullable = false, length = 45, unique = true)
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Null reads as "SEM DESCRICAO", and since the column is not nullable the flush stores that
     * text; toString, descricaoGourmet and the record builders read the raw field instead.
     */
    @Column(name = "descricao", nullable = false, length = 145)
    public String getDescricao() {
        return descricao != null ? descricao : "SEM DESCRICAO";
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * LAZY on a basic attribute is only a hint: Hibernate honours it with bytecode enhancement,
     * otherwise the photo bytes load with the rest of the row.
     */
    @Column(name = "foto")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    @Column(name = "quantidade_desconto", precision = 10, scale = 5)
    public BigDecimal getQuantidadeDesconto() {
        return quantidadeDesconto;
    }

    public void setQuantidadeDesconto(BigDecimal quantidadeDesconto) {
        this.quantidadeDesconto = quantidadeDesconto;
    }

    @Column(name = "valor_unidade_quantidade_desconto", precision = 10, scale = 5)
    public BigDecimal getPrecoUnidadeQuantidadeDesconto() {
        return precoUnidadeQuantidadeDesconto;
    }

    public void setPrecoUnidadeQuantidadeDesconto(BigDecimal precoUnidadeQuantidadeDesconto) {
        this.precoUnidadeQuantidadeDesconto = precoUnidadeQuantidadeDesconto;
    }

    /**
     * Null or non-positive weight reads as 0.010; criarDTOPedidoMobile reads the fields directly,
     * so it can send zero where this getter would answer 0.010.
     */
    @Column(name = "peso_liquido", precision = 10, scale = 5)
    public BigDecimal getPesoLiquido() {
        if (pesoLiquido == null) {
            return new BigDecimal("0.010");
        } else if (pesoLiquido.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return pesoLiquido;
        }
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * Same 0.010 fallback as pesoLiquido, applied to the gross weight.
     */
    @Column(name = "peso_bruto", precision = 10, scale = 5)
    public BigDecimal getPesoBruto() {
        if (pesoBruto == null) {
            return new BigDecimal("0.010");
        } else if (pesoBruto.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return pesoBruto;
        }
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    @Column(name = "tara_embalagem", precision = 10, scale = 5)
    public BigDecimal getTaraEmbalagem() {
        return taraEmbalagem;
    }

    public void setTaraEmbalagem(BigDecimal taraEmbalagem) {
        this.taraEmbalagem = taraEmbalagem;
    }

    /**
     * Stored with five decimal places; clonar resets it to zero while the NF-e helpers leave it
     * untouched.
     */
    @Column(name = "valor_minimo_venda", precision = 10, scale = 5)
    public BigDecimal getValorMinimoVenda() {
        return valorMinimoVenda;
    }

    public void setValorMinimoVenda(BigDecimal valorMinimoVenda) {
        this.valorMinimoVenda = valorMinimoVenda;
    }

    @Column(name = "valor_porcentagem_venda", precision = 10, scale = 5)
    public BigDecimal getValorPorcentagemVenda() {
        return valorPorcentagemVenda;
    }

    public void setValorPorcentagemVenda(BigDecimal valorPorcentagemVenda) {
        this.valorPorcentagemVenda = valorPorcentagemVenda;
    }

    @Column(name = "cst_alicota_fcb", precision = 10, scale = 5)
    public BigDecimal getAlicotaFCBSaida() {
        return alicotaFCBSaida;
    }

    public void setAlicotaFCBSaida(BigDecimal alicotaFCBSaida) {
        this.alicotaFCBSaida = alicotaFCBSaida;
    }

    @Column(name = "cst_exibir_fcb")
    public Boolean getExbirFCBSaida() {
        return exbirFCBSaida;
    }

    public void setExbirFCBSaida(Boolean exbirFCBSaida) {
        this.exbirFCBSaida = exbirFCBSaida;
    }

    @Column(name = "cst_alicota_dif", precision = 10, scale = 5)
    public BigDecimal getAlicotaDifSaida() {
        return alicotaDifSaida;
    }

    public void setAlicotaDifSaida(BigDecimal alicotaDifSaida) {
        this.alicotaDifSaida = alicotaDifSaida;
    }

    @Column(name = "preco_custo", precision = 10, scale = 5)
    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCustro) {
        this.precoCusto = precoCustro;
    }

    @Column(name = "preco_fiscal", precision = 10, scale = 5)
    public BigDecimal getPrecoFiscal() {
        return precoFiscal;
    }

    public void setPrecoFiscal(BigDecimal precoFiscal) {
        this.precoFiscal = precoFiscal;
    }

    @Column(name = "preco_atacado", precision = 20, scale = 5)
    public BigDecimal getPrecoAtacado() {
        return precoAtacado;
    }

    public void setPrecoAtacado(BigDecimal precoAtacado) {
        this.precoAtacado = precoAtacado;
    }

    @Column(name = "preco_anterior", precision = 20, scale = 5)
    public BigDecimal getPrecoAnterior() {
        return precoAnterior;
    }

    public void setPrecoAnterior(BigDecimal precoAnterior) {
        this.precoAnterior = precoAnterior;
    }

    @Column(name = "preco_fiscal_custo", precision = 20, scale = 5)
    public BigDecimal getPrecoFiscalCusto() {
        return precoFiscalCusto;
    }

    public void setPrecoFiscalCusto(BigDecimal precoFiscalCusto) {
        this.precoFiscalCusto = precoFiscalCusto;
    }

    @Column(name = "alicota_icms_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaICMSSaida() {
        return alicotaICMSSaida;
    }

    public void setAlicotaICMSSaida(BigDecimal alicotaICMSSaida) {
        this.alicotaICMSSaida = alicotaICMSSaida;
    }

    @Column(name = "alicota_icms_entrada", precision = 10, scale = 5)
    public BigDecimal getAlicotaICMSEntrada() {
        return alicotaICMSEntrada;
    }

    public void setAlicotaICMSEntrada(BigDecimal alicotaICMSEntrada) {
        this.alicotaICMSEntrada = alicotaICMSEntrada;
    }

    @Column(name = "alicota_ipi_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaIPISaida() {
        return alicotaIPISaida;
    }

    public void setAlicotaIPISaida(BigDecimal alicotaIPISaida) {
        this.alicotaIPISaida = alicotaIPISaida;
    }

    @Column(name = "alicota_pis_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaPISSaida() {
        return alicotaPISSaida;
    }

    public void setAlicotaPISSaida(BigDecimal alicotaPISSaida) {
        this.alicotaPISSaida = alicotaPISSaida;
    }

    /**
     * Despite the Entrada in its name, this value lives in alicota_cofins_saida, the column the
     * embedded ProdImposto reads as pCOFINS.
     */
    @Column(name = "alicota_cofins_saida", precision = 10, scale = 5)
    public BigDecimal getAlicotaCOFINSEntrada() {
        return alicotaCOFINSEntrada;
    }

    public void setAlicotaCOFINSEntrada(BigDecimal alicotaCOFINSEntrada) {
        this.alicotaCOFINSEntrada = alicotaCOFINSEntrada;
    }

    @Column(name = "alicota_ipi_entrada", precision = 10, scale = 5)
    public BigDecimal getAlicotaIPIEntrada() {
        return alicotaIPIEntrada;
    }

    public void setAlicotaIPIEntrada(BigDecimal alicotaIPIEntrada) {
        this.alicotaIPIEntrada = alicotaIPIEntrada;
    }

    /**
     * Each read may rewrite the price: with the product-rate flag on it becomes precoCusto ×
     * taxaCalculoPrecoVenda, otherwise with the category flag on precoCusto × the category's
     * taxaPrecoVenda, rounded up to three places, e.g. 3.333 × 1.5 = 4.9995 → 5.000. As Hibernate
     * reads through this getter, preco_venda receives the recomputed value and a setPrecoVenda is
     * overwritten on the next read while a flag is on. Both flags are unboxed, so they must be
     * non-null.
     */
    @Column(name = "preco_venda", nullable = false, precision = 20, scale = 5)
    public BigDecimal getPrecoVenda() {
        if (habilitarCalculoPrecoVendaComTaxa) {
            calculaPrecoVendaBaseadoTaxaProduto();
        } else if (habilitarCalculoTaxaCategoria) {
            calculaPrecoVendaBaseadoTaxaCategoria();
        }
        return precoVenda;
    }

    public void setPrecoVenda(BigDecimal precoVenda) {
        this.precoVenda = precoVenda;
    }

    @Column(name = "codigo_anp")
    public String getCodigoANP() {
        return codigoANP;
    }

    public void setCodigoANP(String codigoANP) {
        this.codigoANP = codigoANP;
    }

    @Column(name = "descricao_anp")
    public String getDescricaoANP() {
        return descricaoANP;
    }

    public void setDescricaoANP(String descricaoANP) {
        this.descricaoANP = descricaoANP;
    }

    @Column(name = "nome_referencia")
    public String getNomeReferencia() {
        return nomeReferencia;
    }

    public void setNomeReferencia(String nomeReferencia) {
        this.nomeReferencia = nomeReferencia;
    }

    /**
     * Two decimal places here, while preco_venda keeps five, so margins are stored rounded to
     * cents by the database.
     */
    @Column(name = "margem_lucro", precision = 10, scale = 2)
    public BigDecimal getMargemLucro() {
        return margemLucro;
    }

    public void setMargemLucro(BigDecimal margemLucro) {
        this.margemLucro = margemLucro;
    }

    @Column(name = "lucro_porcentagem_padrao", precision = 10, scale = 2)
    public BigDecimal getLucroPorcentagemPadrao() {
        return lucroPorcentagemPadrao;
    }

    public void setLucroPorcentagemPadrao(BigDecimal lucroPorcentagemPadrao) {
        this.lucroPorcentagemPadrao = lucroPorcentagemPadrao;
    }

    /**
     * Writes FALSE into a null field on first read.
     */
    @Column(name = "converter_unidade")
    public Boolean getConverterUnidade() {
        if (converterUnidade == null) {
            converterUnidade = Boolean.FALSE;
        }
        return converterUnidade;
    }

    public void setConverterUnidade(Boolean converterUnidade) {
        this.converterUnidade = converterUnidade;
    }

    @Column(name = "emitir_saida_fiscal")
    public Boolean getEmitirSaidaFiscal() {
        return emitirSaidaFiscal;
    }

    public void setEmitirSaidaFiscal(Boolean emitirSaidaFiscal) {
        this.emitirSaidaFiscal = emitirSaidaFiscal;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idncm")
    public NCM getNcmProduto() {
        return ncmProduto;
    }

    public void setNcmProduto(NCM ncmProduto) {
        this.ncmProduto = ncmProduto;
    }

    @Column(name = "divir_quantidade_entrada")
    public Boolean getDividirQuantidadeEntrada() {
        return dividirQuantidadeEntrada;
    }

    public void setDividirQuantidadeEntrada(Boolean dividirQuantidadeEntrada) {
        this.dividirQuantidadeEntrada = dividirQuantidadeEntrada;
    }

    @Column(name = "fator_divisao")
    public BigDecimal getFatorDivisao() {
        return fatorDivisao;
    }

    public void setFatorDivisao(BigDecimal fatorDivisao) {
        this.fatorDivisao = fatorDivisao;
    }

    @Column(name = "fator_conversao")
    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    @Column(name = "ativo")
    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    /**
     * The discount and credit prices keep only two decimal places in their columns, unlike
     * preco_venda.
     */
    @Column(name = "preco_venda_desconto", precision = 10, scale = 2)
    public BigDecimal getPrecoVendaDesconto() {
        return precoVendaDesconto;
    }

    public void setPrecoVendaDesconto(BigDecimal precoVendaDesconto) {
        this.precoVendaDesconto = precoVendaDesconto;
    }

    @Column(name = "preco_venda_credito", precision = 10, scale = 2)
    public BigDecimal getPrecoVendaCredito() {
        return precoVendaCredito;
    }

    public void setPrecoVendaCredito(BigDecimal precoVendaCredito) {
        this.precoVendaCredito = precoVendaCredito;
    }

    @Column(name = "ativar_preco_desconto")
    public Boolean getAtivarPrecoDesconto() {
        return ativarPrecoDesconto;
    }

    public void setAtivarPrecoDesconto(Boolean ativarPrecoDesconto) {
        this.ativarPrecoDesconto = ativarPrecoDesconto;
    }

    @Column(name = "ativar_validar_preco_desconto")
    public Boolean getAtivarValidarPrecoDesconto() {
        return ativarValidarPrecoDesconto;
    }

    public void setAtivarValidarPrecoDesconto(Boolean ativarValidarPrecoDesconto) {
        this.ativarValidarPrecoDesconto = ativarValidarPrecoDesconto;
    }

    @Column(name = "informar_unidade_da_venda")
    public Boolean getInformarUnidadeDaVenda() {
        return informarUnidadeDaVenda;
    }

    public void setInformarUnidadeDaVenda(Boolean informarUnidadeDaVenda) {
        this.informarUnidadeDaVenda = informarUnidadeDaVenda;
    }

    @Column(name = "informar_quantidade_personalizada")
    public Boolean getInformarQuantidadePersonalizada() {
        return informarQuantidadePersonalizada;
    }

    public void setInformarQuantidadePersonalizada(Boolean informarQuantidadePersonalizada) {
        this.informarQuantidadePersonalizada = informarQuantidadePersonalizada;
    }

    @Column(name = "produto_pesavel")
    public Boolean getProdutoPesavel() {
        return produtoPesavel;
    }

    public void setProdutoPesavel(Boolean produtoPesavel) {
        this.produtoPesavel = produtoPesavel;
    }

    @Column(name = "ativar_preco_credito")
    public Boolean getAtivarPrecoCredito() {
        return ativarPrecoCredito;
    }

    public void setAtivarPrecoCredito(Boolean ativarPrecoCredito) {
        this.ativarPrecoCredito = ativarPrecoCredito;
    }

    /**
     * cascade ALL with orphanRemoval: links added to the list are saved with the product and links
     * removed from it are deleted on flush, which removerFornecedor and the other remover helpers
     * on such collections rely on.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoFornecedor> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(List<ProdutoFornecedor> fornecedores) {
        this.fornecedores = fornecedores;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<UnidadeProdutoVenda> getUnidades() {
        return unidades;
    }

    public void setUnidades(List<UnidadeProdutoVenda> unidades) {
        this.unidades = unidades;
    }

    /**
     * Sorts the list itself, not a copy, by add-on name on every read, which also loads the lazy
     * collection; each entry needs an add-on with a non-null name. String order is used, so
     * "Queijo", "Bacon" becomes "Bacon", "Queijo" and uppercase sorts before lowercase.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoVendaProdutoAdicional> getAdicinais() {
        Collections.sort(adicinais, new Comparator<ProdutoVendaProdutoAdicional>() {
            @Override
            public int compare(ProdutoVendaProdutoAdicional item1, ProdutoVendaProdutoAdicional item2) {
                return item1.getAdicional().getNome().compareTo(item2.getAdicional().getNome());
            }

        });
        return adicinais;
    }

    public void setAdicinais(List<ProdutoVendaProdutoAdicional> adicinais) {
        this.adicinais = adicinais;
    }

    /**
     * Same in-place sort on each read, by the entry's own name; every entry needs a non-null name.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoInformacaoExtra> getInformacoesExtra() {
        Collections.sort(informacoesExtra, new Comparator<ProdutoInformacaoExtra>() {
            @Override
            public int compare(ProdutoInformacaoExtra item1, ProdutoInformacaoExtra item2) {
                return item1.getNome().compareTo(item2.getNome());
            }

        });
        return informacoesExtra;
    }

    public void setInformacoesExtra(List<ProdutoInformacaoExtra> informacoesExtra) {
        this.informacoesExtra = informacoesExtra;
    }

    /**
     * No cascade on this read side of the link, so adding to or removing from the list changes
     * nothing in the database; movimentacoes and obraMateriais below behave the same.
     */
    @OneToMany(mappedBy = "produto", fetch = FetchType.LAZY)
    public List<RecebimentoProdutoFornecedor> getRecebimentosProdutosFornecedores() {
        return recebimentosProdutosFornecedores;
    }

    public void setRecebimentosProdutosFornecedores(List<RecebimentoProdutoFornecedor> recebimentosProdutosFornecedores) {
        this.recebimentosProdutosFornecedores = recebimentosProdutosFornecedores;
    }

    @OneToMany(mappedBy = "produto", fetch = FetchType.LAZY)
    public List<ProdutoMovimentacao> getMovimentacoes() {
        return movimentacoes;
    }

    public void setMovimentacoes(List<ProdutoMovimentacao> movimentacoes) {
        this.movimentacoes = movimentacoes;
    }

    @OneToMany(mappedBy = "produto", fetch = FetchType.LAZY)
    public List<ObraMaterial> getObraMateriais() {
        return obraMateriais;
    }

    public void setObraMateriais(List<ObraMaterial> obraMateriais) {
        this.obraMateriais = obraMateriais;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoTamanho> getTamanhos() {
        return tamanhos;
    }

    public void setTamanhos(List<ProdutoTamanho> tamanhos) {
        this.tamanhos = tamanhos;
    }

    /**
     * Replaces a null list with an empty one and keeps it in the field, so callers can add to the
     * result.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoProdutoTabelaDePreco> getTabelaPrecos() {
        if (tabelaPrecos == null) {
            tabelaPrecos = new ArrayList<>();
        }
        return tabelaPrecos;
    }

    public void setTabelaPrecos(List<ProdutoProdutoTabelaDePreco> tabelaPrecos) {
        this.tabelaPrecos = tabelaPrecos;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoVeiculo> getVeiculos() {
        return veiculos;
    }

    public void setVeiculos(List<ProdutoVeiculo> veiculos) {
        this.veiculos = veiculos;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoEstoqueGrade> getGrades() {
        return grades;
    }

    public void setGrades(List<ProdutoEstoqueGrade> grades) {
        this.grades = grades;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoEstoqueLote> getLotes() {
        return lotes;
    }

    public void setLotes(List<ProdutoEstoqueLote> lotes) {
        this.lotes = lotes;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoInformacaoNutricional> getInformacoesNutricionais() {
        return informacoesNutricionais;
    }

    public void setInformacoesNutricionais(List<ProdutoInformacaoNutricional> informacoesNutricionais) {
        this.informacoesNutricionais = informacoesNutricionais;
    }

    /**
     * Null reads as UN; the value is stored in the unidade_compra column.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_compra")
    public EUnidadeMedida getUnidade() {
        return unidade == null ? EUnidadeMedida.UN : unidade;
    }

    public void setUnidade(EUnidadeMedida unidade) {
        this.unidade = unidade;
    }

    /**
     * Null reads as UN here, but the H010, Sintegra and DTO builders read the unidadeVenda field
     * directly and get no default.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_venda")
    public EUnidadeMedida getUnidadeVenda() {
        return unidadeVenda == null ? EUnidadeMedida.UN : unidadeVenda;
    }

    /**
     * A null column reads as barCODE128, not the barEAN13 of the field initializer.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_codigo")
    public TipoCodBarra getTipoCodigo() {
        return tipoCodigo == null ? TipoCodBarra.barCODE128 : tipoCodigo;
    }

    public void setTipoCodigo(TipoCodBarra tipoCodigo) {
        this.tipoCodigo = tipoCodigo;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_promocao_zapi")
    public TipoPromocaoZapi getTipoZapi() {
        return tipoZapi;
    }

    public void setTipoZapi(TipoPromocaoZapi tipoZapi) {
        this.tipoZapi = tipoZapi;
    }

    public void setUnidadeVenda(EUnidadeMedida unidadeVenda) {
        this.unidadeVenda = unidadeVenda;
    }

    /**
     * Null reads as empty text, and a flush then stores "" instead of null.
     */
    @Column(name = "cest", length = 8)
    public String getCest() {
        return cest == null ? "" : cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    /**
     * Transient values set by callers and never stored.
     */
    @Transient
    public BigDecimal getPercentualLucro() {
        return percentualLucro;
    }

    public void setPercentualLucro(BigDecimal percentualLucro) {
        this.percentualLucro = percentualLucro;
    }

    @Transient
    public BigDecimal getTotalEstoqueProdutoVenda() {
        return totalEstoqueProdutoVenda;
    }

    public void setTotalEstoqueProdutoVenda(BigDecimal totalEstoqueProdutoVenda) {
        this.totalEstoqueProdutoVenda = totalEstoqueProdutoVenda;
    }

    @Transient
    public BigDecimal getTotalEstoqueProdutoCusto() {
        return totalEstoqueProdutoCusto;
    }

    public void setTotalEstoqueProdutoCusto(BigDecimal totalEstoqueProdutoCusto) {
        this.totalEstoqueProdutoCusto = totalEstoqueProdutoCusto;
    }

    @Column(name = "ncm", length = 8)
    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    @Column(name = "cfop_nfce", length = 8)
    public String getCfopNFCe() {
        return cfopNFCe;
    }

    public void setCfopNFCe(String cfopNFCe) {
        this.cfopNFCe = cfopNFCe;
    }

    @Column(name = "cfop_venda", length = 8)
    public String getCfopVenda() {
        return cfopVenda;
    }

    public void setCfopVenda(String cfopVenda) {
        this.cfopVenda = cfopVenda;
    }

    @Column(name = "cfop_venda_fora", length = 8)
    public String getCfopVendaOutraUf() {
        return cfopVendaOutraUf;
    }

    public void setCfopVendaOutraUf(String cfopVendaOutraUf) {
        this.cfopVendaOutraUf = cfopVendaOutraUf;
    }

    @Column(name = "cfop_saida", length = 8)
    public String getCfopSaida() {
        return cfopSaida;
    }

    public void setCfopSaida(String cfopSaida) {
        this.cfopSaida = cfopSaida;
    }

    @Column(name = "cfop_saida_outra_uf", length = 8)
    public String getCfopSaidaOutraUf() {
        return cfopSaidaOutraUf;
    }

    public void setCfopSaidaOutraUf(String cfopSaidaOutraUf) {
        this.cfopSaidaOutraUf = cfopSaidaOutraUf;
    }

    @Column(name = "cfop_devolucao", length = 8)
    public String getCfopDevolucao() {
        return cfopDevolucao;
    }

    public void setCfopDevolucao(String cfopDevolucao) {
        this.cfopDevolucao = cfopDevolucao;
    }

    @Column(name = "cfop_devolucao_outra_uf", length = 8)
    public String getCfopDevolucaoOutraUf() {
        return cfopDevolucaoOutraUf;
    }

    public void setCfopDevolucaoOutraUf(String cfopDevolucaoOutraUf) {
        this.cfopDevolucaoOutraUf = cfopDevolucaoOutraUf;
    }

    @Column(name = "cfop_recebimento", length = 8)
    public String getCfopRecebimento() {
        return cfopRecebimento;
    }

    public void setCfopRecebimento(String cfopRecebimento) {
        this.cfopRecebimento = cfopRecebimento;
    }

    @Column(name = "cfop_recebimento_fora", length = 8)
    public String getCfopRecebimentoOutraUf() {
        return cfopRecebimentoOutraUf;
    }

    public void setCfopRecebimentoOutraUf(String cfopRecebimentoOutraUf) {
        this.cfopRecebimentoOutraUf = cfopRecebimentoOutraUf;
    }

    @Column(name = "icms_origem_saida", length = 8)
    public String getOrigemProdutoSaida() {
        return origemProdutoSaida;
    }

    public void setOrigemProdutoSaida(String origemProdutoSaida) {
        this.origemProdutoSaida = origemProdutoSaida;
    }

    @Column(name = "icms_origem_entrada", length = 8)
    public String getOrigemprodutoEntrada() {
        return origemprodutoEntrada;
    }

    public void setOrigemprodutoEntrada(String origemprodutoEntrada) {
        this.origemprodutoEntrada = origemprodutoEntrada;
    }

    @Column(name = "icms_saida", length = 8)
    public String getIcmsSaida() {
        return icmsSaida;
    }

    public void setIcmsSaida(String icmsSaida) {
        this.icmsSaida = icmsSaida;
    }

    @Column(name = "icms_entrada", length = 8)
    public String getIcmsEntrada() {
        return icmsEntrada;
    }

    public void setIcmsEntrada(String icmsEntrada) {
        this.icmsEntrada = icmsEntrada;
    }

    @Column(name = "cofins_saida", length = 8)
    public String getCofinsSaida() {
        return cofinsSaida;
    }

    public void setCofinsSaida(String cofinsSaida) {
        this.cofinsSaida = cofinsSaida;
    }

    @Column(name = "cofins_entrada", length = 8)
    public String getCofinsEntrada() {
        return cofinsEntrada;
    }

    public void setCofinsEntrada(String cofinsEntrada) {
        this.cofinsEntrada = cofinsEntrada;
    }

    @Column(name = "pis_saida", length = 8)
    public String getPisSaida() {
        return pisSaida;
    }

    public void setPisSaida(String pisSaida) {
        this.pisSaida = pisSaida;
    }

    @Column(name = "pis_entrada", length = 8)
    public String getPisEntrada() {
        return pisEntrada;
    }

    public void setPisEntrada(String pisEntrada) {
        this.pisEntrada = pisEntrada;
    }

    @Column(name = "ipi_saida", length = 8)
    public String getIpiSaida() {
        return ipiSaida;
    }

    public void setIpiSaida(String ipiSaida) {
        this.ipiSaida = ipiSaida;
    }

    @Column(name = "ipi_entrada", length = 8)
    public String getIpiEntrada() {
        return ipiEntrada;
    }

    public void setIpiEntrada(String ipiEntrada) {
        this.ipiEntrada = ipiEntrada;
    }

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "item_producao", length = 8)
    public Boolean getItemProducao() {
        return itemProducao;
    }

    public void setItemProducao(Boolean itemProducao) {
        this.itemProducao = itemProducao;
    }

    @Transient
    public BigDecimal getValorLucroVenda() {
        return valorLucroVenda;
    }

    public void setValorLucroVenda(BigDecimal valorLucroVenda) {
        this.valorLucroVenda = valorLucroVenda;
    }

    @Column(name = "habilitar_calculo_preco_venda_com_taxa")
    public Boolean getHabilitarCalculoPrecoVendaComTaxa() {
        return habilitarCalculoPrecoVendaComTaxa;
    }

    public void setHabilitarCalculoPrecoVendaComTaxa(Boolean habilitarCalculoPrecoVendaComTaxa) {
        this.habilitarCalculoPrecoVendaComTaxa = habilitarCalculoPrecoVendaComTaxa;
    }

    @Column(name = "habilitar_calculo_taxa_categoria")
    public Boolean getHabilitarCalculoTaxaCategoria() {
        return habilitarCalculoTaxaCategoria;
    }

    public void setHabilitarCalculoTaxaCategoria(Boolean habilitarCalculoTaxaCategoria) {
        this.habilitarCalculoTaxaCategoria = habilitarCalculoTaxaCategoria;
    }

    @Column(name = "habilitar_preco_custo_baseado_em_ouro")
    public Boolean getHabilitarCalculoPrecoCustoBaseadoEmOuro() {
        return habilitarCalculoPrecoCustoBaseadoEmOuro;
    }

    public void setHabilitarCalculoPrecoCustoBaseadoEmOuro(Boolean habilitarCalculoPrecoCustoBaseadoEmOuro) {
        this.habilitarCalculoPrecoCustoBaseadoEmOuro = habilitarCalculoPrecoCustoBaseadoEmOuro;
    }

    @Column(name = "quantidade_gramas_ouro", precision = 20, scale = 5)
    public BigDecimal getQuantidadeGramasOuro() {
        return quantidadeGramasOuro;
    }

    public void setQuantidadeGramasOuro(BigDecimal quantidadeGramasOuro) {
        this.quantidadeGramasOuro = quantidadeGramasOuro;
    }

    @Column(name = "taxa_calculo_preco_venda", precision = 20, scale = 5)
    public BigDecimal getTaxaCalculoPrecoVenda() {
        return taxaCalculoPrecoVenda;
    }

    public void setTaxaCalculoPrecoVenda(BigDecimal taxaCalculoPrecoVenda) {
        this.taxaCalculoPrecoVenda = taxaCalculoPrecoVenda;
    }

    /**
     * Sale-payment items cascade only PERSIST and MERGE, without orphanRemoval, so dropping one
     * from this list leaves its row in place.
     */
    @OneToMany(mappedBy = "produto", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<VendaPagamentoProdutoMesaItem> getPagamentoProdutoMesaItens() {
        return pagamentoProdutoMesaItens;
    }

    public void setPagamentoProdutoMesaItens(List<VendaPagamentoProdutoMesaItem> pagamentoProdutoMesaItens) {
        this.pagamentoProdutoMesaItens = pagamentoProdutoMesaItens;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoComposicao> getProdutoComposicoes() {
        return produtoComposicoes;
    }

    public void setProdutoComposicoes(List<ProdutoComposicao> produtoComposicoes) {
        this.produtoComposicoes = produtoComposicoes;
    }

    @Column(name = "promocao_semana")
    public Boolean getPromocaoSemana() {
        return promocaoSemana;
    }

    public void setPromocaoSemana(Boolean promocaoSemana) {
        this.promocaoSemana = promocaoSemana;
    }

    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<PromocaoSemanaProduto> getPromocoesSemanais() {
        return promocoesSemanais;
    }

    public void setPromocoesSemanais(List<PromocaoSemanaProduto> promocoesSemanais) {
        this.promocoesSemanais = promocoesSemanais;
    }

    /**
     * Like the payment items, production records cascade PERSIST and MERGE only, and removing one
     * from the list does not delete it.
     */
    @OneToMany(mappedBy = "produto", fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE})
    public List<ProducaoProduto> getProdutoProducoes() {
        return produtoProducoes;
    }

    public void setProdutoProducoes(List<ProducaoProduto> produtoProducoes) {
        this.produtoProducoes = produtoProducoes;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_categoria")
    public ProdutoCategoria getProdutoCategoria() {
        return produtoCategoria;
    }

    public void setProdutoCategoria(ProdutoCategoria produtoCategoria) {
        this.produtoCategoria = produtoCategoria;
    }

    @Column(name = "ativar_promocao")
    public Boolean getAtivarPromocao() {
        return ativarPromocao;
    }

    public void setAtivarPromocao(Boolean ativarPromocao) {
        this.ativarPromocao = ativarPromocao;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_promocao")
    public ProdutoPromocao getProdutoPromocao() {
        return produtoPromocao;
    }

    public void setProdutoPromocao(ProdutoPromocao produtoPromocao) {
        this.produtoPromocao = produtoPromocao;
    }

    @Column(name = "validar_valor_acrescimo_com_limite_categoria")
    public Boolean getValidarValorAcrescimoComLimiteCategoria() {
        return validarValorAcrescimoComLimiteCategoria;
    }

    public void setValidarValorAcrescimoComLimiteCategoria(Boolean validarValorAcrescimoComLimiteCategoria) {
        this.validarValorAcrescimoComLimiteCategoria = validarValorAcrescimoComLimiteCategoria;
    }

    @Column(name = "validar_valor_desconto_com_limite_categoria")
    public Boolean getValidarValorDescontoComLimiteCategoria() {
        return validarValorDescontoComLimiteCategoria;
    }

    public void setValidarValorDescontoComLimiteCategoria(Boolean validarValorDescontoComLimiteCategoria) {
        this.validarValorDescontoComLimiteCategoria = validarValorDescontoComLimiteCategoria;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_localizacao")
    public ProdutoLocalizacao getProdutoLocalizacao() {
        return produtoLocalizacao;
    }

    public void setProdutoLocalizacao(ProdutoLocalizacao produtoLocalizacao) {
        this.produtoLocalizacao = produtoLocalizacao;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_familia")
    public ProdutoFamilia getFamilia() {
        return familia;
    }

    public void setFamilia(ProdutoFamilia familia) {
        this.familia = familia;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_grupo")
    public ProdutoGrupo getGrupo() {
        return grupo;
    }

    public void setGrupo(ProdutoGrupo grupo) {
        this.grupo = grupo;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_sub_grupo")
    public ProdutoSubGrupo getSubgrupo() {
        return subgrupo;
    }

    public void setSubgrupo(ProdutoSubGrupo subgrupo) {
        this.subgrupo = subgrupo;
    }

    @OneToOne
    @JoinColumn(name = "idvenda_produto_adicional_grupo")
    public VendaProdutoAdicionalGrupo getProdutoAdicionalGrupo() {
        return produtoAdicionalGrupo;
    }

    public void setProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo produtoAdicionalGrupo) {
        this.produtoAdicionalGrupo = produtoAdicionalGrupo;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_departamento")
    public ProdutoDepartamento getProdutoDepartamento() {
        return produtoDepartamento;
    }

    public void setProdutoDepartamento(ProdutoDepartamento produtoDepartamento) {
        this.produtoDepartamento = produtoDepartamento;
    }

    @OneToOne
    @JoinColumn(name = "idproduto_marca")
    public ProdutoMarca getProdutoMarca() {
        return produtoMarca;
    }

    public void setProdutoMarca(ProdutoMarca produtoMarca) {
        this.produtoMarca = produtoMarca;
    }

    /**
     * Truncates to two places on each read, e.g. 1.23999 reads as 1.23 and 2.5 as 2.50; a flush
     * therefore stores the truncated value while adicionar and subtrair work on the full-precision
     * field.
     */
    @Column(name = "quantidade_personalizada", precision = 20, scale = 5)
    public BigDecimal getQuantidadePersonalizada() {
        return quantidadePersonalizada.setScale(2, RoundingMode.DOWN);
    }

    public void setQuantidadePersonalizada(BigDecimal quantidadePersonalizada) {
        this.quantidadePersonalizada = quantidadePersonalizada;
    }

    /**
     * The NF-e item is transient and is lost when the product is reloaded; the creation helpers
     * read it.
     */
    @Transient
    public TNFe.InfNFe.Det.Prod getProdutoNFeEntrada() {
        return produtoNFeEntrada;
    }

    public void setProdutoNFeEntrada(TNFe.InfNFe.Det.Prod produtoNFeEntrada) {
        this.produtoNFeEntrada = produtoNFeEntrada;
    }

    @Transient
    public ICMS getIcmsLancar() {
        return icmsLancar;
    }

    public void setIcmsLancar(ICMS icmsLancar) {
        this.icmsLancar = icmsLancar;
    }

    @Transient
    public IPI getIpiLancar() {
        return ipiLancar;
    }

    public void setIpiLancar(IPI ipiLancar) {
        this.ipiLancar = ipiLancar;
    }

    @Transient
    public COFINS getCofinsLancar() {
        return cofinsLancar;
    }

    public void setCofinsLancar(COFINS cofinsLancar) {
        this.cofinsLancar = cofinsLancar;
    }

    /**
     * Keeps only grades whose stock is above zero (compareTo == 1), so zero and negative entries
     * are left out of reports; a new list is built on each call, reading it loads grades, and
     * every grade's stock must be non-null.
     */
    @Transient
    public List<ProdutoEstoqueGrade> getGradesRelatorio() {
        return grades.stream().
                filter(grade -> grade.getEstoque().compareTo(BigDecimal.ZERO) == 1)
                .collect(Collectors.toList());
    }

    /**
     * Ignores its argument; the getter always recomputes the list.
     */
    public void setGradesRelatorio(List<ProdutoEstoqueGrade> gradesRelatorio) {
    }

    /**
     * Same filter for lots: only quantities above zero are kept.
     */
    @Transient
    public List<ProdutoEstoqueLote> getLotesRelatorio() {
        return lotes.stream()
                .filter(lote -> lote.getQuantidade().compareTo(BigDecimal.ZERO) == 1)
                .collect(Collectors.toList());
    }

    public void setLotesRelatorio(List<ProdutoEstoqueLote> lotesRelatorio) {
    }

    @Transient
    public PIS getPisLancar() {
        return pisLancar;
    }

    public void setPisLancar(PIS pisLancar) {
        this.pisLancar = pisLancar;
    }

    /**
     * Copies just the object's code into the string column; the argument must be non-null, and the
     * nine methods below do the same for their own field.
     */
    public void icmsSaida(ICMS obj) {
        icmsSaida = obj.getCodigo();
    }

    public void icmsEntrada(ICMS obj) {
        icmsEntrada = obj.getCodigo();
    }

    public void pisSaida(PIS obj) {
        pisSaida = obj.getCodigo();
    }

    public void pisEntrada(PIS obj) {
        pisEntrada = obj.getCodigo();
    }

    public void ipiSaida(IPI obj) {
        ipiSaida = obj.getCodigo();
    }

    public void ipiEntrada(IPI obj) {
        ipiEntrada = obj.getCodigo();
    }

    public void cofinsSaida(COFINS obj) {
        cofinsSaida = obj.getCodigo();
    }

    public void cofinsEntrada(COFINS obj) {
        cofinsEntrada = obj.getCodigo();
    }

    public void origemICMSSaida(OrigemProduto obj) {
        origemProdutoSaida = obj.getCodigo();
    }

    public void origemICMSEntrada(OrigemProduto obj) {
        origemprodutoEntrada = obj.getCodigo();
    }

    /**
     * Built from the raw fields, e.g. id 15 and "ARROZ" give "15 - ARROZ"; before the first save
     * it reads "null - ARROZ".
     */
    @Transient
    public String getDescricaoId() {
        return String.valueOf(id) + " - " + descricao;
    }

    /**
     * Ignores its argument; the getter derives the text.
     */
    public void setDescricaoId(String descricaoId) {
    }

    /**
     * Combines id and codigo as 97 × (97 × 7 + hash(id)) + hash(codigo), matching equals. Because
     * id takes part, a product put in a hash-based set before its first save hashes differently
     * once the sequence assigns its id.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.codigo);
        return hash;
    }

    /**
     * Equal only when the classes match exactly and both id and codigo match, nulls included: two
     * unsaved products with the same codigo are equal, while a saved and an unsaved product with
     * that codigo are not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Produto other = (Produto) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.codigo, other.codigo)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the raw description, which may be null, unlike getDescricao.
     */
    @Override
    public String toString() {
        return descricao;
    }

    /**
     * Works on the full-precision field, which getQuantidadePersonalizada truncates only when
     * read; a null quantity throws.
     */
    public void adicionarQuantidadePersonalizada(BigDecimal quantidade) {
        this.quantidadePersonalizada = this.quantidadePersonalizada.add(quantidade);
    }

    /**
     * Counterpart of adicionarQuantidadePersonalizada; nothing stops the result from going below
     * zero.
     */
    public void subtrairQuantidadePersonalizada(BigDecimal quantidade) {
        this.quantidadePersonalizada = this.quantidadePersonalizada.subtract(quantidade);
    }

    /**
     * Totals the cost and sale value of current stock: stock 5, cost 2.00 and price 3.50 give
     * 10.00 and 17.50, then calculaLucroVenda sets 7.50. Zero or negative stock zeroes both
     * totals. getPrecoVenda may recompute the price first when a rate flag is on, and
     * produtoEstoque must be set.
     */
    public void calcularValoresProduto() {
        if (getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) == 1) {
            totalEstoqueProdutoCusto = getProdutoEstoque().getEstoque().multiply(getPrecoCusto());
            totalEstoqueProdutoVenda = getProdutoEstoque().getEstoque().multiply(getPrecoVenda());
        } else {
            totalEstoqueProdutoCusto = BigDecimal.ZERO;
            totalEstoqueProdutoVenda = BigDecimal.ZERO;
        }
        calculaLucroVenda();
    }

    /**
     * Stock times the raw precoVenda field, rounded half-up to two places: 3 × 1.995 = 5.985 →
     * 5.99. Negative stock is not clamped here, so the total can be negative.
     */
    public BigDecimal totalEstoque() {
        return produtoEstoque.getEstoque().multiply(precoVenda).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Same as totalEstoque, on the fiscal stock, with negative stock counted as zero.
     */
    public BigDecimal totalEstoqueFiscal() {
        // Fiscal stock of -2 counts as 0 and gives 0.00, while 4 × 2.505 = 10.020 gives 10.02.
        return produtoEstoque.getEstoqueFiscal().max(BigDecimal.ZERO).multiply(precoVenda).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Meaningful only after calcularValoresProduto has filled both totals; a stock of zero yields
     * zero profit.
     */
    private void calculaLucroVenda() {
        valorLucroVenda = totalEstoqueProdutoVenda.subtract(totalEstoqueProdutoCusto);
    }

    /**
     * Reads the field, so a null tipoProduto gives false, the same answer getTipoProduto's SIMPLES
     * default would give.
     */
    public boolean composto() {
        if (tipoProduto != null) {
            if (tipoProduto.equals(ETipoProduto.COMPOSTO)) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Drops every composition entry by swapping in a new list rather than clearing the old one.
     */
    public void limparComposicao() {
        produtoComposicoes = new ArrayList<>();
    }

    /**
     * Removes every entry whose component has the same codigo before appending, so adding
     * component 123 with quantity 2 and then with 5 leaves one entry of 5. Each existing entry
     * needs a component with a non-null codigo.
     */
    public void adicionarProdutoComposicao(Produto produtoComposicao, BigDecimal quantidade) {
        Iterator<ProdutoComposicao> i = produtoComposicoes.iterator();
        while (i.hasNext()) {
            ProdutoComposicao produtoSelecionado = i.next();
            if (produtoSelecionado.getProdutoComposicao().getCodigo().equals(produtoComposicao.getCodigo())) {
                i.remove();
            }
        }
        ProdutoComposicao composicao = new ProdutoComposicao();
        composicao.setProdutoComposicao(produtoComposicao);
        composicao.setProduto(this);
        composicao.setQuantidade(quantidade);
        produtoComposicoes.add(composicao);
    }

    /**
     * Removes any entry for a promotion with the same id, then appends a new entry recording the
     * logged-in user held in FormPrincipal.USUARIO_AUTENTICADO; existing entries' promotions need
     * non-null ids.
     */
    public void adicionarPromocao(PromocaoSemana promocao, BigDecimal valor) {
        Iterator<PromocaoSemanaProduto> i = promocoesSemanais.iterator();
        while (i.hasNext()) {
            PromocaoSemanaProduto produtoSelecionado = i.next();
            if (produtoSelecionado.getPromocao().getId().equals(promocao.getId())) {
                i.remove();
            }
        }
        PromocaoSemanaProduto promocaoNova = new PromocaoSemanaProduto();
        promocaoNova.setPromocao(promocao);
        promocaoNova.setProduto(this);
        promocaoNova.setValor(valor);
        promocaoNova.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        // the product takes part in the promotion: the PDV takes its price only from an active
        // entry of a product whose flag is on
        promocaoNova.setAtivo(Boolean.TRUE);
        promocoesSemanais.add(promocaoNova);
        // Turns the product's weekly-promotion flag on whenever a promotion is added.
        promocaoSemana = Boolean.TRUE;
    }

    /**
     * Matches on component codigo only, so any entry for the same component product is dropped
     * whatever its quantity.
     */
    public void removerComposicao(ProdutoComposicao produtoComposicao) {
        Iterator<ProdutoComposicao> i = produtoComposicoes.iterator();
        while (i.hasNext()) {
            ProdutoComposicao produtoSelecionado = i.next();
            if (produtoSelecionado.getProdutoComposicao().getCodigo().equals(produtoComposicao.getProdutoComposicao().getCodigo())) {
                i.remove();
            }
        }
    }

    /**
     * A lot is removed only when both its number and its product's codigo match;
     * contabilizarEstoqueDeLote then overwrites stock and fiscal stock with the total of the lots
     * left.
     */
    public void removerLote(ProdutoEstoqueLote lote) {
        Iterator<ProdutoEstoqueLote> i = lotes.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueLote objeto = i.next();
            if (objeto.getNumero().equals(lote.getNumero()) && objeto.getProduto().getCodigo().equals(lote.getProduto().getCodigo())) {
                i.remove();
            }
        }
        contabilizarEstoqueDeLote();
    }

    /**
     * Matches on id, calling equals on each listed item's id.
     */
    public void removerInformacaoNutricional(ProdutoInformacaoNutricional informacao) {
        Iterator<ProdutoInformacaoNutricional> i = informacoesNutricionais.iterator();
        while (i.hasNext()) {
            ProdutoInformacaoNutricional objeto = i.next();
            if (objeto.getId().equals(informacao.getId())) {
                i.remove();
            }
        }
    }

    /**
     * Same id match as for nutritional information.
     */
    public void removerInformacaoExtra(ProdutoInformacaoExtra informacao) {
        Iterator<ProdutoInformacaoExtra> i = informacoesExtra.iterator();
        while (i.hasNext()) {
            ProdutoInformacaoExtra objeto = i.next();
            if (objeto.getId().equals(informacao.getId())) {
                i.remove();
            }
        }
    }

    /**
     * Matches by the grade's id, then recounts produtoEstoque from the remaining grades, so stock
     * held outside grades is overwritten.
     */
    public void removerGrade(ProdutoEstoqueGrade grade) {
        Iterator<ProdutoEstoqueGrade> i = grades.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueGrade objeto = i.next();
            if (objeto.getGrade().getId().equals(grade.getGrade().getId())) {
                i.remove();
            }
        }
        contabilizarEstoqueDeGrade();
    }

    /**
     * Matches by id, then contabilizarEstoqueVeiculo resets both the stock count and precoVenda
     * from the active vehicles left.
     */
    public void removerVeiculo(ProdutoVeiculo veiculo) {
        Iterator<ProdutoVeiculo> i = veiculos.iterator();
        while (i.hasNext()) {
            ProdutoVeiculo objeto = i.next();
            if (objeto.getId().equals(veiculo.getId())) {
                i.remove();
            }
        }
        contabilizarEstoqueVeiculo();
    }

    /**
     * Removes by promotion id; promocaoSemana stays as it is even when the list becomes empty.
     */
    public void removerPromocaoSemanal(PromocaoSemanaProduto removerPromocaoSemanal) {
        Iterator<PromocaoSemanaProduto> i = promocoesSemanais.iterator();
        while (i.hasNext()) {
            PromocaoSemanaProduto produtoSelecionado = i.next();
            if (produtoSelecionado.getPromocao().getId().equals(removerPromocaoSemanal.getPromocao().getId())) {
                i.remove();
            }
        }
    }

    /**
     * The line layout is produced by ItemToledoMGV from this product's state; this method only
     * hands the product over.
     */
    public String montarItemBalancaToledo() {
        ItemToledoMGV item = new ItemToledoMGV();
        item.setProduto(this);
        return item.montarItem();
    }

    /**
     * Same hand-over for the price-check line built by ItemBuscaPrecoGertec.
     */
    public String montarItemBuscaPrecoGertec() {
        ItemBuscaPrecoGertec item = new ItemBuscaPrecoGertec();
        item.setProduto(this);
        return item.montarItem();
    }

    /**
     * Appends one H010 item to the given H005, keyed by id where the other two builders use
     * codigo, with one nested H020. Quantity is the fiscal stock, or "0" when negative (compareTo
     * > -1 means at least zero); vl_item comes from totalEstoqueFiscal and vl_unit from
     * precoCusto. produtoEstoque, descricao and unidadeVenda are read raw, so they must be
     * non-null.
     */
    public void montarRegistroH010SpedFiscal(RegistroH005 registroH005) {
        RegistroH010 regH010 = new RegistroH010();
        regH010.setCod_cta("259");
        regH010.setCod_item(String.valueOf(id));
        regH010.setInd_prop("0");
        if (produtoEstoque.getEstoqueFiscal().compareTo(BigDecimal.ZERO) > -1) {
            regH010.setQtd(UtilEfd.converter(produtoEstoque.getEstoqueFiscal().doubleValue()));
        } else {
            regH010.setQtd("0");
        }

        regH010.setTxt_compl(descricao.trim());
        regH010.setUnid(unidadeVenda.toString());
        regH010.setVl_item(UtilEfd.converter(totalEstoqueFiscal().doubleValue()));
        regH010.setVl_unit(UtilEfd.converter(precoCusto.doubleValue()));
        //REGISTRO H020
        registroH005.getRegistroH010().add(regH010);
        RegistroH020 regH020 = new RegistroH020();
        // The H020 base is precoVenda rounded half-down to two places, e.g. 2.505 → 2.50, and the
        // ICMS value is the rate rounded the same way.
        regH020.setBc_icms(UtilEfd.converter(precoVenda.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        regH020.setCst_icms(icmsSaida);
        regH020.setVl_icms(UtilEfd.converter(alicotaICMSSaida.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        regH010.getRegistroH020().add(regH020);

    }

    /**
     * Variant for the non-fiscal stock: quantity from getEstoque, vl_item from totalEstoque, which
     * is not clamped at zero, vl_unit from precoVenda rounded half-down to two places, and the
     * H020 base from the unrounded precoVenda.
     */
    public void montarRegistroH010SpedFiscalEstoqueNaoFiscal(RegistroH005 registroH005) {
        RegistroH010 regH010 = new RegistroH010();
        regH010.setCod_cta("259");
        regH010.setCod_item(codigo);
        regH010.setInd_prop("0");
        if (produtoEstoque.getEstoque().compareTo(BigDecimal.ZERO) > -1) {
            regH010.setQtd(UtilEfd.converter(produtoEstoque.getEstoque().doubleValue()));
        } else {
            regH010.setQtd("0");
        }

        regH010.setTxt_compl(descricao);
        regH010.setUnid(unidadeVenda.toString());
        regH010.setVl_item(UtilEfd.converter(totalEstoque().doubleValue()));
        regH010.setVl_unit(UtilEfd.converter(precoVenda.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        //REGISTRO H020
        registroH005.getRegistroH010().add(regH010);
        RegistroH020 regH020 = new RegistroH020();
        regH020.setBc_icms(UtilEfd.converter(precoVenda.doubleValue()));
        regH020.setCst_icms(icmsSaida);
        regH020.setVl_icms(UtilEfd.converter(alicotaICMSSaida.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        regH010.getRegistroH020().add(regH020);

    }

    /**
     * Same as montarRegistroH010SpedFiscal but keyed by codigo and with the description untrimmed.
     */
    public void montarRegistro0200SpedFiscal(RegistroH005 registroH005) {
        RegistroH010 regH010 = new RegistroH010();
        regH010.setCod_cta("259");
        regH010.setCod_item(codigo);
        regH010.setInd_prop("0");
        if (produtoEstoque.getEstoqueFiscal().compareTo(BigDecimal.ZERO) > -1) {
            regH010.setQtd(UtilEfd.converter(produtoEstoque.getEstoqueFiscal().doubleValue()));
        } else {
            regH010.setQtd("0");
        }

        regH010.setTxt_compl(descricao);
        regH010.setUnid(unidadeVenda.toString());
        regH010.setVl_item(UtilEfd.converter(totalEstoqueFiscal().doubleValue()));
        regH010.setVl_unit(UtilEfd.converter(precoCusto.doubleValue()));
        registroH005.getRegistroH010().add(regH010);
        RegistroH020 regH020 = new RegistroH020();
        regH020.setBc_icms(UtilEfd.converter(precoVenda.doubleValue()));
        regH020.setCst_icms(icmsSaida);
        regH020.setVl_icms(UtilEfd.converter(alicotaICMSSaida.setScale(2, RoundingMode.HALF_DOWN).doubleValue()));
        regH010.getRegistroH020().add(regH020);
        // Sets the H005 total to this single item's value, so each call replaces whatever total
        // the previous call left.
        registroH005.setVl_inv(regH010.getVl_item());
    }

    /**
     * Requires produtoNFeEntrada. The fresh stock, dates and item types are assigned before the
     * template check, so they stay set even when no template is found and the method returns
     * early.
     */
    public void criarProdutoDeNFeEntrada() {
        ProdutoEstoque estoqueEntradaNFe = new ProdutoEstoque();
        estoqueEntradaNFe.setDataAlteracao(new Date());
        estoqueEntradaNFe.setDataCadastro(new Date());
        estoqueEntradaNFe.setEstoque(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoqueFiscal(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_maximo(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_minimo(BigDecimal.ZERO);
        Produto clone = null;
        // The template is looked up by a code from the configuration held in FormPrincipal
        // statics; produtoComSituacaoTributaria, unboxed here and so required non-null, picks
        // which configured code is used.
        BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();

        //CASO NÃO TENHA ST CONFIGURADO ELE USA DA CONFIGURAÇÃO D PDV

        if (produtoComSituacaoTributaria) {
            clone = buscarProdutoPorCodigo.buscar(FormPrincipal.EMPRESA_CONFIGURACAO.getCodigoProdutoEspelhoSt());
        } else {
            clone = buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        }

        this.produtoEstoque = estoqueEntradaNFe;
        this.dataAlteracao = LocalDateTime.now();
        this.dataCadastro = LocalDateTime.now();
        this.tipoItem = ETipoItem.PRODUTO;
        this.tipoProduto = ETipoProduto.SIMPLES;
    
        // If the configured code finds nothing, the first registered product serves as template;
        // if even that is missing, a message is shown and the remaining fields stay unset.
        if (clone == null) {
            clone = buscarProdutoPorCodigo.primeiroProdutoCadastrado();
            if (clone == null) {
                MensagemUtil.mensagemGrande("Produto espelho de cadastro com código "
                        + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + " não encontrado");
                return;
            }

        }


        // From here the template supplies classification, suppliers, units and every tax code,
        // while cost, name, weight type, CEST and NCM come from the NF-e item; precoVenda is not
        // touched.
        this.produtoCategoria = clone.getProdutoCategoria();
        this.produtoMarca = clone.getProdutoMarca();
        this.produtoLocalizacao = clone.getProdutoLocalizacao();

        // adicionarFornecedor skips a supplier already linked by id, so calling this on a product
        // that has links does not duplicate them.
        clone.getFornecedores().forEach(f -> adicionarFornecedor(f.getFornecedor()));

        // vUnTrib is decimal text from the NF-e XML; new BigDecimal keeps its exact digits, e.g.
        // "12.3400" gives 12.3400, and text that is not a plain number throws
        // NumberFormatException.
        this.precoCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());

        this.precoFiscal = BigDecimal.ZERO;
        this.precoFiscalCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());

        this.precoVendaCredito = BigDecimal.ZERO;
        this.precoVendaDesconto = BigDecimal.ZERO;

        this.precoAtacado = BigDecimal.ZERO;

        this.nomeReferencia = produtoNFeEntrada.getXProd();
        this.converterUnidade = Boolean.FALSE;
        this.ativarPrecoCredito = Boolean.TRUE;
        this.ativarPrecoDesconto = Boolean.TRUE;
        // Exact, case-sensitive match: "KG" marks the product weighable, while "kg" or "UN" do
        // not.
        if (produtoNFeEntrada.getUCom().equals("KG")) {
            this.produtoPesavel = Boolean.TRUE;
        } else {
            this.produtoPesavel = Boolean.FALSE;
        }

        this.emitirSaidaFiscal = Boolean.TRUE;
        this.cest = produtoNFeEntrada.getCEST();

        this.fatorConversao = BigDecimal.ONE;
        this.unidade = clone.getUnidade();
        this.unidadeVenda = clone.getUnidadeVenda();
        this.ativo = Boolean.TRUE;
        this.cfopVenda = clone.getCfopVenda();
        this.cfopVendaOutraUf = clone.getCfopVendaOutraUf();
        this.cfopSaida = clone.getCfopSaida();
        this.cfopSaidaOutraUf = clone.getCfopSaidaOutraUf();
        this.cfopDevolucao = clone.getCfopDevolucao();
        this.cfopDevolucaoOutraUf = clone.getCfopDevolucaoOutraUf();
        this.cfopRecebimento = clone.getCfopRecebimento();
        this.cfopRecebimentoOutraUf = clone.getCfopRecebimentoOutraUf();
        this.cfopNFCe = clone.getCfopNFCe();
        this.origemProdutoSaida = clone.getOrigemProdutoSaida();
        this.origemprodutoEntrada = clone.getOrigemprodutoEntrada();
        this.icmsSaida = clone.getIcmsSaida();
        this.icmsEntrada = clone.getIcmsEntrada();
        this.cofinsSaida = clone.getCofinsSaida();
        this.cofinsEntrada = clone.getCofinsEntrada();
        this.pisSaida = clone.getPisSaida();
        this.pisEntrada = clone.getPisEntrada();
        this.ipiSaida = clone.getIpiSaida();
        this.ipiEntrada = clone.getIpiEntrada();
        this.observacao = clone.getObservacao();
        this.itemProducao = clone.getItemProducao();
        this.ncmProduto = clone.getNcmProduto();
        this.produtoDepartamento = clone.getProdutoDepartamento();
        this.ncm = produtoNFeEntrada.getNCM();
        this.permitirAlterarPrecoAbaixoValorMinimo = Boolean.TRUE;
    }

    /**
     * Same outcome as criarProdutoDeNFeEntrada but with the template passed in, so no lookup and
     * no message. produtoNFeEntrada must be set.
     */
    public void criarProdutoDeNFeEntradaSemDb(Produto clone) {
        ProdutoEstoque estoqueEntradaNFe = new ProdutoEstoque();
        estoqueEntradaNFe.setDataAlteracao(new Date());
        estoqueEntradaNFe.setDataCadastro(new Date());
        estoqueEntradaNFe.setEstoque(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoqueFiscal(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_maximo(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_minimo(BigDecimal.ZERO);
        this.produtoEstoque = estoqueEntradaNFe;
        this.dataAlteracao = LocalDateTime.now();
        this.dataCadastro = LocalDateTime.now();
        this.tipoItem = ETipoItem.PRODUTO;
        this.tipoProduto = ETipoProduto.SIMPLES;

        this.produtoCategoria = clone.getProdutoCategoria();
        this.produtoMarca = clone.getProdutoMarca();
        this.produtoLocalizacao = clone.getProdutoLocalizacao();
        // Only the template's first supplier is linked, so its supplier list must not be empty,
        // and no duplicate check is made against existing links.
        ProdutoFornecedor fornecedorCadastro = new ProdutoFornecedor(Produto.this, clone.getFornecedores().get(0).getFornecedor());
        this.fornecedores.add(fornecedorCadastro);
        this.precoCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        this.precoFiscal = BigDecimal.ZERO;
        this.precoFiscalCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        this.precoVendaCredito = BigDecimal.ZERO;
        this.precoVendaDesconto = BigDecimal.ZERO;
        this.precoAtacado = BigDecimal.ZERO;
        this.nomeReferencia = produtoNFeEntrada.getXProd();
        this.converterUnidade = Boolean.FALSE;
        this.ativarPrecoCredito = Boolean.TRUE;
        this.ativarPrecoDesconto = Boolean.TRUE;

        if (produtoNFeEntrada.getUCom().equals("KG")) {
            this.produtoPesavel = Boolean.TRUE;
        } else {
            this.produtoPesavel = Boolean.FALSE;
        }

        this.emitirSaidaFiscal = Boolean.TRUE;
        this.cest = produtoNFeEntrada.getCEST();
        this.fatorConversao = BigDecimal.ONE;
        this.unidade = clone.getUnidade();
        this.unidadeVenda = clone.getUnidadeVenda();
        this.ativo = Boolean.TRUE;
        this.cfopVenda = clone.getCfopVenda();
        this.cfopVendaOutraUf = clone.getCfopVendaOutraUf();
        this.cfopSaida = clone.getCfopSaida();
        this.cfopSaidaOutraUf = clone.getCfopSaidaOutraUf();
        this.cfopDevolucao = clone.getCfopDevolucao();
        this.cfopDevolucaoOutraUf = clone.getCfopDevolucaoOutraUf();
        this.cfopRecebimento = clone.getCfopRecebimento();
        this.cfopRecebimentoOutraUf = clone.getCfopRecebimentoOutraUf();
        this.cfopNFCe = clone.getCfopNFCe();
        this.origemProdutoSaida = clone.getOrigemProdutoSaida();
        this.origemprodutoEntrada = clone.getOrigemprodutoEntrada();
        this.icmsSaida = clone.getIcmsSaida();
        this.icmsEntrada = clone.getIcmsEntrada();
        this.cofinsSaida = clone.getCofinsSaida();
        this.cofinsEntrada = clone.getCofinsEntrada();
        this.pisSaida = clone.getPisSaida();
        this.pisEntrada = clone.getPisEntrada();
        this.ipiSaida = clone.getIpiSaida();
        this.ipiEntrada = clone.getIpiEntrada();
        this.observacao = clone.getObservacao();
        this.itemProducao = clone.getItemProducao();
        this.ncmProduto = clone.getNcmProduto();
        // Unlike criarProdutoDeNFeEntrada, neither produtoDepartamento nor
        // permitirAlterarPrecoAbaixoValorMinimo is set here.
        this.ncm = produtoNFeEntrada.getNCM();
    }




    /**
     * Turns this object into a copy of the given product's classification, units, suppliers and
     * tax codes, with a fresh zeroed stock, zeroed cost and secondary prices, empty CEST and
     * nomeReferencia "CLONE"; precoVenda, codigo and descricao keep whatever this object already
     * had.
     */
    public void clonar(Produto clone) {
        ProdutoEstoque estoqueProdutoClone = new ProdutoEstoque();
        estoqueProdutoClone.setDataAlteracao(new Date());
        estoqueProdutoClone.setDataCadastro(new Date());
        estoqueProdutoClone.setEstoque(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoqueFiscal(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoque_maximo(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoque_minimo(BigDecimal.ZERO);
        this.produtoEstoque = estoqueProdutoClone;
        this.dataAlteracao = LocalDateTime.now();
        this.dataCadastro = LocalDateTime.now();
        this.tipoCodigo = TipoCodBarra.barEAN13;
        this.tipoItem = ETipoItem.PRODUTO;
        this.tipoProduto = ETipoProduto.SIMPLES;

        this.produtoCategoria = clone.getProdutoCategoria();
        this.produtoMarca = clone.getProdutoMarca();
        this.produtoLocalizacao = clone.getProdutoLocalizacao();

        // Supplier links are new ProdutoFornecedor objects pointing at this product, so the source
        // keeps its own links.
        clone.getFornecedores().forEach(f -> adicionarFornecedor(f.getFornecedor()));

        this.precoCusto = BigDecimal.ZERO;
        this.precoFiscal = BigDecimal.ZERO;
        this.precoFiscalCusto = BigDecimal.ZERO;
        this.precoVendaCredito = BigDecimal.ZERO;
        this.valorMinimoVenda = BigDecimal.ZERO;
        this.precoVendaDesconto = BigDecimal.ZERO;
        this.precoAtacado = BigDecimal.ZERO;
        this.nomeReferencia = "CLONE";
        this.converterUnidade = Boolean.FALSE;
        this.ativarPrecoCredito = Boolean.TRUE;
        this.ativarPrecoDesconto = Boolean.TRUE;
        this.produtoPesavel = Boolean.FALSE;
        this.emitirSaidaFiscal = Boolean.TRUE;
        this.cest = "";
        this.fatorConversao = BigDecimal.ONE;
        this.unidade = clone.getUnidade();
        this.unidadeVenda = clone.getUnidadeVenda();
        this.ativo = Boolean.TRUE;
        this.cfopVenda = clone.getCfopVenda();
        this.cfopVendaOutraUf = clone.getCfopVendaOutraUf();
        this.cfopSaida = clone.getCfopSaida();
        this.cfopSaidaOutraUf = clone.getCfopSaidaOutraUf();
        this.cfopDevolucao = clone.getCfopDevolucao();
        this.cfopDevolucaoOutraUf = clone.getCfopDevolucaoOutraUf();
        this.cfopRecebimento = clone.getCfopRecebimento();
        this.cfopRecebimentoOutraUf = clone.getCfopRecebimentoOutraUf();
        this.origemProdutoSaida = clone.getOrigemProdutoSaida();
        this.origemprodutoEntrada = clone.getOrigemprodutoEntrada();
        this.icmsSaida = clone.getIcmsSaida();
        this.icmsEntrada = clone.getIcmsEntrada();
        this.cofinsSaida = clone.getCofinsSaida();
        this.cofinsEntrada = clone.getCofinsEntrada();
        this.pisSaida = clone.getPisSaida();
        this.pisEntrada = clone.getPisEntrada();
        this.ipiSaida = clone.getIpiSaida();
        this.ipiEntrada = clone.getIpiEntrada();
        this.observacao = clone.getObservacao();
        this.itemProducao = clone.getItemProducao();
        this.ncmProduto = clone.getNcmProduto();
        this.ncm = clone.getNcm();
    }

    /**
     * Cost = gram price × grams, rounded up to three places: 350.5 × 2.3333 = 817.82165 → 817.822.
     * The habilitarCalculoPrecoCustoBaseadoEmOuro flag is not checked here; callers decide when to
     * apply it.
     */
    public void calcularPrecoCustoBaseadoNoOuro(BigDecimal valorGramaOuro) {
        this.precoCusto = valorGramaOuro.multiply(quantidadeGramasOuro).setScale(3, RoundingMode.UP);
    }

    /**
     * Called from getPrecoVenda; produtoCategoria must be set. Cost 10.00 with a category rate of
     * 1.8 gives 18.000.
     */
    private void calculaPrecoVendaBaseadoTaxaCategoria() {
        this.precoVenda = precoCusto.multiply(produtoCategoria.getTaxaPrecoVenda()).setScale(3, RoundingMode.UP);
    }

    /**
     * RoundingMode.UP rounds away from zero, so 3.333 × 1.5 = 4.9995 becomes 5.000.
     */
    private void calculaPrecoVendaBaseadoTaxaProduto() {
        this.precoVenda = precoCusto.multiply(taxaCalculoPrecoVenda).setScale(3, RoundingMode.UP);
    }

    /**
     * Calls produtoEstoque.zerarEstoque once for each grade entry; the grade entries keep their
     * own stock, and with no grades nothing is reset.
     */
    public void zerarEstoqueGrades() {
        grades.stream().forEach(grade -> produtoEstoque.zerarEstoque());
    }

    /**
     * Resets the product stock object directly; the vehicle list is left untouched.
     */
    public void zerarEstoqueVeiculos() {
        produtoEstoque.zerarEstoque();
    }

    /**
     * Drops entries for an equal grade before appending; unlike removerGrade, stock totals are not
     * recounted.
     */
    public void adicinarGrade(ProdutoEstoqueGrade grade) {
        Iterator<ProdutoEstoqueGrade> i = grades.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueGrade gradeSelecionada = i.next();
            if (gradeSelecionada.getGrade().equals(grade.getGrade())) {
                i.remove();
            }
        }
        grades.add(grade);
    }

    /**
     * Only a vehicle with an id replaces an existing entry with the same id; one without an id is
     * appended every time. Stock and price are not recomputed here.
     */
    public void adicinarVeiculo(ProdutoVeiculo veiculo) {
        if (veiculo.getId() != null) {
            Iterator<ProdutoVeiculo> i = veiculos.iterator();
            while (i.hasNext()) {
                ProdutoVeiculo veiculoSelecionado = i.next();
                if (veiculoSelecionado.getId().equals(veiculo.getId())) {
                    i.remove();
                }
            }
        }
        veiculos.add(veiculo);
    }

    /**
     * Merges by grade: the first matching entry gains the received stock, e.g. 3 plus 2 gives 5;
     * otherwise the received object itself is appended.
     */
    public void receberGrade(ProdutoEstoqueGrade grade) {
        Optional<ProdutoEstoqueGrade> gradeSelecionada = grades.stream()
                .filter(g -> g.getGrade().equals(grade.getGrade()))
                .findFirst();
        if (gradeSelecionada.isPresent()) {
            gradeSelecionada.get().setEstoque(gradeSelecionada.get().getEstoque().add(grade.getEstoque()));
        } else {
            grades.add(grade);
        }
    }

    /**
     * Replaces any entry for an equal size, keeping one entry per size.
     */
    public void adicinarTamanho(ProdutoTamanho tamanho) {
        Iterator<ProdutoTamanho> i = tamanhos.iterator();
        while (i.hasNext()) {
            ProdutoTamanho tamanhoSelecionado = i.next();
            if (tamanhoSelecionado.getTamanho().equals(tamanho.getTamanho())) {
                i.remove();
            }
        }
        tamanhos.add(tamanho);
    }

    /**
     * A size is removed only when both the size and its product's codigo match.
     */
    public void removerTamanho(ProdutoTamanho tamanho) {
        Iterator<ProdutoTamanho> i = tamanhos.iterator();
        while (i.hasNext()) {
            ProdutoTamanho objeto = i.next();
            if (objeto.getTamanho().equals(tamanho.getTamanho()) && objeto.getProduto().getCodigo().equals(tamanho.getProduto().getCodigo())) {
                i.remove();
            }
        }
    }

    /**
     * At most one entry per price table: an equal table's entry is replaced by the new one.
     */
    public void adicinarTabelaDePreco(ProdutoProdutoTabelaDePreco tabela) {
        Iterator<ProdutoProdutoTabelaDePreco> i = tabelaPrecos.iterator();
        while (i.hasNext()) {
            ProdutoProdutoTabelaDePreco tabelaSelecionado = i.next();
            if (tabelaSelecionado.getTabela().equals(tabela.getTabela())) {
                i.remove();
            }
        }
        tabelaPrecos.add(tabela);
    }

    public void removerTabelaDePreco(ProdutoProdutoTabelaDePreco tabela) {
        Iterator<ProdutoProdutoTabelaDePreco> i = tabelaPrecos.iterator();
        while (i.hasNext()) {
            ProdutoProdutoTabelaDePreco objeto = i.next();
            if (objeto.getTabela().equals(tabela.getTabela())) {
                i.remove();
            }
        }
    }

    /**
     * Replaces any entry for an equal add-on.
     */
    public void adicinarAdicional(ProdutoVendaProdutoAdicional adicional) {
        Iterator<ProdutoVendaProdutoAdicional> i = adicinais.iterator();
        while (i.hasNext()) {
            ProdutoVendaProdutoAdicional tamanhoSelecionado = i.next();
            if (tamanhoSelecionado.getAdicional().equals(adicional.getAdicional())) {
                i.remove();
            }
        }
        adicinais.add(adicional);
    }

    /**
     * Removal needs both the add-on and the product codigo to match.
     */
    public void removerAdicional(ProdutoVendaProdutoAdicional adicional) {
        Iterator<ProdutoVendaProdutoAdicional> i = adicinais.iterator();
        while (i.hasNext()) {
            ProdutoVendaProdutoAdicional objeto = i.next();
            if (objeto.getAdicional().equals(adicional.getAdicional()) && objeto.getProduto().getCodigo().equals(adicional.getProduto().getCodigo())) {
                i.remove();
            }
        }
    }

    /**
     * Relies on ProdutoEstoqueLote.equals to find a previous copy, then recounts stock from all
     * lots.
     */
    public void adicinarLote(ProdutoEstoqueLote lote) {
        Iterator<ProdutoEstoqueLote> i = lotes.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueLote loteSelecionada = i.next();
            if (loteSelecionada.equals(lote)) {
                i.remove();
            }
        }
        lotes.add(lote);
        contabilizarEstoqueDeLote();
    }

    /**
     * Replaces an equal entry, as decided by ProdutoInformacaoNutricional.equals.
     */
    public void adicinarInformacaoNutricional(ProdutoInformacaoNutricional informacao) {
        Iterator<ProdutoInformacaoNutricional> i = informacoesNutricionais.iterator();
        while (i.hasNext()) {
            ProdutoInformacaoNutricional loteSelecionada = i.next();
            if (loteSelecionada.equals(informacao)) {
                i.remove();
            }
        }
        informacoesNutricionais.add(informacao);
    }

    public void adicinarInformacaoExtrada(ProdutoInformacaoExtra informacao) {
        Iterator<ProdutoInformacaoExtra> i = informacoesExtra.iterator();
        while (i.hasNext()) {
            ProdutoInformacaoExtra informacaoSelecionada = i.next();
            if (informacaoSelecionada.equals(informacao)) {
                i.remove();
            }
        }
        informacoesExtra.add(informacao);
    }

    /**
     * Sums every lot's quantity into both stock and fiscal stock: lots of 3 and 2.5 give 5.5, and
     * no lots give 0. produtoEstoque and every quantity must be non-null.
     */
    public void contabilizarEstoqueDeLote() {
        BigDecimal total = lotes.stream()
                .map(ProdutoEstoqueLote::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        this.produtoEstoque.setEstoque(total);
        this.produtoEstoque.setEstoqueFiscal(total);
    }

    /**
     * Same summation over grade stocks, overwriting any stock not held in grades.
     */
    public void contabilizarEstoqueDeGrade() {
        BigDecimal total = grades.stream()
                .map(ProdutoEstoqueGrade::getEstoque)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        this.produtoEstoque.setEstoque(total);
        this.produtoEstoque.setEstoqueFiscal(total);
    }

    /**
     * Over active vehicles only, the average sale value becomes precoVenda and their count becomes
     * the stock: 40000 and 50000 active plus one inactive give price 45000 and stock 2. new
     * BigDecimal(double) keeps the full binary value, so an average like 100000/3 becomes a long
     * decimal. With no active vehicle both end at 0.
     */
    public void contabilizarEstoqueVeiculo() {
        Double mediaVenda = veiculos.stream()
                .filter(v -> v.getAtivo())
                .mapToDouble(ProdutoVeiculo::retornaValorVendaDouble)
                .average().orElse(0D);
        this.precoVenda = new BigDecimal(mediaVenda);
        BigDecimal total = new BigDecimal(veiculos.stream()
                .filter(v -> v.getAtivo()).count());
        this.produtoEstoque.setEstoque(total);
        this.produtoEstoque.setEstoqueFiscal(total);
    }

    /**
     * Returns the first grade with the same grade id, or null when none matches.
     */
    public ProdutoEstoqueGrade retornaGrade(RecebimentoProdutoItemGrade grade) {
        ProdutoEstoqueGrade gradeRetorno = null;
        Iterator<ProdutoEstoqueGrade> i = grades.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueGrade gradeSelecionada = i.next();
            if (gradeSelecionada.getGrade().getId().equals(grade.getGrade().getId())) {
                gradeRetorno = gradeSelecionada;
                break;
            }
        }
        return gradeRetorno;
    }

    /**
     * Adds a received quantity to the matching grade's stock, stopping at the first match;
     * otherwise creates a grade entry with that stock, zero fiscal stock and zero limits.
     * produtoEstoque totals are not recomputed here.
     */
    void atualizarEstoqueGrade(RecebimentoProdutoItemGrade gradeProduto) {
        boolean existe = false;
        for (ProdutoEstoqueGrade grade : grades) {
            if (grade.getGrade().getId().equals(gradeProduto.getGrade().getId())) {
                BigDecimal totalNovoEstoque = grade.getEstoque().add(gradeProduto.getQuantidade());
                grade.setEstoque(totalNovoEstoque);
                existe = true;
                break;
            }
        }

        if (!existe) {
            ProdutoEstoqueGrade gradeAdicionar = new ProdutoEstoqueGrade();
            gradeAdicionar.setProduto(this);
            gradeAdicionar.setGrade(gradeProduto.getGrade());
            gradeAdicionar.setEstoque(gradeProduto.getQuantidade());
            gradeAdicionar.setEstoqueFiscal(BigDecimal.ZERO);
            gradeAdicionar.setEstoque_maximo(BigDecimal.ZERO);
            gradeAdicionar.setEstoque_minimo(BigDecimal.ZERO);
            gradeAdicionar.setDataAlteracao(new Date());
            gradeAdicionar.setDataCadastro(new Date());
            grades.add(gradeAdicionar);
        }
    }

    /**
     * Subtracts from every matching grade, since forEach does not stop at the first; stock may go
     * below zero and a missing grade is ignored.
     */
    void baixarEstoqueGrade(RecebimentoProdutoItemGrade gradeProduto) {
        grades.forEach(grade -> {
            if (grade.getGrade().getId().equals(gradeProduto.getGrade().getId())) {
                BigDecimal totalNovoEstoque = grade.getEstoque().subtract(gradeProduto.getQuantidade());
                grade.setEstoque(totalNovoEstoque);
            }
        });
    }

    /**
     * Subtracts from matching lots and drops a lot that reaches exactly zero: 5 minus 5 is
     * removed, 5 minus 6 stays at -1. Removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    void baixarEstoqueLote(RecebimentoProdutoItemLote loteProduto) {
        Iterator<ProdutoEstoqueLote> i = lotes.iterator();
        while (i.hasNext()) {
            ProdutoEstoqueLote lote = i.next();
            if (lote.getNumero().equals(loteProduto.getNumeroLote())) {
                BigDecimal totalNovoEstoque = lote.getQuantidade().subtract(loteProduto.getQuantidade());
                lote.setQuantidade(totalNovoEstoque);
                if (lote.getQuantidade().compareTo(BigDecimal.ZERO) == 0) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Puts a sale quantity back into the matching lot; a lot no longer in the list, such as one
     * dropped at zero on receipt, is not recreated.
     */
    void aumentarEstoqueLote(VendaProdutoLote loteProduto) {
        lotes.forEach(lote -> {
            if (lote.getNumero().equals(loteProduto.getLote().getNumero())) {
                BigDecimal totalNovoEstoque = lote.getQuantidade().add(loteProduto.getQuantidade());
                lote.setQuantidade(totalNovoEstoque);
            }
        });
    }

    /**
     * Sale-side removal keeps lots that reach zero in the list, unlike the receiving-side
     * baixarEstoqueLote.
     */
    void baixarEstoqueLote(VendaProdutoLote loteProduto) {
        lotes.forEach(lote -> {
            if (lote.getNumero().equals(loteProduto.getLote().getNumero())) {
                BigDecimal totalNovoEstoque = lote.getQuantidade().subtract(loteProduto.getQuantidade());
                lote.setQuantidade(totalNovoEstoque);
            }
        });
    }

    /**
     * Matches through the sale item's grade id; stock may go below zero.
     */
    void baixarEstoqueGrade(VendaProdutoEstoqueGrade gradeProduto) {
        grades.forEach(grade -> {
            if (grade.getGrade().getId().equals(gradeProduto.getProdutoEstoqueGrade().getGrade().getId())) {
                BigDecimal totalNovoEstoque = grade.getEstoque().subtract(gradeProduto.getQuantidade());
                grade.setEstoque(totalNovoEstoque);
            }
        });
    }

    /**
     * Returns a sale quantity to the matching grade; nothing is created when it is missing.
     */
    void aumentarEstoqueGrade(VendaProdutoEstoqueGrade gradeProduto) {
        grades.forEach(grade -> {
            if (grade.getGrade().getId().equals(gradeProduto.getProdutoEstoqueGrade().getGrade().getId())) {
                BigDecimal totalNovoEstoque = grade.getEstoque().add(gradeProduto.getQuantidade());
                grade.setEstoque(totalNovoEstoque);
            }
        });
    }

    /**
     * Adds the received quantity to the lot with the same number, or appends a new lot carrying
     * the received number, dates and quantity.
     */
    void atualizarEstoqueLote(RecebimentoProdutoItemLote loteProduto) {
        boolean existe = false;

        for (ProdutoEstoqueLote lote : lotes) {
            if (lote.getNumero().equals(loteProduto.getNumeroLote())) {
                BigDecimal totalNovoEstoque = lote.getQuantidade().add(loteProduto.getQuantidade());
                lote.setQuantidade(totalNovoEstoque);
                existe = true;
                break;
            }
        }

        if (!existe) {
            ProdutoEstoqueLote loteAdicionar = new ProdutoEstoqueLote();
            loteAdicionar.setProduto(Produto.this);
            loteAdicionar.setFabricacao(loteProduto.getDataFabricacao());
            loteAdicionar.setValidade(loteProduto.getDataValidade());
            loteAdicionar.setNumero(loteProduto.getNumeroLote());
            loteAdicionar.setQuantidade(loteProduto.getQuantidade());
            lotes.add(loteAdicionar);
        }
    }

    /**
     * Saves a single grade entry through its own repository instance, outside the product's
     * cascade.
     */
    private void gravarNovaGrade(ProdutoEstoqueGrade gradeAdicionar) {
        ProdutoEstoqueGradeRepository repository = new ProdutoEstoqueGradeRepository();
        repository.salvarProdutoEstoqueGrade(gradeAdicionar);
    }

    /**
     * precoCusto drives the rate-based sale price, so with a rate flag on getPrecoVenda then
     * yields 0.000.
     */
    public void zerarCusto() {
        this.precoCusto = BigDecimal.ZERO;
        this.precoFiscalCusto = BigDecimal.ZERO;
    }

    /**
     * The precoVenda set here is recomputed from cost on the next getPrecoVenda while a rate flag
     * is on.
     */
    public void zerarVenda() {
        this.precoAtacado = BigDecimal.ZERO;
        this.precoVenda = BigDecimal.ZERO;
        this.precoVendaCredito = BigDecimal.ZERO;
        this.precoVendaDesconto = BigDecimal.ZERO;
    }

    /**
     * Replaces the stock object instead of zeroing it, so a clone gets its own stock rather than
     * sharing the source's; on a managed product, orphanRemoval deletes the previous stock row at
     * flush.
     */
    public void zerarEstoque() {
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setDataAlteracao(new Date());
        estoque.setDataCadastro(new Date());
        estoque.setEstoque(BigDecimal.ZERO);
        estoque.setEstoqueFiscal(BigDecimal.ZERO);
        estoque.setEstoque_maximo(BigDecimal.ZERO);
        estoque.setEstoque_minimo(BigDecimal.ZERO);
        this.produtoEstoque = estoque;
    }

    /**
     * Links a supplier only if none with the same id is linked yet.
     */
    public void adicionarFornecedor(Fornecedor fornecedor) {

        if (fornecedores.stream().filter(f -> f.getFornecedor().getId().equals(fornecedor.getId())).count() <= 0) {
            ProdutoFornecedor produtoFornecedor = new ProdutoFornecedor(Produto.this, fornecedor);
            fornecedores.add(produtoFornecedor);
        }
    }

    /**
     * List.remove relies on ProdutoFornecedor.equals and removes the first equal link; the message
     * is shown whether or not anything was removed.
     */
    public void removerFornecedor(ProdutoFornecedor fornecedor) {
        fornecedores.remove(fornecedor);
        MensagemUtil.mensagemGrande("Fornecedor removido!");
    }

    /**
     * Rebuilds each link as a new ProdutoFornecedor pointing at this product, so a copied product
     * no longer shares link objects with its source.
     */
    public void clonarFornecedores() {
        List<ProdutoFornecedor> fornecedoresClone = new ArrayList<>();
        fornecedores.stream().forEach(f -> {
            fornecedoresClone.add(new ProdutoFornecedor(Produto.this, f.getFornecedor()));
        });
        fornecedores = fornecedoresClone;
    }

    /**
     * Counter for the lambda in adicionarUnidadeProdutoVenda, kept as a field because a lambda
     * cannot assign a local variable; it is reset at the start of each call.
     */
    private int quantidadeUnidades = 0;

    /**
     * A unit already present is refused with a message rather than replaced, so its quantity can
     * only change by removing and adding again.
     */
    public void adicionarUnidadeProdutoVenda(EUnidadeMedida und, BigDecimal quantidade) {
        quantidadeUnidades = 0;
        unidades.forEach(un -> {
            if (Objects.equals(un.getUnidade(), und)) {
                quantidadeUnidades++;
            }
        });
        if (quantidadeUnidades > 0) {
            MensagemUtil.mensagemGrande("Já existe um unidade " + und + " lançada, remova para poder lançar novamente!");
        } else {
            UnidadeProdutoVenda unidade = new UnidadeProdutoVenda();
            unidade.setUnidade(und);
            unidade.setQuantidade(quantidade);
            unidade.setProduto(Produto.this);
            unidades.add(unidade);
        }

    }

    public void removerUnidade(UnidadeProdutoVenda unidade) {
        unidades.remove(unidade);
        MensagemUtil.mensagemGrande("Unidade de venda removida!");
    }

    /**
     * Multiplies by the first entry for the chosen unit, rounded half-up to two places: a factor
     * of 12 and 2 units give 24.00, 0.333 × 3 gives 1.00. With no such entry it shows a message
     * and returns the quantity unchanged.
     */
    public BigDecimal calcularQuantidadeConformeUnidade(EUnidadeMedida unidadeSelecionada, BigDecimal quantidade) {
        int i = 0;
        for (UnidadeProdutoVenda und : unidades) {
            if (und.getUnidade().equals(unidadeSelecionada)) {
                quantidade = quantidade.multiply(und.getQuantidade()).setScale(2, RoundingMode.HALF_UP);
                i++;
                break;
            }
        }

        if (i == 0) {
            MensagemUtil.mensagemGrande("Produto sem unidade " + unidadeSelecionada + " configurada para automatização de venda");
        }

        return quantidade;
    }

    public void zerarUnidades() {
        unidades = new ArrayList<>();
    }

    /**
     * Returns the matching size's price, or the raw precoVenda when no size matches or the
     * matching price is zero: size M priced 25.00 gives 25.00, an unpriced size gives precoVenda.
     */
    public BigDecimal precoPorTamanho(ProdutoTamanho tamanho) {
        BigDecimal valor = BigDecimal.ZERO;
        for (ProdutoTamanho tamanhoVisualizar : tamanhos) {

            if (tamanho.getTamanho().equals(tamanhoVisualizar.getTamanho())) {
                valor = tamanhoVisualizar.getValor();
                break;
            }

        }
        if (valor.compareTo(BigDecimal.ZERO) == 0) {
            valor = precoVenda;
        }
        return valor;
    }

    /**
     * These reset helpers swap in new empty lists rather than clearing the old ones, which clone
     * relies on so the copy stops sharing them with the source.
     */
    public void zerarTamanhos() {
        tamanhos = new ArrayList<>();
    }

    public void zerarAdicionais() {
        adicinais = new ArrayList<>();
    }

    public void zerarInformacoesExtra() {
        informacoesExtra = new ArrayList<>();
    }

    private void zerarTabelaDePrecos() {
        tabelaPrecos = new ArrayList<>();
    }

    public void zerarFornecedores() {
        fornecedores = new ArrayList<>();
    }

    /**
     * super.clone copies every field reference, so the copy starts with the source's id and
     * codigo, is equal to it, and shares each list and linked entity. The calls below give it new
     * empty add-ons, extra info, sizes, units and price tables, a fresh stock and zero prices;
     * fornecedores, grades, lotes and the other lists stay shared with the source.
     */
    @Override
    public Produto clone() throws CloneNotSupportedException {
        Produto p = (Produto) super.clone();
        p.zerarAdicionais();
        p.zerarCusto();
        p.zerarEstoque();
        // Runs after zerarEstoque, so it resets the clone's new stock once per entry of the grade
        // list still shared with the source.
        p.zerarEstoqueGrades();
        p.zerarInformacoesExtra();
        p.zerarTamanhos();
        p.zerarUnidades();
        p.zerarVenda();
        p.zerarTabelaDePrecos();
        return p;
    }

    /**
     * ICMS, IPI, ST base and base reduction are always sent as zero; the product code is the id,
     * and unidadeVenda is read raw, so it must be non-null.
     */
    public Registro75 montarRegistroSintegra75(Date inicio, Date fim) {
        Registro75 r75 = new Registro75();
        r75.setAliquotaIcms(0D);
        r75.setAliquotaIpi(0D);
        r75.setBaseCalculoIcmsST(0D);
        r75.setCodigoProduto(String.valueOf(id));
        r75.setDataInicial(inicio);
        r75.setDataFinal(fim);
        r75.setDescricaoProduto(descricao);
        r75.setNcm(ncm);
        r75.setPercentualReducaoBaseCalculoIcms(0D);
        r75.setUnidade(unidadeVenda.toString());
        return r75;
    }

    /**
     * Per-unit discount given by the quantity price, rounded half-down: 5.00 − 4.455 = 0.545 →
     * 0.54. Reads the precoVenda field, not the getter.
     */
    public BigDecimal valorDescontoQuantidade() {
        return precoVenda.subtract(precoUnidadeQuantidadeDesconto).setScale(2, RoundingMode.HALF_DOWN);
    }

    //PLANILHA DE ENCERRANTE
    public void atualizarEncerrante(BigDecimal quantidade) {
        // Advances the running counter by a sold quantity; atualizarEncerranteDevolucao below
        // takes it back.
        this.combEncerranteValorEncerranteAtual = this.combEncerranteValorEncerranteAtual.add(quantidade);
    }

    public void atualizarEncerranteDevolucao(BigDecimal quantidade) {
        this.combEncerranteValorEncerranteAtual = this.combEncerranteValorEncerranteAtual.subtract(quantidade);
    }

    /**
     * The previous reading is current minus this item's quantity, e.g. 1050 − 50 = 1000, which
     * equals the pre-sale reading only once atualizarEncerrante has counted this sale.
     */
    public void preencherEncerrante(VendaProduto objeto) {
        objeto.setExibirGrupoCombNfe(exibirGrupoCombNfe);
        objeto.setCombEncerranteBico(combEncerranteBico);
        objeto.setCombEncerranteBomba(combEncerranteBomba);
        objeto.setCombEncerranteTanque(combEncerranteTanque);
        objeto.setCombEncerranteValorEncerranteAtual(combEncerranteValorEncerranteAtual);
        objeto.setCombEncerranteValorEncerranteAnterior(combEncerranteValorEncerranteAtual.subtract(objeto.getQuantidade()));
    }

    /**
     * Clears the online id to 0 and the URL to empty text rather than null.
     */
    public void marcarComoNaoSincronizadoVendaOnline() {
        this.idVendaOnline = 0;
        this.vendaOnlineUrl = "";
    }

    /**
     * Codigo "789" and id 15 give "789-15"; before the first save the result is "789-null".
     */
    public String montarSku() {
        return codigo + "-" + id;
    }

    /**
     * Builds a new stock object with quantities at 0.00, reserved stock included, and makes it the
     * product's stock.
     */
    public void criarEstoqueZerado() {
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setDataAlteracao(new Date());
        estoque.setDataCadastro(new Date());
        estoque.setEstoque(new BigDecimal("0.00"));
        estoque.setEstoqueFiscal(new BigDecimal("0.00"));
        estoque.setEstoqueReservado(new BigDecimal("0.00"));
        estoque.setEstoque_maximo(new BigDecimal("0.00"));
        estoque.setEstoque(new BigDecimal("0.00"));
        this.produtoEstoque = estoque;
    }

    /**
     * Delegates to CalculaPorcentagem.calculaPorcentagemSomando with the given cost and
     * lucroPorcentagemPadrao; none of the product's prices is changed.
     */
    public BigDecimal vendaSugerida(BigDecimal custo) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        return calculadora.calculaPorcentagemSomando(custo, lucroPorcentagemPadrao);
    }

    /**
     * Null gives "SEM DESCRIÇÃO"; a description longer than 20 characters keeps its first 20, so a
     * 25-character name is cut to 20.
     */
    public String descricaoGourmet() {
        String desc = "SEM DESCRIÇÃO";
        desc = this.descricao == null ? desc : this.descricao.length() > 20 ? this.descricao.substring(0, 20) : this.descricao;
        return desc;
    }

    /**
     * PADRAO is precoVenda, AVISTA is precoVendaDesconto when above zero and CREDIARIO is
     * precoVendaCredito when above zero, each otherwise precoVenda: price 10, discount 9 and
     * credit 0 give 10, 9 and 10. Fields are read raw, so produtoCategoria, ativo and the prices
     * must be non-null, and weights become float and may lose digits.
     */
    public ProdutoDTO criarDTOPedidoMobile() {
        ProdutoDTO dto = new ProdutoDTO();
        dto.setCodigo(codigo);
        dto.setDescricao(descricao);
        dto.setGrupo(produtoCategoria.getDescricao());
        dto.setInativo(!ativo);
        dto.setPesoBruto(pesoBruto.floatValue());
        dto.setPesoLiquido(pesoLiquido.floatValue());
        dto.setRepresentada(FormPrincipal.EMPRESA.getNomeFantasia());
        dto.setUnidade(String.valueOf(unidadeVenda));
        Preco tabPadrao = new Preco("PADRAO", precoVenda);
        dto.getPrecoList().add(tabPadrao);
        Preco tabAvista = new Preco("AVISTA", precoVendaDesconto.compareTo(BigDecimal.ZERO) == 1 ? precoVendaDesconto : precoVenda);
        dto.getPrecoList().add(tabAvista);
        Preco tabCrediario = new Preco("CREDIARIO", precoVendaCredito.compareTo(BigDecimal.ZERO) == 1 ? precoVendaCredito : precoVenda);
        dto.getPrecoList().add(tabCrediario);
        return dto;
    }

    /*Guarda o preço de quando é lançado*/
    private BigDecimal precoLancamentoVenda = BigDecimal.ZERO;

    /**
     * No default, and its getter returns null as is.
     */
    private EUnidadeMedida unidadeTributaria;

    /**
     * Fuel percentages stored with two decimal places, so precision 5 allows at most 999.99.
     */
    private BigDecimal pGLP_Opc = BigDecimal.ZERO;

    private BigDecimal pGNn_Opc = BigDecimal.ZERO;

    private BigDecimal pGNi_Opc = BigDecimal.ZERO;

    private BigDecimal pBio_Opc = BigDecimal.ZERO;

    private BigDecimal vPart_Opc = BigDecimal.ZERO;

    private BigDecimal pOrig = BigDecimal.ZERO;

    private String unidade_origem_comb;

    /**
     * Ad rem values stored with four decimal places, so precision 5 allows at most 9.9999.
     */
    private BigDecimal adRemICMS = BigDecimal.ZERO;

    private BigDecimal adRemICMSReten = BigDecimal.ZERO;

    private BigDecimal pRedAdRem_Opc = BigDecimal.ZERO;

    private String motRedAdRem_Opc;

    private BigDecimal adRemICMSDif = BigDecimal.ZERO;

    private BigDecimal adRemICMSRet = BigDecimal.ZERO;

    /**
     * Boolean defaulting to FALSE, returned unchanged by its getter.
     */
    private Boolean combustivel = Boolean.FALSE;

    private String codigoImendes;

    private String tributacaoAmparoLegal;

    private BigDecimal alicotaImportado = BigDecimal.ZERO;

    private BigDecimal alicotaNacional = BigDecimal.ZERO;

    private BigDecimal alicotaEstadual = BigDecimal.ZERO;

    private BigDecimal alicotaMunicipal = BigDecimal.ZERO;

    /**
     * Stored by name; new products start as MERCADORIA_REVENDA.
     */
    private TipoItemEFD tipoItemEFD = TipoItemEFD.MERCADORIA_REVENDA;

    /**
     * usarPrecoPos combines these two: the flag starts TRUE, but the price starts at zero, so the
     * alternative price stays off until one is set.
     */
    private Boolean ativaPrecoPos = Boolean.TRUE;

    private BigDecimal precoPos = BigDecimal.ZERO;

    private boolean importadoXml = false;

    /**
     * Promotion fields grouped under the scanntech prefix; limparPromocaoScanntech resets all of
     * them together.
     */
    private Long scanntech_idpromocao;

    private boolean scanntech_promocao_ativa = false;

    private boolean scanntech_promocao_leve_pague = false;

    private boolean scanntech_promocao_preco_fixo = false;

    private boolean scanntech_promocao_porcentagem = false;

    private BigDecimal scanntech_promocao_preco = BigDecimal.ZERO;

    private BigDecimal scanntech_promocao_leva = BigDecimal.ZERO;

    private BigDecimal scanntech_promocao_paga = BigDecimal.ZERO;

    private BigDecimal scanntech_promocao_desconto_percentual = BigDecimal.ZERO;

    private BigDecimal scanntech_promocao_combos = BigDecimal.ZERO;

    //Exibe o preço na hora e solicita informar um, mesmo que já haja um preço cadastrado
    private boolean solicitarPrecoNaTela = false;

    /**
     * Two extra named prices, zero and unnamed by default, stored with ten decimal places.
     */
    private BigDecimal precoVenda2 = BigDecimal.ZERO;

    private String nomePrecoVenda2;

    private BigDecimal precoVenda3 = BigDecimal.ZERO;

    private String nomePrecoVenda3;

    /**
     * Integer zero by default; stored in dias_garantia_servico.
     */
    private Integer diasDeGarantia = 0;

    private boolean solicitarTotalNaVenda = false;

    private boolean notificarEstoqueWhatsapp = false;

    /**
     * These getters return primitive booleans, so a null in their columns cannot be assigned on
     * load and makes Hibernate fail, unlike the Boolean flags, which simply read null.
     */
    @Column(name = "notificar_estoque_whatsapp")
    public boolean isNotificarEstoqueWhatsapp() {
        return notificarEstoqueWhatsapp;
    }

    public void setNotificarEstoqueWhatsapp(boolean notificarEstoqueWhatsapp) {
        this.notificarEstoqueWhatsapp = notificarEstoqueWhatsapp;
    }

    @Column(name = "solicitar_preco_na_tela")
    public boolean isSolicitarPrecoNaTela() {
        return solicitarPrecoNaTela;
    }

    public void setSolicitarPrecoNaTela(boolean solicitarPrecoNaTela) {
        this.solicitarPrecoNaTela = solicitarPrecoNaTela;
    }

    @Column(name = "dias_garantia_servico")
    public Integer getDiasDeGarantia() {
        return diasDeGarantia;
    }

    public void setDiasDeGarantia(Integer diasDeGarantia) {
        this.diasDeGarantia = diasDeGarantia;
    }

    @Column(name = "solicitar_total_na_venda")
    public boolean isSolicitarTotalNaVenda() {
        return solicitarTotalNaVenda;
    }

    public void setSolicitarTotalNaVenda(boolean solicitarTotalNaVenda) {
        this.solicitarTotalNaVenda = solicitarTotalNaVenda;
    }

    @Column(name = "preco_venda_2", precision = 20, scale = 10)
    public BigDecimal getPrecoVenda2() {
        return precoVenda2;
    }

    public void setPrecoVenda2(BigDecimal precoVenda2) {
        this.precoVenda2 = precoVenda2;
    }

    @Column(name = "nome_preco_venda_2")
    public String getNomePrecoVenda2() {
        return nomePrecoVenda2;
    }

    public void setNomePrecoVenda2(String nomePrecoVenda2) {
        this.nomePrecoVenda2 = nomePrecoVenda2;
    }

    @Column(name = "preco_venda_3", precision = 20, scale = 10)
    public BigDecimal getPrecoVenda3() {
        return precoVenda3;
    }

    public void setPrecoVenda3(BigDecimal precoVenda3) {
        this.precoVenda3 = precoVenda3;
    }

    @Column(name = "nome_preco_venda_3")
    public String getNomePrecoVenda3() {
        return nomePrecoVenda3;
    }

    public void setNomePrecoVenda3(String nomePrecoVenda3) {
        this.nomePrecoVenda3 = nomePrecoVenda3;
    }

    @Column(name = "scanntech_idpromocao")
    public Long getScanntech_idpromocao() {
        return scanntech_idpromocao;
    }

    @Column(name = "scanntech_promocao_ativa")
    public boolean isScanntech_promocao_ativa() {
        return scanntech_promocao_ativa;
    }

    public void setImportadoXml(boolean importadoXml) {
        this.importadoXml = importadoXml;
    }

    @Column(name = "codigo_imendes")
    public String getCodigoImendes() {
        return codigoImendes;
    }

    @Column(name = "tributacao_amparo_legal")
    public String getTributacaoAmparoLegal() {
        return tributacaoAmparoLegal;
    }

    public void setTributacaoAmparoLegal(String tributacaoAmparoLegal) {
        this.tributacaoAmparoLegal = tributacaoAmparoLegal;
    }

    @Column(name = "alicota_importado", precision = 20, scale = 10)
    public BigDecimal getAlicotaImportado() {
        return alicotaImportado;
    }

    public void setAlicotaImportado(BigDecimal alicotaImportado) {
        this.alicotaImportado = alicotaImportado;
    }

    public void setPrecoPos(BigDecimal precoPos) {
        this.precoPos = precoPos;
    }

    @Column(name = "alicota_nacional", precision = 20, scale = 10)
    public BigDecimal getAlicotaNacional() {
        return alicotaNacional;
    }

    public void setAlicotaNacional(BigDecimal alicotaNacional) {
        this.alicotaNacional = alicotaNacional;
    }

    @Column(name = "alicota_estadual", precision = 20, scale = 10)
    public BigDecimal getAlicotaEstadual() {
        return alicotaEstadual;
    }

    public void setAlicotaEstadual(BigDecimal alicotaEstadual) {
        this.alicotaEstadual = alicotaEstadual;
    }

    @Column(name = "alicota_municipal", precision = 20, scale = 10)
    public BigDecimal getAlicotaMunicipal() {
        return alicotaMunicipal;
    }

    public void setAlicotaMunicipal(BigDecimal alicotaMunicipal) {
        this.alicotaMunicipal = alicotaMunicipal;
    }

    public void setPrecoLancamentoVenda(BigDecimal precoLancamentoVenda) {
        this.precoLancamentoVenda = precoLancamentoVenda;
    }

    @Column(name = "combustivel")
    public Boolean getCombustivel() {
        return combustivel;
    }

    @Column(name = "pGLP_Opc", precision = 5, scale = 2)
    public BigDecimal getpGLP_Opc() {
        return pGLP_Opc;
    }

    @Column(name = "pGNn_Opc", precision = 5, scale = 2)
    public BigDecimal getpGNn_Opc() {
        return pGNn_Opc;
    }

    @Column(name = "pGNi_Opc", precision = 5, scale = 2)
    public BigDecimal getpGNi_Opc() {
        return pGNi_Opc;
    }

    @Column(name = "pBio_Opc", precision = 5, scale = 2)
    public BigDecimal getpBio_Opc() {
        return pBio_Opc;
    }

    @Column(name = "vPart_Opc", precision = 5, scale = 2)
    public BigDecimal getvPart_Opc() {
        return vPart_Opc;
    }

    @Column(name = "pOrig", precision = 5, scale = 2)
    public BigDecimal getpOrig() {
        return pOrig;
    }

    @Column(name = "unidade_origem_comb")
    public String getUnidade_origem_comb() {
        return unidade_origem_comb;
    }

    @Column(name = "adRemICMS", precision = 5, scale = 4)
    public BigDecimal getAdRemICMS() {
        return adRemICMS;
    }

    @Column(name = "adRemICMSReten", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSReten() {
        return adRemICMSReten;
    }

    @Column(name = "pRedAdRem_Opc", precision = 5, scale = 4)
    public BigDecimal getpRedAdRem_Opc() {
        return pRedAdRem_Opc;
    }

    @Column(name = "motRedAdRem_Opc")
    public String getMotRedAdRem_Opc() {
        return motRedAdRem_Opc;
    }

    @Column(name = "adRemICMSDif", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSDif() {
        return adRemICMSDif;
    }

    @Column(name = "adRemICMSRet", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSRet() {
        return adRemICMSRet;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_item_efd")
    public TipoItemEFD getTipoItemEFD() {
        return tipoItemEFD;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_tributaria")
    public EUnidadeMedida getUnidadeTributaria() {
        return unidadeTributaria;
    }

    public void setUnidadeTributaria(EUnidadeMedida unidadeTributaria) {
        this.unidadeTributaria = unidadeTributaria;
    }

    /**
     * True only when ativaPrecoPos is true and precoPos is above zero; null counts as false and as
     * zero, so either being null gives false.
     */
    public boolean usarPrecoPos() {
        return Optional.ofNullable(ativaPrecoPos).orElse(false)
                && Optional.ofNullable(precoPos).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1;
    }

    /**
     * Sets the id to 0L rather than null and every promotion amount to zero.
     */
    public void limparPromocaoScanntech() {
        scanntech_idpromocao = 0L;
        scanntech_promocao_ativa = false;
        scanntech_promocao_leve_pague = false;
        scanntech_promocao_porcentagem = false;
        scanntech_promocao_preco_fixo = false;
        scanntech_promocao_combos = BigDecimal.ZERO;
        scanntech_promocao_desconto_percentual = BigDecimal.ZERO;
        scanntech_promocao_leva = BigDecimal.ZERO;
        scanntech_promocao_paga = BigDecimal.ZERO;
        scanntech_promocao_preco = BigDecimal.ZERO;
    }

    /**
     * Returns the last link in list order, or null when the list is null or empty; skip(size − 1)
     * passes over all elements but that last one.
     */
    public ProdutoFornecedor ultimoFornecedorCadastrado() {
        if (Optional.ofNullable(fornecedores).orElse(Collections.emptyList()).isEmpty()) {
            return null;
        } else {
            Optional<ProdutoFornecedor> ultimoRegistro = fornecedores.stream().skip(fornecedores.size() - 1).findFirst();
            return ultimoRegistro.orElse(null);
        }
    }

    /**
     * Set by informarFornecedor to the id of the last supplier passed in, whether or not a new
     * link was created.
     */
    private Long idUltimoFornecedor;

    /**
     * Matches suppliers by CNPJ text, so each linked supplier needs a non-null CNPJ.
     */
    private boolean existeFornecedor(String cnpj) {
        return Optional.ofNullable(fornecedores).orElse(Collections.emptyList()).stream()
                .anyMatch(pf -> pf.getFornecedor().getCnpj().equals(cnpj));
    }

    /**
     * Creates the list if null, ignores a null supplier, and links a supplier only when no linked
     * supplier has the same CNPJ, whereas adicionarFornecedor compares ids.
     */
    public void informarFornecedor(Fornecedor fornecedor) {
        if (fornecedores == null) {
            fornecedores = new ArrayList<>();
        }
        if (fornecedor != null) {
            if (!existeFornecedor(fornecedor.getCnpj())) {
                ProdutoFornecedor produtoFornecedor = new ProdutoFornecedor();
                produtoFornecedor.setProduto(this);
                produtoFornecedor.setFornecedor(fornecedor);
                fornecedores.add(produtoFornecedor);
            }
            idUltimoFornecedor = fornecedor.getId();
        }
    }

    /**
     * Transient, so the captured price is lost when the product is reloaded.
     */
    @Transient
    public BigDecimal getPrecoLancamentoVenda() {
        return precoLancamentoVenda;
    }

    private String codigoEtiqueta;

    /**
     * Id 42 gives "CO42"; before the first save the code reads "COnull".
     */
    public void montarCodigoEtiqueta(){
        this.codigoEtiqueta = "CO"+id;
    }

    public void setScanntech_idpromocao(Long scanntech_idpromocao) {
        this.scanntech_idpromocao = scanntech_idpromocao;
    }

    public void setScanntech_promocao_ativa(boolean scanntech_promocao_ativa) {
        this.scanntech_promocao_ativa = scanntech_promocao_ativa;
    }

    public void setCodigoImendes(String codigoImendes) {
        this.codigoImendes = codigoImendes;
    }

    public void setCombustivel(Boolean combustivel) {
        this.combustivel = combustivel;
    }

    public void setpGLP_Opc(BigDecimal pGLP_Opc) {
        this.pGLP_Opc = pGLP_Opc;
    }

    public void setpGNn_Opc(BigDecimal pGNn_Opc) {
        this.pGNn_Opc = pGNn_Opc;
    }

    public void setpGNi_Opc(BigDecimal pGNi_Opc) {
        this.pGNi_Opc = pGNi_Opc;
    }

    public void setpBio_Opc(BigDecimal pBio_Opc) {
        this.pBio_Opc = pBio_Opc;
    }

    public void setvPart_Opc(BigDecimal vPart_Opc) {
        this.vPart_Opc = vPart_Opc;
    }

    public void setpOrig(BigDecimal pOrig) {
        this.pOrig = pOrig;
    }

    public void setUnidade_origem_comb(String unidade_origem_comb) {
        this.unidade_origem_comb = unidade_origem_comb;
    }

    public void setAdRemICMS(BigDecimal adRemICMS) {
        this.adRemICMS = adRemICMS;
    }

    public void setAdRemICMSReten(BigDecimal adRemICMSReten) {
        this.adRemICMSReten = adRemICMSReten;
    }

    public void setpRedAdRem_Opc(BigDecimal pRedAdRem_Opc) {
        this.pRedAdRem_Opc = pRedAdRem_Opc;
    }

    public void setMotRedAdRem_Opc(String motRedAdRem_Opc) {
        this.motRedAdRem_Opc = motRedAdRem_Opc;
    }

    public void setAdRemICMSDif(BigDecimal adRemICMSDif) {
        this.adRemICMSDif = adRemICMSDif;
    }

    public void setAdRemICMSRet(BigDecimal adRemICMSRet) {
        this.adRemICMSRet = adRemICMSRet;
    }

    public void setTipoItemEFD(TipoItemEFD tipoItemEFD) {
        this.tipoItemEFD = tipoItemEFD;
    }





}
