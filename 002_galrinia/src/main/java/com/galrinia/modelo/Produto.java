/*
 * Persistent product record for sales, stock and fiscal work, mapped to the produto table through
 * annotations placed on its getters. Because of that placement the persistence provider reads and
 * writes every column through the accessors, so several getters that return fallbacks also decide
 * what gets stored. Besides columns, the class holds transient working values (stock totals,
 * profit, a selection mark, the incoming NF-e item). It also owns child lists of supplier links,
 * sale units, add-ons and composition entries that cascade with it. Helper methods fill a product
 * from an NF-e item or a template product, reset prices and stock, manage the child lists with
 * duplicate checks, and derive prices from cost and a rate. Some helpers show messages through
 * MensagemUtil and read static configuration held on FormPrincipal.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.acbr.etq.TipoCodBarra;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.enumerador.TipoItemEFD;
import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.venda.BuscarProdutoPorCodigo;
import com.galrinia.util.CalculaPorcentagem;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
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
import java.util.Optional;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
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

/**
 * Marked cacheable in the Hibernate second-level cache with NONSTRICT_READ_WRITE, which takes no
 * locks, so a cached copy can briefly lag a concurrent update. Cloneable is backed by the clone
 * override near the end, which resets prices, stock, sale units and add-ons on the copy.
 */
@Entity
@Table(name = "produto")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Produto implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Database key, generated from seq_produto on insert and null before that. hashCode, equals,
     * getDescricaoId, montarSku and montarCodigoEtiqueta all read it, so their results change once
     * the product is saved.
     */
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    /**
     * marcarComoNaoSincronizadoVendaOnline resets this to 0, not to null, so both values occur for
     * products without an online entry.
     */
    private Integer idVendaOnline;

    /**
     * No-argument constructor that JPA needs to build loaded instances; the field initializers
     * supply every default, and imposto stays null until setImposto or the persistence provider
     * fills it.
     */
    public Produto() {

    }

    /**
     * Field initializers run before this body, so all defaults are already in place and imposto is
     * still null here; the check therefore always creates a fresh ProdImposto for products built
     * this way.
     */
    public Produto(String descricao, BigDecimal precoVenda) {
        this.descricao = descricao;
        this.precoVenda = precoVenda;
        if (imposto == null) {
            imposto = new ProdImposto();
        }
    }

    private Boolean venderOnline = Boolean.FALSE;
    private Boolean acougueReclassificacao = Boolean.FALSE;
    /*Guarda o preço de quando é lançado*/
    private BigDecimal precoLancamentoVenda = BigDecimal.ZERO;
    /**
     * Average piece weight, stored at precision 20 and scale 10.
     */
    private BigDecimal mediaPesoPeca = BigDecimal.ZERO;
    private LocalDateTime dataEnvioVendaOnline;
    /**
     * Zero means unset: getPrecoOnline and getPrecoOnlinePromocao return precoVenda for any value
     * at or below zero, so a new product reports its regular price online until these are filled.
     */
    private BigDecimal precoOnline = BigDecimal.ZERO;
    private BigDecimal precoOnlinePromocao = BigDecimal.ZERO;
    /**
     * Dimensions start at zero, which getAltura, getLargura and getProfundidade turn into 0.010 on
     * every read, and property access stores that 0.010.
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
    private ProdutoEstoque produtoEstoque;
    /**
     * A new product is a PRODUTO item of SIMPLES type; the getters answer the same values if these
     * fields are later set to null, and composto() also treats null as not composite.
     */
    private ETipoItem tipoItem = ETipoItem.PRODUTO;
    private ETipoProduto tipoProduto = ETipoProduto.SIMPLES;
    /**
     * Business code: unique and non-null in the table, at most 45 characters. Together with id it
     * drives equals and hashCode, and the composition methods match entries by it.
     */
    private String codigo;
    private String descricao;
    /**
     * Image bytes, mapped as a basic column with a LAZY fetch hint.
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
    /**
     * Both are two-decimal columns; lucroPorcentagemPadrao is the rate vendaSugerida applies to a
     * given cost.
     */
    private BigDecimal margemLucro = BigDecimal.ZERO;
    private BigDecimal lucroPorcentagemPadrao = BigDecimal.ZERO;
    /**
     * No initializer, so it starts null; getConverterUnidade writes FALSE into the field on first
     * read and keeps it.
     */
    private Boolean converterUnidade;
    /**
     * Start null; the NF-e helpers and clonar set both to TRUE.
     */
    private Boolean ativarPrecoDesconto;
    private Boolean ativarPrecoCredito;
    /*Validar o prenchimento do preço de desconto e credito*/
    private Boolean ativarValidarPrecoDesconto = Boolean.FALSE;
    private Boolean informarUnidadeDaVenda = Boolean.FALSE;
    private Boolean informarQuantidadePersonalizada = Boolean.FALSE;
    /**
     * Left null by both constructors; the NF-e helpers and clonar set them explicitly,
     * produtoPesavel from the invoice unit.
     */
    private Boolean produtoPesavel;
    private Boolean emitirSaidaFiscal;
    private String cest;
    /**
     * These flags are public as well as exposed through getters, so code can change them without
     * passing through the setters.
     */
    public Boolean permitirAdicionais = Boolean.FALSE;
    public Boolean deferido = Boolean.FALSE;
    public Boolean dividirQuantidadeEntrada = Boolean.FALSE;
    public Boolean exibirAdicionalSaborPizza = Boolean.FALSE;
    private String observacao;
    public Boolean imprimirPedido = Boolean.FALSE;
    public Boolean imprimirNaCozinha = Boolean.FALSE;
    public Boolean imprimirNoBar = Boolean.FALSE;
    public Boolean imprimirNoDelivery = Boolean.FALSE;
    /**
     * Both factors start at ONE, the value that leaves a quantity unchanged when multiplied or
     * divided; clonar and the NF-e helpers reset fatorConversao to ONE.
     */
    private BigDecimal fatorDivisao = BigDecimal.ONE;
    private BigDecimal fatorConversao = BigDecimal.ONE;
    /**
     * The credit and discount price columns have precision 10 and scale 2, so they hold up to
     * 99999999.99; valorMinimoVenda keeps five decimals.
     */
    private BigDecimal precoVendaDesconto = BigDecimal.ZERO;
    private BigDecimal precoVendaCredito = BigDecimal.ZERO;
    private BigDecimal valorMinimoVenda = BigDecimal.ZERO;
    private EUnidadeMedida unidade;
    private EUnidadeMedida unidadeVenda;
    private EUnidadeMedida unidadeTributaria;
    /**
     * The field default is barEAN13, but getTipoCodigo answers barCODE128 when the field is null,
     * so a null read from the table comes back as CODE128, not EAN13.
     */
    private TipoCodBarra tipoCodigo = TipoCodBarra.barEAN13;
    private TipoPromocaoZapi tipoZapi = TipoPromocaoZapi.BRONZE;
    /**
     * Starts TRUE; clonar and both NF-e helpers set it to TRUE again.
     */
    private Boolean ativo = Boolean.TRUE;
    private String ncm;
    /**
     * Embedded tax block whose columns sit in the produto table; clonar and the NF-e helpers
     * assign the template's instance here rather than a new object.
     */
    private ProdImposto imposto;
    /**
     * Switches read by getPrecoVenda: the product rate takes precedence over the category rate
     * when both are TRUE. Both are unboxed there, so neither may be null while the price is read.
     */
    private Boolean habilitarCalculoPrecoVendaComTaxa = Boolean.FALSE;
    private Boolean habilitarCalculoTaxaCategoria = Boolean.FALSE;
    /**
     * calcularPrecoCustoBaseadoNoOuro does not read this flag; the caller decides whether to
     * invoke it.
     */
    private Boolean habilitarCalculoPrecoCustoBaseadoEmOuro = Boolean.FALSE;
    private Boolean ativarPromocao = Boolean.FALSE;
    /**
     * Persisted in the adicionais_gratis column.
     */
    private Integer quantidadeAdicionais = new Integer("0");
    private Boolean promocaoSemana = Boolean.FALSE;
    private Boolean validarValorAcrescimoComLimiteCategoria = Boolean.FALSE;
    private Boolean validarValorDescontoComLimiteCategoria = Boolean.FALSE;
    private BigDecimal quantidadeGramasOuro = BigDecimal.ZERO;
    private BigDecimal taxaCalculoPrecoVenda = BigDecimal.ZERO;
    /**
     * Stamped at construction; a loaded product receives the stored values through the setters,
     * and the copy helpers reset both to the current time.
     */
    private LocalDateTime dataCadastro = LocalDateTime.now();
    private LocalDateTime dataAlteracao = LocalDateTime.now();
    /**
     * Item read from an incoming NF-e, not persisted. criarProdutoDeNFeEntrada and
     * criarProdutoDeNFeEntradaSemDb read its unit value, description, commercial unit, CEST and
     * NCM, so it has to be set before either is called.
     */
    private TNFe.InfNFe.Det.Prod produtoNFeEntrada;
    /**
     * MERGE and PERSIST cascade to these payment items, but there is no orphan removal, so
     * dropping one from the list does not delete its row.
     */
    private List<VendaPagamentoProdutoMesaItem> pagamentoProdutoMesaItens = new ArrayList<>();
    private List<ProdutoComposicao> produtoComposicoes = new ArrayList<>();
    private List<RecebimentoProdutoFornecedor> recebimentosProdutosFornecedores = new ArrayList<>();
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal percentualLucro;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalEstoqueProdutoVenda = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal totalEstoqueProdutoCusto = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal precoAnterior = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorLucroVenda = BigDecimal.ZERO;
    /**
     * Running quantity that adicionarQuantidadePersonalizada and subtrairQuantidadePersonalizada
     * change at full precision; getQuantidadePersonalizada truncates it to two decimals when read.
     */
    private BigDecimal quantidadePersonalizada = BigDecimal.ZERO;
    private Boolean conferirPesoPDV = Boolean.FALSE;
    /**
     * Primitive and transient, so it is false on every newly created or loaded product and never
     * reaches the table.
     */
    private boolean selecionado;
    private Boolean exportarBuscaPreco = Boolean.FALSE;
    private Boolean estoqueComGrade = Boolean.FALSE;
    private Boolean controlarEstoqueComLote = Boolean.FALSE;
    private Boolean informarTamanhoDuranteVenda = Boolean.FALSE;
    /**
     * Mapped by the movement's produto side with no cascade; adding to or removing from this list
     * does not write movements through this entity.
     */
    private List<ProdutoMovimentacao> movimentacoes = new ArrayList<>();
    private List<ProdutoFornecedor> fornecedores = new ArrayList<>();
    private List<UnidadeProdutoVenda> unidades = new ArrayList<>();
    /**
     * Add-on links: getAdicinais sorts this list in place on every call, and adicinarAdicional
     * replaces any entry for the same add-on.
     */
    private List<ProdutoVendaProdutoAdicional> adicinais = new ArrayList<>();
    private Boolean ativarSincronizacao = Boolean.FALSE;
    /**
     * Defaults to the construction time, like ultimaCompraData below, until the stored value is
     * loaded or set.
     */
    private LocalDateTime dataUltimaSincronizacao = LocalDateTime.now();
    private BigDecimal valorPorcentagemVenda = BigDecimal.ZERO;
    private Boolean itemComInformacaoExtra = Boolean.FALSE;
    private Boolean permitirAlterarPrecoAbaixoValorMinimo = Boolean.FALSE;
    private Boolean produtoComSituacaoTributaria = Boolean.FALSE;
    private BigDecimal pesoLiquido = BigDecimal.ZERO;
    private BigDecimal pesoBruto = BigDecimal.ZERO;
    private String enderecoFotoDiretorio;
    /**
     * Inputs to valorDescontoQuantidade, which subtracts the discounted unit price from
     * precoVenda.
     */
    private BigDecimal quantidadeDesconto = BigDecimal.ZERO;
    private BigDecimal precoUnidadeQuantidadeDesconto = BigDecimal.ZERO;
    private String ultimaCompraFornecedor;
    private LocalDateTime ultimaCompraData = LocalDateTime.now();
    private Boolean imprimirFichaSeparada = Boolean.FALSE;
    private Boolean informarObservacaoNaVendaPdvLanchonete = Boolean.FALSE;
    private Boolean exibirNoMobile = Boolean.FALSE;
    private Boolean etiquetaBalancaPorUnidade = Boolean.FALSE;
    private Boolean etiquetaBalancaImprimirDataValidade = Boolean.FALSE;
    private Boolean etiquetaBalancaImprimirDataEmbalagem = Boolean.FALSE;
    private Boolean informarTotalNoLancamentoDaVenda = Boolean.FALSE;
    /**
     * Label validity days, starting at 0.
     */
    private Integer etiquetaBalancaDiasValidade = new Integer("0");
    private Boolean calcularTotalPorMoeda = Boolean.FALSE;
    /**
     * Label options: whether to print the cash and credit prices, the amounts, and their titles;
     * the amount columns keep five decimals.
     */
    private Boolean etiquetaPrecoAvista = Boolean.FALSE;
    private Boolean etiquetaPrecoCredito = Boolean.FALSE;
    private BigDecimal etiquetaValorPrecoAvista = BigDecimal.ZERO;
    private BigDecimal etiquetaValorPrecoCredito = BigDecimal.ZERO;
    private String tituloEtiquetaPrecoAvista;
    private String tituloEtiquetaPrecoCredito;
    /**
     * Date of the last stock count, stored in data_ultimo_balanco and defaulting to the
     * construction date.
     */
    private LocalDate dataUltimoBancado = LocalDate.now();
    /**
     * Figures from the last stock count; their columns have precision 10 and scale 5, so the
     * largest storable magnitude is 99999.99999.
     */
    private BigDecimal estoqueAtualUltimoBalanco = BigDecimal.ZERO;
    private BigDecimal estoqueLancadoUltimoBalanco = BigDecimal.ZERO;
    private BigDecimal estoqueDiferenteUltimoBalanco = BigDecimal.ZERO;
    private Boolean gerarComodatoDeVenda = Boolean.FALSE;
    /**
     * Long with a default of 0.
     */
    private Long diasComodatoDeVenda = 0L;
    private Boolean pagarPorcentagem = Boolean.FALSE;
    private Boolean pagarValor = Boolean.FALSE;
    private Boolean exibirGrupoCombNfe = Boolean.FALSE;
    private String codigoANP;
    private String descricaoANP;
    //Dados para gerar o relatorio do NFe
    private String combEncerranteBico;
    private String combEncerranteBomba;
    private String combEncerranteTanque;
    /**
     * atualizarEncerrante and atualizarEncerranteDevolucao move this counter by sold or returned
     * quantities, and preencherEncerrante copies it, with bico, bomba and tanque, to a sale item.
     */
    private BigDecimal combEncerranteValorEncerranteAtual = BigDecimal.ZERO;
    /**
     * These columns use precision 5 and scale 2, so values from -999.99 to 999.99 fit; 100.00 is
     * fine, 1000 is not.
     */
    private BigDecimal pGLP_Opc = BigDecimal.ZERO;
    private BigDecimal pGNn_Opc = BigDecimal.ZERO;
    private BigDecimal pGNi_Opc = BigDecimal.ZERO;
    private BigDecimal pBio_Opc = BigDecimal.ZERO;
    private BigDecimal vPart_Opc = BigDecimal.ZERO;
    private BigDecimal pOrig = BigDecimal.ZERO;
    private String unidade_origem_comb;
    /**
     * These columns use precision 5 and scale 4, leaving a single integer digit: 9.9999 is the
     * largest magnitude, so 12.5 does not fit.
     */
    private BigDecimal adRemICMS = BigDecimal.ZERO;
    private BigDecimal adRemICMSReten = BigDecimal.ZERO;
    private BigDecimal pRedAdRem_Opc = BigDecimal.ZERO;
    private String motRedAdRem_Opc;
    private BigDecimal adRemICMSDif = BigDecimal.ZERO;
    private BigDecimal adRemICMSRet = BigDecimal.ZERO;
    private Boolean exibirTelaAcessoRapido = Boolean.FALSE;
    private Boolean perguntarOndeImprimirPdvCozinha = Boolean.FALSE;

    private Boolean itemCnh = Boolean.FALSE;
    private Boolean itemVeiculo = Boolean.FALSE;
    private Boolean produtoVeiculo = Boolean.FALSE;
    private Boolean consultarInformacaoCosmoAPI = Boolean.FALSE;
    private LocalDate dataUltimaConsultaCosmoAPI = LocalDate.now();
    private Boolean consultadoNoCosmoAutomatico = Boolean.FALSE;
    private LocalDateTime dataUltimaConsultaCosmoAPIOrdem = LocalDateTime.now();
    private Boolean calcularArea = Boolean.FALSE;
    private Boolean informarValorUnidade = Boolean.FALSE;
    private ProdutoUnidade produtoUnidade;
    private Boolean medicamento = Boolean.FALSE;
    private Boolean combustivel = Boolean.FALSE;
    private String cProdANVISA;
    private String xMotivoIsencao_Opc;
    private BigDecimal vPMC = BigDecimal.ZERO;
    private Boolean exibirPdvGourmet = Boolean.FALSE;
    /**
     * Ordering value for the gourmet screen, default 0.
     */
    private Integer ordeGourmet = new Integer("0");
    private Boolean enviarZapiAutomatico = Boolean.FALSE;
    private Boolean enviarZapiHorario1 = Boolean.FALSE;
    private Boolean enviarZapiHorario2 = Boolean.FALSE;
    private Boolean enviarZapiHorario3 = Boolean.FALSE;
    private String descricaoZapi;
    private Boolean zapiValidarIntervaloDia = Boolean.FALSE;
    /**
     * The day-of-month window defaults to 1 through 31, the whole month.
     */
    private Integer zapiValidarIntervaloDiaInicio = new Integer("1");
    private Integer zapiValidarIntervaloDiaFinal = new Integer("31");
    private Boolean sincPedidoMobile = Boolean.FALSE;
    private Boolean atualizadoPedidoMobile = Boolean.FALSE;
    private String posControleID;
    private String codigoImendes;
    private String tributacaoAmparoLegal;
    /**
     * Tax rates stored at precision 20 and scale 10.
     */
    private BigDecimal alicotaImportado = BigDecimal.ZERO;
    private BigDecimal alicotaNacional = BigDecimal.ZERO;
    private BigDecimal alicotaEstadual = BigDecimal.ZERO;
    private BigDecimal alicotaMunicipal = BigDecimal.ZERO;
    private Boolean limitarAdicionais = Boolean.TRUE;
    private TipoItemEFD tipoItemEFD = TipoItemEFD.MERCADORIA_REVENDA;
    /**
     * The flag starts TRUE but precoPos starts at zero; usarPrecoPos needs both the flag and a
     * price above zero, so a new product does not use this price.
     */
    private Boolean ativaPrecoPos = Boolean.TRUE;
    private BigDecimal precoPos = BigDecimal.ZERO;
    private boolean importadoXml = false;
    /**
     * limparPromocaoScanntech resets every promotion field listed here except
     * scanntech_promocao_pagamento, and sets the id to 0 rather than null.
     */
    private Long scanntech_idpromocao;
    private boolean scanntech_promocao_ativa = false;
    private boolean scanntech_promocao_leve_pague = false;
    private boolean scanntech_promocao_preco_fixo = false;
    private boolean scanntech_promocao_porcentagem = false;
    private boolean scanntech_promocao_pagamento = false;
    private BigDecimal scanntech_promocao_preco = BigDecimal.ZERO;
    private BigDecimal scanntech_promocao_leva = BigDecimal.ZERO;
    private BigDecimal scanntech_promocao_paga = BigDecimal.ZERO;
    private BigDecimal scanntech_promocao_desconto_percentual = BigDecimal.ZERO;
    private BigDecimal scanntech_promocao_combos = BigDecimal.ZERO;
    /**
     * Updated by informarFornecedor whenever a non-null supplier is passed, even when that
     * supplier was already linked.
     */
    private Long idUltimoFornecedor;
    /**
     * Not persisted; montarCodigoEtiqueta fills it as "CO" followed by the id.
     */
    private String codigoEtiqueta;
    //Exibe o preço na hora e solicita informar um, mesmo que já haja um preço cadastrado
    private boolean solicitarPrecoNaTela = false;
    /**
     * Extra price tiers with their own display names, stored at precision 20 and scale 10;
     * zerarVenda and clonar leave them untouched.
     */
    private BigDecimal precoVenda2 = BigDecimal.ZERO;
    private String nomePrecoVenda2;
    private BigDecimal precoVenda3 = BigDecimal.ZERO;
    private String nomePrecoVenda3;
    /**
     * Days of warranty, stored in dias_garantia_servico.
     */
    private Integer diasDeGarantia = 0;
    private boolean solicitarTotalNaVenda = false;

    private boolean notificarEstoqueWhatsapp = false;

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

    @Column(name = "scanntech_promocao_leve_pague")
    public boolean isScanntech_promocao_leve_pague() {
        return scanntech_promocao_leve_pague;
    }

    public void setScanntech_promocao_leve_pague(boolean scanntech_promocao_leve_pague) {
        this.scanntech_promocao_leve_pague = scanntech_promocao_leve_pague;
    }

    @Column(name = "idultimo_fornecedor")
    public Long getIdUltimoFornecedor() {
        return idUltimoFornecedor;
    }

    public void setIdUltimoFornecedor(Long idUltimoFornecedor) {
        this.idUltimoFornecedor = idUltimoFornecedor;
    }

    /**
     * Transient, so the label code is lost when the product is reloaded and has to be rebuilt with
     * montarCodigoEtiqueta.
     */
    @Transient
    public String getCodigoEtiqueta() {
        return codigoEtiqueta;
    }

    public void setCodigoEtiqueta(String codigoEtiqueta) {
        this.codigoEtiqueta = codigoEtiqueta;
    }

    @Column(name = "scanntech_promocao_pagamento")
    public boolean isScanntech_promocao_pagamento() {
        return scanntech_promocao_pagamento;
    }

    public void setScanntech_promocao_pagamento(boolean scanntech_promocao_pagamento) {
        this.scanntech_promocao_pagamento = scanntech_promocao_pagamento;
    }

    @Column(name = "scanntech_promocao_preco_fixo")
    public boolean isScanntech_promocao_preco_fixo() {
        return scanntech_promocao_preco_fixo;
    }

    public void setScanntech_promocao_preco_fixo(boolean scanntech_promocao_preco_fixo) {
        this.scanntech_promocao_preco_fixo = scanntech_promocao_preco_fixo;
    }

    @Column(name = "scanntech_promocao_porcentagem")
    public boolean isScanntech_promocao_porcentagem() {
        return scanntech_promocao_porcentagem;
    }

    public void setScanntech_promocao_porcentagem(boolean scanntech_promocao_porcentagem) {
        this.scanntech_promocao_porcentagem = scanntech_promocao_porcentagem;
    }

    @Column(name = "scanntech_promocao_preco", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_preco() {
        return scanntech_promocao_preco;
    }

    public void setScanntech_promocao_preco(BigDecimal scanntech_promocao_preco) {
        this.scanntech_promocao_preco = scanntech_promocao_preco;
    }

    @Column(name = "scanntech_promocao_leva", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_leva() {
        return scanntech_promocao_leva;
    }

    public void setScanntech_promocao_leva(BigDecimal scanntech_promocao_leva) {
        this.scanntech_promocao_leva = scanntech_promocao_leva;
    }

    @Column(name = "scanntech_promocao_paga", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_paga() {
        return scanntech_promocao_paga;
    }

    public void setScanntech_promocao_paga(BigDecimal scanntech_promocao_paga) {
        this.scanntech_promocao_paga = scanntech_promocao_paga;
    }

    @Column(name = "scanntech_promocao_desconto_percentual", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_desconto_percentual() {
        return scanntech_promocao_desconto_percentual;
    }

    public void setScanntech_promocao_desconto_percentual(BigDecimal scanntech_promocao_desconto_percentual) {
        this.scanntech_promocao_desconto_percentual = scanntech_promocao_desconto_percentual;
    }

    @Column(name = "scanntech_promocao_combos", precision = 20, scale = 10)
    public BigDecimal getScanntech_promocao_combos() {
        return scanntech_promocao_combos;
    }

    public void setScanntech_promocao_combos(BigDecimal scanntech_promocao_combos) {
        this.scanntech_promocao_combos = scanntech_promocao_combos;
    }

    @Column(name = "scanntech_idpromocao")
    public Long getScanntech_idpromocao() {
        return scanntech_idpromocao;
    }

    public void setScanntech_idpromocao(Long scanntech_idpromocao) {
        this.scanntech_idpromocao = scanntech_idpromocao;
    }

    @Column(name = "scanntech_promocao_ativa")
    public boolean isScanntech_promocao_ativa() {
        return scanntech_promocao_ativa;
    }

    public void setScanntech_promocao_ativa(boolean scanntech_promocao_ativa) {
        this.scanntech_promocao_ativa = scanntech_promocao_ativa;
    }

    @Column(name = "importado_xml")
    public boolean isImportadoXml() {
        return importadoXml;
    }

    public void setImportadoXml(boolean importadoXml) {
        this.importadoXml = importadoXml;
    }

    @Column(name = "codigo_imendes")
    public String getCodigoImendes() {
        return codigoImendes;
    }

    public void setCodigoImendes(String codigoImendes) {
        this.codigoImendes = codigoImendes;
    }

    @Column(name = "tributacao_amparo_legal")
    public String getTributacaoAmparoLegal() {
        return tributacaoAmparoLegal;
    }

    public void setTributacaoAmparoLegal(String tributacaoAmparoLegal) {
        this.tributacaoAmparoLegal = tributacaoAmparoLegal;
    }

    @Column(name = "limitar_adicionais")
    public Boolean getLimitarAdicionais() {
        return limitarAdicionais;
    }

    public void setLimitarAdicionais(Boolean limitarAdicionais) {
        this.limitarAdicionais = limitarAdicionais;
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

    @Column(name = "alicota_importado", precision = 20, scale = 10)
    public BigDecimal getAlicotaImportado() {
        return alicotaImportado;
    }

    public void setAlicotaImportado(BigDecimal alicotaImportado) {
        this.alicotaImportado = alicotaImportado;
    }

    @Column(name = "ativar_preco_pos")
    public Boolean getAtivaPrecoPos() {
        return ativaPrecoPos;
    }

    public void setAtivaPrecoPos(Boolean ativaPrecoPos) {
        this.ativaPrecoPos = ativaPrecoPos;
    }

    @Column(name = "preco_pos", precision = 20, scale = 10)
    public BigDecimal getPrecoPos() {
        return precoPos;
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

    /**
     * Transient: the value lives only in memory and is not written to produto.
     */
    @Transient
    public BigDecimal getPrecoLancamentoVenda() {
        return precoLancamentoVenda;
    }

    public void setPrecoLancamentoVenda(BigDecimal precoLancamentoVenda) {
        this.precoLancamentoVenda = precoLancamentoVenda;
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
     * A null field reads as false, and through property access false is also what gets stored for
     * it.
     */
    @Column(name = "medicamento")
    public Boolean getMedicamento() {
        return medicamento == null ? false : medicamento;
    }

    public void setMedicamento(Boolean medicamento) {
        this.medicamento = medicamento;
    }

    @Column(name = "combustivel")
    public Boolean getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(Boolean combustivel) {
        this.combustivel = combustivel;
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

    @Column(name = "v_p_m_c", precision = 20, scale = 10)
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
     * Null for products made with the no-argument constructor until set; clonar and the NF-e
     * helpers put the template's instance here.
     */
    @Embedded
    public ProdImposto getImposto() {
        return imposto;
    }

    public void setImposto(ProdImposto imposto) {
        this.imposto = imposto;
    }

    @Column(name = "data_envio_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    /**
     * A null field gives 110% of the sale price, zero or below gives the sale price itself,
     * anything else is returned as stored. Example: with precoVenda 10.00, null yields 11.0000 and
     * 0 yields 10.00. It reads the precoVenda field, not getPrecoVenda, so no rate recalculation
     * happens. Under property access the derived value is what gets stored in preco_online.
     */
    @Column(name = "preco_online", precision = 20, scale = 10)
    public BigDecimal getPrecoOnline() {
        if (precoOnline == null) {
            return precoVenda.multiply(new BigDecimal("1.10"));
        }
        if (precoOnline.compareTo(BigDecimal.ZERO) <= 0) {
            return precoVenda;
        } else {
            return precoOnline;
        }
    }

    public void setPrecoOnline(BigDecimal precoOnline) {
        this.precoOnline = precoOnline;
    }

    /**
     * Returns precoVenda when the promotional online price is null, zero or negative, otherwise
     * the stored value: with precoVenda 10.00, a stored 8.50 returns 8.50 and a stored 0 returns
     * 10.00.
     */
    @Column(name = "preco_online_promocacao", precision = 20, scale = 10)
    public BigDecimal getPrecoOnlinePromocao() {
        if (precoOnlinePromocao == null) {
            return precoVenda;
        }
        if (precoOnlinePromocao.compareTo(BigDecimal.ZERO) <= 0) {
            return precoVenda;
        } else {
            return precoOnlinePromocao;
        }
    }

    public void setPrecoOnlinePromocao(BigDecimal precoOnlinePromocao) {
        this.precoOnlinePromocao = precoOnlinePromocao;
    }

    /**
     * Null or any value at or below zero reads as 0.010: 0 and -3 both come back as 0.010, while
     * 0.005 is returned unchanged because it is above zero. Property access stores the 0.010 as
     * well.
     */
    @Column(name = "altura", precision = 20, scale = 10)
    public BigDecimal getAltura() {
        if (altura == null) {
            return new BigDecimal("0.010");
        }
        if (altura.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return altura;
        }
    }

    public void setAltura(BigDecimal altura) {
        this.altura = altura;
    }

    /**
     * Same rule as getAltura: null or non-positive width reads as 0.010.
     */
    @Column(name = "largura", precision = 20, scale = 10)
    public BigDecimal getLargura() {
        if (largura == null) {
            return new BigDecimal("0.010");
        }
        if (largura.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return largura;
        }
    }

    public void setLargura(BigDecimal largura) {
        this.largura = largura;
    }

    /**
     * Same rule as getAltura: null or non-positive depth reads as 0.010.
     */
    @Column(name = "profundidade", precision = 20, scale = 10)
    public BigDecimal getProfundidade() {
        if (profundidade == null) {
            return new BigDecimal("0.010");
        }
        if (profundidade.compareTo(BigDecimal.ZERO) <= 0) {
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
     * Null or blank text, where StringUtils.isBlank also counts whitespace-only strings, falls
     * back to the descricao field read directly. The fallback can therefore be null rather than
     * the "SEM DESCRICAO" that getDescricao gives.
     */
    @Column(name = "descricao_completa_venda_online")
    public String getDescricaoCompletaVendaOnline() {
        if (descricaoCompletaVendaOnline == null) {
            return descricao;
        }
        if (StringUtils.isBlank(descricaoCompletaVendaOnline)) {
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

    @Column(name = "perguntar_onde_imprimir_pdv_cozinha")
    public Boolean getPerguntarOndeImprimirPdvCozinha() {
        return perguntarOndeImprimirPdvCozinha;
    }

    public void setPerguntarOndeImprimirPdvCozinha(Boolean perguntarOndeImprimirPdvCozinha) {
        this.perguntarOndeImprimirPdvCozinha = perguntarOndeImprimirPdvCozinha;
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

    /**
     * Lazily loaded unit entity joined through idproduto_unidade.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idproduto_unidade")
    public ProdutoUnidade getProdutoUnidade() {
        return produtoUnidade;
    }

    public void setProdutoUnidade(ProdutoUnidade produtoUnidade) {
        this.produtoUnidade = produtoUnidade;
    }

    @Column(name = "item_cnh")
    public Boolean getItemCnh() {
        // Null reads as false; getItemVeiculo uses the same rule, while getProdutoVeiculo returns
        // the field as it is.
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

    @Column(name = "pGLP_Opc", precision = 5, scale = 2)
    public BigDecimal getpGLP_Opc() {
        return pGLP_Opc;
    }

    public void setpGLP_Opc(BigDecimal pGLP_Opc) {
        this.pGLP_Opc = pGLP_Opc;
    }

    @Column(name = "pGNn_Opc", precision = 5, scale = 2)
    public BigDecimal getpGNn_Opc() {
        return pGNn_Opc;
    }

    public void setpGNn_Opc(BigDecimal pGNn_Opc) {
        this.pGNn_Opc = pGNn_Opc;
    }

    @Column(name = "pGNi_Opc", precision = 5, scale = 2)
    public BigDecimal getpGNi_Opc() {
        return pGNi_Opc;
    }

    public void setpGNi_Opc(BigDecimal pGNi_Opc) {
        this.pGNi_Opc = pGNi_Opc;
    }

    @Column(name = "pBio_Opc", precision = 5, scale = 2)
    public BigDecimal getpBio_Opc() {
        return pBio_Opc;
    }

    public void setpBio_Opc(BigDecimal pBio_Opc) {
        this.pBio_Opc = pBio_Opc;
    }

    @Column(name = "vPart_Opc", precision = 5, scale = 2)
    public BigDecimal getvPart_Opc() {
        return vPart_Opc;
    }

    public void setvPart_Opc(BigDecimal vPart_Opc) {
        this.vPart_Opc = vPart_Opc;
    }

    @Column(name = "pOrig", precision = 5, scale = 2)
    public BigDecimal getpOrig() {
        return pOrig;
    }

    public void setpOrig(BigDecimal pOrig) {
        this.pOrig = pOrig;
    }

    @Column(name = "unidade_origem_comb")
    public String getUnidade_origem_comb() {
        return unidade_origem_comb;
    }

    public void setUnidade_origem_comb(String unidade_origem_comb) {
        this.unidade_origem_comb = unidade_origem_comb;
    }

    @Column(name = "adRemICMS", precision = 5, scale = 4)
    public BigDecimal getAdRemICMS() {
        return adRemICMS;
    }

    public void setAdRemICMS(BigDecimal adRemICMS) {
        this.adRemICMS = adRemICMS;
    }

    @Column(name = "adRemICMSReten", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSReten() {
        return adRemICMSReten;
    }

    public void setAdRemICMSReten(BigDecimal adRemICMSReten) {
        this.adRemICMSReten = adRemICMSReten;
    }

    @Column(name = "pRedAdRem_Opc", precision = 5, scale = 4)
    public BigDecimal getpRedAdRem_Opc() {
        return pRedAdRem_Opc;
    }

    public void setpRedAdRem_Opc(BigDecimal pRedAdRem_Opc) {
        this.pRedAdRem_Opc = pRedAdRem_Opc;
    }

    @Column(name = "motRedAdRem_Opc")
    public String getMotRedAdRem_Opc() {
        return motRedAdRem_Opc;
    }

    public void setMotRedAdRem_Opc(String motRedAdRem_Opc) {
        this.motRedAdRem_Opc = motRedAdRem_Opc;
    }

    @Column(name = "adRemICMSDif", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSDif() {
        return adRemICMSDif;
    }

    public void setAdRemICMSDif(BigDecimal adRemICMSDif) {
        this.adRemICMSDif = adRemICMSDif;
    }

    @Column(name = "adRemICMSRet", precision = 5, scale = 4)
    public BigDecimal getAdRemICMSRet() {
        return adRemICMSRet;
    }

    public void setAdRemICMSRet(BigDecimal adRemICMSRet) {
        this.adRemICMSRet = adRemICMSRet;
    }

    /**
     * Transient count left by the last adicionarUnidadeProdutoVenda call: the number of existing
     * entries with the requested unit, so 0 means that unit was added.
     */
    @Transient
    public int getQuantidadeUnidades() {
        return quantidadeUnidades;
    }

    public void setQuantidadeUnidades(int quantidadeUnidades) {
        this.quantidadeUnidades = quantidadeUnidades;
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

    /**
     * The property name differs from its column data_ultimo_balanco; JPQL queries have to use
     * dataUltimoBancado.
     */
    @Column(name = "data_ultimo_balanco")
    public LocalDate getDataUltimoBancado() {
        return dataUltimoBancado;
    }

    public void setDataUltimoBancado(LocalDate dataUltimoBancado) {
        this.dataUltimoBancado = dataUltimoBancado;
    }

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

    /**
     * Wraps this product in a new ProdutoFoto on each call; nothing is cached, and the transient
     * mapping keeps it out of the table.
     */
    @Transient
    public ProdutoFoto getProdutoFoto() {
        return new ProdutoFoto(this);
    }

    /**
     * Discards its argument; the photo view is always derived by getProdutoFoto.
     */
    public void setProdutoFoto(ProdutoFoto produtoFoto) {

    }

    /**
     * One-to-one stock record with MERGE and PERSIST cascade and orphan removal. Replacing it, as
     * zerarEstoque, criarEstoqueZerado, clonar and the NF-e helpers do, orphans the previous
     * record, which orphan removal deletes at flush.
     */
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST}, orphanRemoval = true, targetEntity = ProdutoEstoque.class, fetch = FetchType.LAZY)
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
     * A null field is replaced by false in place on first read, and that false is what property
     * access writes at the next flush.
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

    /**
     * The property name differs from its column adicionais_gratis.
     */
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
     * Stored as the enum's position, so reordering or inserting constants in ETipoItem changes the
     * meaning of existing rows. A null field reads as PRODUTO.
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
     * Stored by constant name, so renaming a TipoItemEFD constant breaks existing rows, while
     * reordering does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_item_efd")
    public TipoItemEFD getTipoItemEFD() {
        return tipoItemEFD;
    }

    public void setTipoItemEFD(TipoItemEFD tipoItemEFD) {
        this.tipoItemEFD = tipoItemEFD;
    }

    /**
     * Stored by name; a null field reads as SIMPLES. composto() checks the field directly and also
     * treats null as not composite.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_produto")
    public ETipoProduto getTipoProduto() {
        return tipoProduto == null ? ETipoProduto.SIMPLES : tipoProduto;
    }

    public void setTipoProduto(ETipoProduto tipoProduto) {
        this.tipoProduto = tipoProduto;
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
     * Unique and non-null at the database level, so saving a second product with the same code is
     * rejected by the unique constraint.
     */
    @Column(name = "codigo", nullable = false, length = 45, unique = true)
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * Null reads as "SEM DESCRICAO"; through property access that text is also what gets stored
     * for a null field, satisfying the non-null column. toString and getDescricaoId read the raw
     * field and can show null.
     */
    @Column(name = "descricao", nullable = false, length = 145)
    public String getDescricao() {
        return descricao != null ? descricao : "SEM DESCRICAO";
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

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

    @Column(name = "observacao")
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Same floor as the dimensions: a null or non-positive net weight reads as 0.010. The column
     * keeps five decimals.
     */
    @Column(name = "peso_liquido", precision = 10, scale = 5)
    public BigDecimal getPesoLiquido() {
        if (pesoLiquido == null) {
            return new BigDecimal("0.010");
        }
        if (pesoLiquido.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return pesoLiquido;
        }
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * Same floor for gross weight: null or non-positive reads as 0.010.
     */
    @Column(name = "peso_bruto", precision = 10, scale = 5)
    public BigDecimal getPesoBruto() {
        if (pesoBruto == null) {
            return new BigDecimal("0.010");
        }
        if (pesoBruto.compareTo(BigDecimal.ZERO) <= 0) {
            return new BigDecimal("0.010");
        } else {
            return pesoBruto;
        }
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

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

    /**
     * Precision 10 and scale 5, so costs up to 99999.99999 fit; zerarCusto and clonar reset it to
     * zero.
     */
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

    /**
     * Not a plain getter. With habilitarCalculoPrecoVendaComTaxa TRUE it first sets precoVenda to
     * precoCusto times taxaCalculoPrecoVenda. Otherwise, with habilitarCalculoTaxaCategoria TRUE,
     * it uses the category's rate instead. Either result is rounded up to three decimals before
     * the field is returned. Every read recomputes, including the provider's read at flush.
     * Example: cost 9.999 and rate 1.25 give 12.49875, stored as 12.499.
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

    @Column(name = "nome_referencia")
    public String getNomeReferencia() {
        return nomeReferencia;
    }

    public void setNomeReferencia(String nomeReferencia) {
        this.nomeReferencia = nomeReferencia;
    }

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
     * A null field is set to FALSE in place and then returned, so later reads and the next flush
     * see FALSE.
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
     * Supplier links owned through their produto field, with full cascade and orphan removal: an
     * entry taken out of this list is deleted at flush. informarFornecedor avoids a second link
     * for the same CNPJ.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoFornecedor> getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(List<ProdutoFornecedor> fornecedores) {
        this.fornecedores = fornecedores;
    }

    /**
     * Sale-unit conversions with full cascade and orphan removal; adicionarUnidadeProdutoVenda
     * refuses a second entry for a unit already listed.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<UnidadeProdutoVenda> getUnidades() {
        return unidades;
    }

    public void setUnidades(List<UnidadeProdutoVenda> unidades) {
        this.unidades = unidades;
    }

    /**
     * Sorts the live list in place on each call, by add-on name with String.compareTo, which is
     * case-sensitive: "Bacon" comes before "Queijo", and any capitalised name before "azeitona".
     * Each entry needs a non-null add-on with a non-null name.
     */
    @OneToMany(mappedBy = "produto", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<ProdutoVendaProdutoAdicional> getAdicinais() {
        Collections.sort(adicinais,
                new Comparator<ProdutoVendaProdutoAdicional>() {
                    @Override
                    public int compare(ProdutoVendaProdutoAdicional item1, ProdutoVendaProdutoAdicional item2) {
                        return item1.getAdicional().getNome().compareTo(item2.getAdicional().getNome());
                    }
                }
        );
        return adicinais;
    }

    public void setAdicinais(List<ProdutoVendaProdutoAdicional> adicinais) {
        this.adicinais = adicinais;
    }

    /**
     * Inverse side without cascade: changing this list does not change the receipt rows.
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

    /**
     * Stored in unidade_compra; null reads as UN, as in getUnidadeVenda, while
     * getUnidadeTributaria has no fallback.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_compra")
    public EUnidadeMedida getUnidade() {
        return unidade == null ? EUnidadeMedida.UN : unidade;
    }

    public void setUnidade(EUnidadeMedida unidade) {
        this.unidade = unidade;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_venda")
    public EUnidadeMedida getUnidadeVenda() {
        return unidadeVenda == null ? EUnidadeMedida.UN : unidadeVenda;
    }

    public void setUnidadeVenda(EUnidadeMedida unidadeVenda) {
        this.unidadeVenda = unidadeVenda;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "unidade_tributaria")
    public EUnidadeMedida getUnidadeTributaria() {
        return unidadeTributaria;
    }

    public void setUnidadeTributaria(EUnidadeMedida unidadeTributaria) {
        this.unidadeTributaria = unidadeTributaria;
    }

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

    /**
     * Null reads as an empty string, which property access also stores; the column holds at most 8
     * characters.
     */
    @Column(name = "cest", length = 8)
    public String getCest() {
        return cest == null ? "" : cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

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

    /**
     * At most 8 characters; the NF-e helpers copy it from the invoice item and clonar from the
     * template.
     */
    @Column(name = "ncm", length = 8)
    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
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
     * MERGE and PERSIST cascade without orphan removal.
     */
    @OneToMany(mappedBy = "produto", cascade = {CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.LAZY)
    public List<VendaPagamentoProdutoMesaItem> getPagamentoProdutoMesaItens() {
        return pagamentoProdutoMesaItens;
    }

    public void setPagamentoProdutoMesaItens(List<VendaPagamentoProdutoMesaItem> pagamentoProdutoMesaItens) {
        this.pagamentoProdutoMesaItens = pagamentoProdutoMesaItens;
    }

    /**
     * Composition entries with full cascade and orphan removal; adicionarProdutoComposicao and
     * removerComposicao match entries by the component's codigo.
     */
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

    /**
     * No fetch type is given, and the JPA default for one-to-one is eager, so the category loads
     * with the product; the category branch of getPrecoVenda reads its rate.
     */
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

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idproduto_localizacao")
    public ProdutoLocalizacao getProdutoLocalizacao() {
        return produtoLocalizacao;
    }

    public void setProdutoLocalizacao(ProdutoLocalizacao produtoLocalizacao) {
        this.produtoLocalizacao = produtoLocalizacao;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idvenda_produto_adicional_grupo")
    public VendaProdutoAdicionalGrupo getProdutoAdicionalGrupo() {
        return produtoAdicionalGrupo;
    }

    public void setProdutoAdicionalGrupo(VendaProdutoAdicionalGrupo produtoAdicionalGrupo) {
        this.produtoAdicionalGrupo = produtoAdicionalGrupo;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idproduto_departamento")
    public ProdutoDepartamento getProdutoDepartamento() {
        return produtoDepartamento;
    }

    public void setProdutoDepartamento(ProdutoDepartamento produtoDepartamento) {
        this.produtoDepartamento = produtoDepartamento;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idproduto_marca")
    public ProdutoMarca getProdutoMarca() {
        return produtoMarca;
    }

    public void setProdutoMarca(ProdutoMarca produtoMarca) {
        this.produtoMarca = produtoMarca;
    }

    /**
     * Truncates toward zero to two decimals without changing the field: 2.759 reads as 2.75 and
     * -1.239 as -1.23. Through property access the truncated value is what gets stored, even
     * though the column keeps five decimals.
     */
    @Column(name = "quantidade_personalizada", precision = 20, scale = 5)
    public BigDecimal getQuantidadePersonalizada() {
        return quantidadePersonalizada.setScale(2, RoundingMode.DOWN);
    }

    public void setQuantidadePersonalizada(BigDecimal quantidadePersonalizada) {
        this.quantidadePersonalizada = quantidadePersonalizada;
    }

    @Transient
    public TNFe.InfNFe.Det.Prod getProdutoNFeEntrada() {
        return produtoNFeEntrada;
    }

    public void setProdutoNFeEntrada(TNFe.InfNFe.Det.Prod produtoNFeEntrada) {
        this.produtoNFeEntrada = produtoNFeEntrada;
    }

    /**
     * Discards its argument; the value is always derived by getDescricaoId.
     */
    public void setDescricaoId(String descricaoId) {

    }

    /**
     * Joins the id and the raw descricao field: id 15 and "ARROZ" give "15 - ARROZ", and an
     * unsaved product gives "null - ARROZ". A null description shows as "null", not the
     * getDescricao fallback.
     */
    @Transient
    public String getDescricaoId() {
        return String.valueOf(id) + " - " + descricao;
    }

    /**
     * Mixes id and codigo, the fields equals compares, with seed 7 and multiplier 97. The hash
     * changes when the product is saved and gets an id, so a product put in a HashSet before
     * saving sits under its old hash.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.codigo);
        return hash;
    }

    /**
     * Equal when the runtime classes match and both id and codigo are equal, nulls included. Two
     * unsaved products with null ids and code "123" are equal, while the same product before and
     * after saving is not.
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
     * Returns the raw field, which may be null, unlike getDescricao.
     */
    @Override
    public String toString() {
        return descricao;
    }


    /*Metodos com rotinas para produtos de PDV*/
    public void adicionarQuantidadePersonalizada(BigDecimal quantidade) {
        // Adds to the unrounded field: 1.25 plus 0.333 leaves 1.583, read back as 1.58. A null
        // argument makes BigDecimal.add throw.
        quantidadePersonalizada = quantidadePersonalizada.add(quantidade);
    }

    public void subtrairQuantidadePersonalizada(BigDecimal quantidade) {
        // No lower bound, so the result can go negative: 1.000 minus 1.5 leaves -0.500, read back
        // as -0.50.
        quantidadePersonalizada = quantidadePersonalizada.subtract(quantidade);
    }

    /**
     * Fills the transient stock totals and profit; needs a stock record. Example: stock 10, cost
     * 2.50 and price 4.00 give a cost total of 25.00, a sale total of 40.00 and a profit of 15.00.
     */
    public void calcularValoresProduto() {
        // compareTo returning 1 means strictly above zero; zero or negative stock takes the else
        // branch and zeroes both totals. getPrecoVenda here may recompute the price first.
        if (getProdutoEstoque().getEstoque().compareTo(BigDecimal.ZERO) == 1) {
            totalEstoqueProdutoCusto = getProdutoEstoque().getEstoque().multiply(getPrecoCusto());
            totalEstoqueProdutoVenda = getProdutoEstoque().getEstoque().multiply(getPrecoVenda());
        } else {
            totalEstoqueProdutoCusto = BigDecimal.ZERO;
            totalEstoqueProdutoVenda = BigDecimal.ZERO;
        }
        // Runs last because the profit is the sale total minus the cost total just assigned.
        calculaLucroVenda();
    }

    /**
     * Stock times the raw precoVenda field, rounded half-up to two decimals: 3.5 times 4.99 is
     * 17.465, giving 17.47. It reads the field, so, unlike calcularValoresProduto, it triggers no
     * rate recalculation; the stock record must exist.
     */
    public BigDecimal totalEstoque() {
        return produtoEstoque.getEstoque().multiply(precoVenda).setScale(2, RoundingMode.HALF_UP);
    }

    private void calculaLucroVenda() {
        valorLucroVenda = totalEstoqueProdutoVenda.subtract(totalEstoqueProdutoCusto);
    }

    /**
     * True only for a non-null tipoProduto equal to COMPOSTO; the boxed constants are unboxed to
     * the primitive result.
     */
    public boolean composto() {
        if (tipoProduto != null) {
            if (tipoProduto.equals(ETipoProduto.COMPOSTO)) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Replaces the list with a new empty one instead of clearing it; the previous entries are no
     * longer referenced by this product.
     */
    public void limparComposicao() {
        produtoComposicoes = new ArrayList<>();
    }

    /**
     * Removes every entry whose component has the same codigo, then appends a new entry linking
     * this product, the component and the quantity. Re-adding a component therefore replaces its
     * quantity and moves it to the end. Existing entries need components with non-null codes.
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
     * Matches by the component's codigo, not by instance, and removes every entry with that code.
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
     * Builds one export line by handing this product to ItemToledoMGV; the layout is defined by
     * that class.
     */
    public String montarItemBalancaToledo() {
        ItemToledoMGV item = new ItemToledoMGV();
        item.setProduto(this);
        return item.montarItem();
    }

    /**
     * Same pattern with ItemBuscaPrecoGertec, which defines that export line's layout.
     */
    public String montarItemBuscaPrecoGertec() {
        ItemBuscaPrecoGertec item = new ItemBuscaPrecoGertec();
        item.setProduto(this);
        return item.montarItem();
    }

    /**
     * Turns this product into a new catalogue entry from the NF-e item held in produtoNFeEntrada.
     * Classification, suppliers, units and tax block come from a template product looked up by
     * code. A fresh zero stock record, dates, item type and product type are set before the
     * template lookup, so the early return below keeps those changes. Cost comes from the
     * invoice's tributary unit value, and the other price fields listed are zeroed.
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
        BuscarProdutoPorCodigo buscarProdutoPorCodigo = new BuscarProdutoPorCodigo();
        // The template code comes from getCodigoProdutoEspelhoSt of
        // FormPrincipal.EMPRESA_CONFIGURACAO when this flag is TRUE, otherwise from
        // getCodigoProdutoVendaAvulsa of FormPrincipal.PARAMETRO_SISTEMA. The flag is unboxed, so
        // it must not be null.
        if (produtoComSituacaoTributaria) {
            clone = buscarProdutoPorCodigo.buscar(FormPrincipal.EMPRESA_CONFIGURACAO.getCodigoProdutoEspelhoSt());
        } else {
            clone = buscarProdutoPorCodigo.buscar(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());
        }
        produtoEstoque = estoqueEntradaNFe;
        dataAlteracao = LocalDateTime.now();
        dataCadastro = LocalDateTime.now();
        tipoItem = ETipoItem.PRODUTO;
        tipoProduto = ETipoProduto.SIMPLES;
        // When the configured code finds nothing, the first registered product serves as template;
        // only if that also comes back null does the method show a message and stop.
        if (clone == null) {
            clone = buscarProdutoPorCodigo.primeiroProdutoCadastrado();
            if (clone == null) {
                MensagemUtil.mensagemGrande("Produto espelho de cadastro com código " + FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa() + " não encontrado");
                // Returns with stock, dates and types already replaced, while prices, tax block
                // and classification are untouched.
                return;
            }
        }
        produtoCategoria = clone.getProdutoCategoria();
        produtoMarca = clone.getProdutoMarca();
        produtoLocalizacao = clone.getProdutoLocalizacao();
        // Goes through adicionarFornecedor, so a supplier whose CNPJ is already linked is not
        // added twice, and idUltimoFornecedor ends as the last template supplier's id.
        clone.getFornecedores().forEach(f -> adicionarFornecedor(f.getFornecedor()));
        // getVUnTrib returns text that new BigDecimal parses, throwing NumberFormatException on a
        // non-numeric value; "12.3450" becomes 12.3450 for both cost and fiscal cost.
        precoCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        precoFiscal = BigDecimal.ZERO;
        precoFiscalCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        precoVendaCredito = BigDecimal.ZERO;
        precoVendaDesconto = BigDecimal.ZERO;
        precoAtacado = BigDecimal.ZERO;
        nomeReferencia = produtoNFeEntrada.getXProd();
        converterUnidade = Boolean.FALSE;
        ativarPrecoCredito = Boolean.TRUE;
        ativarPrecoDesconto = Boolean.TRUE;
        // Exact, case-sensitive match: "KG" marks the product weighable, while "kg" or "KG " do
        // not.
        if (produtoNFeEntrada.getUCom().equals("KG")) {
            produtoPesavel = Boolean.TRUE;
        } else {
            produtoPesavel = Boolean.FALSE;
        }
        emitirSaidaFiscal = Boolean.TRUE;
        cest = produtoNFeEntrada.getCEST();
        fatorConversao = BigDecimal.ONE;
        unidade = clone.getUnidade();
        unidadeVenda = clone.getUnidadeVenda();
        ativo = Boolean.TRUE;
        // Assigns the template's ProdImposto instance itself, so both products refer to the same
        // object in memory.
        imposto = clone.getImposto();
        produtoDepartamento = clone.getProdutoDepartamento();
        ncm = produtoNFeEntrada.getNCM();
        permitirAlterarPrecoAbaixoValorMinimo = Boolean.TRUE;
    }

    /**
     * Same conversion as criarProdutoDeNFeEntrada, but the template is passed in instead of looked
     * up. Only the template's first supplier is linked, added without the CNPJ check and without
     * updating idUltimoFornecedor. The department and permitirAlterarPrecoAbaixoValorMinimo are
     * not set here.
     */
    public void criarProdutoDeNFeEntradaSemDb(Produto clone) {
        ProdutoEstoque estoqueEntradaNFe = new ProdutoEstoque();
        estoqueEntradaNFe.setDataAlteracao(new Date());
        estoqueEntradaNFe.setDataCadastro(new Date());
        estoqueEntradaNFe.setEstoque(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoqueFiscal(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_maximo(BigDecimal.ZERO);
        estoqueEntradaNFe.setEstoque_minimo(BigDecimal.ZERO);
        produtoEstoque = estoqueEntradaNFe;
        dataAlteracao = LocalDateTime.now();
        dataCadastro = LocalDateTime.now();
        tipoItem = ETipoItem.PRODUTO;
        tipoProduto = ETipoProduto.SIMPLES;
        produtoCategoria = clone.getProdutoCategoria();
        produtoMarca = clone.getProdutoMarca();
        produtoLocalizacao = clone.getProdutoLocalizacao();

        // get(0) requires the template to have at least one supplier link; an empty list throws
        // IndexOutOfBoundsException.
        ProdutoFornecedor fornecedorCadastro = new ProdutoFornecedor(this, clone.getFornecedores().get(0).getFornecedor());
        fornecedores.add(fornecedorCadastro);

        precoCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        precoFiscal = BigDecimal.ZERO;
        precoFiscalCusto = new BigDecimal(produtoNFeEntrada.getVUnTrib());
        precoVendaCredito = BigDecimal.ZERO;
        precoVendaDesconto = BigDecimal.ZERO;
        precoAtacado = BigDecimal.ZERO;
        nomeReferencia = produtoNFeEntrada.getXProd();
        converterUnidade = Boolean.FALSE;
        ativarPrecoCredito = Boolean.TRUE;
        ativarPrecoDesconto = Boolean.TRUE;
        if (produtoNFeEntrada.getUCom().equals("KG")) {
            produtoPesavel = Boolean.TRUE;
        } else {
            produtoPesavel = Boolean.FALSE;
        }
        emitirSaidaFiscal = Boolean.TRUE;
        cest = produtoNFeEntrada.getCEST();
        fatorConversao = BigDecimal.ONE;
        unidade = clone.getUnidade();
        unidadeVenda = clone.getUnidadeVenda();
        ativo = Boolean.TRUE;
        imposto = clone.getImposto();
        ncm = produtoNFeEntrada.getNCM();
    }

    /**
     * Resets this product as a copy of the template: new zero stock, current dates, EAN13 barcode
     * type, SIMPLES type. It takes the template's category, brand, location, suppliers, units, tax
     * block and NCM. Cost, fiscal, credit, discount, wholesale and minimum-sale values are zeroed,
     * while precoVenda, codigo and descricao keep their current values.
     */
    public void clonar(Produto clone) {
        ProdutoEstoque estoqueProdutoClone = new ProdutoEstoque();
        estoqueProdutoClone.setDataAlteracao(new Date());
        estoqueProdutoClone.setDataCadastro(new Date());
        estoqueProdutoClone.setEstoque(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoqueFiscal(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoque_maximo(BigDecimal.ZERO);
        estoqueProdutoClone.setEstoque_minimo(BigDecimal.ZERO);
        produtoEstoque = estoqueProdutoClone;
        dataAlteracao = LocalDateTime.now();
        dataCadastro = LocalDateTime.now();
        tipoCodigo = TipoCodBarra.barEAN13;
        tipoItem = ETipoItem.PRODUTO;
        tipoProduto = ETipoProduto.SIMPLES;
        produtoCategoria = clone.getProdutoCategoria();
        produtoMarca = clone.getProdutoMarca();
        produtoLocalizacao = clone.getProdutoLocalizacao();
        clone.getFornecedores().forEach(f -> adicionarFornecedor(f.getFornecedor()));
        precoCusto = BigDecimal.ZERO;
        precoFiscal = BigDecimal.ZERO;
        precoFiscalCusto = BigDecimal.ZERO;
        precoVendaCredito = BigDecimal.ZERO;
        valorMinimoVenda = BigDecimal.ZERO;
        precoVendaDesconto = BigDecimal.ZERO;
        precoAtacado = BigDecimal.ZERO;
        // Fixed reference text and an empty CEST mark the copy until the user edits them.
        nomeReferencia = "CLONE";
        converterUnidade = Boolean.FALSE;
        ativarPrecoCredito = Boolean.TRUE;
        ativarPrecoDesconto = Boolean.TRUE;
        produtoPesavel = Boolean.FALSE;
        emitirSaidaFiscal = Boolean.TRUE;
        cest = "";
        fatorConversao = BigDecimal.ONE;
        unidade = clone.getUnidade();
        unidadeVenda = clone.getUnidadeVenda();
        ativo = Boolean.TRUE;
        imposto = clone.getImposto();
        ncm = clone.getNcm();
    }

    /**
     * Cost is gram price times grams, rounded up to three decimals: 312.47 times 1.235 is
     * 385.90045, giving 385.901. Both values must be non-null.
     */
    public void calcularPrecoCustoBaseadoNoOuro(BigDecimal valorGramaOuro) {
        precoCusto = valorGramaOuro.multiply(quantidadeGramasOuro).setScale(3, RoundingMode.UP);
    }

    /**
     * Cost times the category's rate, rounded up to three decimals: 10.00 times 1.333 stays
     * 13.330, and 9.999 times 1.25 becomes 12.499. Needs a category whose rate is non-null.
     */
    private void calculaPrecoVendaBaseadoTaxaCategoria() {
        precoVenda = precoCusto.multiply(produtoCategoria.getTaxaPrecoVenda()).setScale(3, RoundingMode.UP);

    }

    /**
     * Cost times the product's own rate, rounded up (away from zero) to three decimals: 7.77 times
     * 1.5 stays 11.655, 2.345 times 1.1 is 2.5795 and becomes 2.580. A zero rate yields a zero
     * price.
     */
    private void calculaPrecoVendaBaseadoTaxaProduto() {
        precoVenda = precoCusto.multiply(taxaCalculoPrecoVenda).setScale(3, RoundingMode.UP);
    }

    /**
     * Drops any entry whose add-on equals the new one's, then appends, so each add-on appears once
     * with the newest link object.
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
     * Removes an entry only when both the add-on and its product's codigo match the argument, so a
     * link to the same add-on under another product stays.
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
     * Clears cost and fiscal cost only; precoFiscal and the sale prices keep their values.
     */
    public void zerarCusto() {
        precoCusto = BigDecimal.ZERO;
        precoFiscalCusto = BigDecimal.ZERO;
    }

    /**
     * Clears wholesale, regular, credit and discount prices; the online, POS and extra price tiers
     * keep their values.
     */
    public void zerarVenda() {
        precoAtacado = BigDecimal.ZERO;
        precoVenda = BigDecimal.ZERO;
        precoVendaCredito = BigDecimal.ZERO;
        precoVendaDesconto = BigDecimal.ZERO;
    }

    /**
     * Replaces the stock record with a new one at zero, stamped now; reserved stock is not set
     * here, unlike criarEstoqueZerado.
     */
    public void zerarEstoque() {
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setDataAlteracao(new Date());
        estoque.setDataCadastro(new Date());
        estoque.setEstoque(BigDecimal.ZERO);
        estoque.setEstoqueFiscal(BigDecimal.ZERO);
        estoque.setEstoque_maximo(BigDecimal.ZERO);
        estoque.setEstoque_minimo(BigDecimal.ZERO);
        produtoEstoque = estoque;
    }

    /**
     * Delegates to informarFornecedor, sharing its null check and CNPJ deduplication.
     */
    public void adicionarFornecedor(Fornecedor fornecedor) {
        informarFornecedor(fornecedor);
    }

    /**
     * Removes the first entry equal to the argument under ProdutoFornecedor.equals, and shows the
     * confirmation message whether or not anything was removed.
     */
    public void removerFornecedor(ProdutoFornecedor fornecedor) {
        fornecedores.remove(fornecedor);
        MensagemUtil.mensagemGrande("Fornecedor removido!");
    }

    /**
     * Rebuilds the list with new ProdutoFornecedor links owned by this product for the same
     * suppliers; the old link objects are no longer referenced by it.
     */
    public void clonarFornecedores() {
        List<ProdutoFornecedor> fornecedoresClone = new ArrayList<>();
        fornecedores.stream().forEach(f -> {
            fornecedoresClone.add(new ProdutoFornecedor(this, f.getFornecedor()));
        });
        fornecedores = fornecedoresClone;
    }

    /**
     * A field rather than a local because lambda bodies cannot assign local variables; the forEach
     * in adicionarUnidadeProdutoVenda increments it, and it doubles as the transient
     * quantidadeUnidades property.
     */
    private int quantidadeUnidades = 0;

    /**
     * Counts existing entries with the requested unit. If there is any, it shows a message and
     * adds nothing; otherwise it appends a new entry linking this product, the unit and its
     * quantity. Example: with UN already listed, adding UN again is refused.
     */
    public void adicionarUnidadeProdutoVenda(EUnidadeMedida und, BigDecimal quantidade) {
        quantidadeUnidades = 0;
        unidades.forEach(un -> {
            // Enum identity comparison; a null requested unit matches only entries whose unit is
            // null.
            if (un.getUnidade() == und) {
                quantidadeUnidades++;
            }
        });

        if (quantidadeUnidades > 0) {
            MensagemUtil.mensagemGrande("Já existe um unidade " + und + " lançada, remova para poder lançar novamente!");
        } else {
            UnidadeProdutoVenda unidade = new UnidadeProdutoVenda();
            unidade.setUnidade(und);
            unidade.setQuantidade(quantidade);
            unidade.setProduto(this);
            unidades.add(unidade);
        }
    }

    /**
     * Removes by equals and shows the message whether or not an entry was removed.
     */
    public void removerUnidade(UnidadeProdutoVenda unidade) {
        unidades.remove(unidade);
        MensagemUtil.mensagemGrande("Unidade de venda removida!");
    }

    /**
     * Multiplies the quantity by the factor of the first entry for the chosen unit and rounds
     * half-up to two decimals. Factor 12 with quantity 2 gives 24.00, and factor 0.5 with 1.25
     * gives 0.625, stored as 0.63. Every entry reached needs a non-null unit.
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
        // i stays 0 only when no entry matched, since the single increment is followed by break;
        // the quantity is then returned unchanged and unrounded.
        if (i == 0) {
            MensagemUtil.mensagemGrande("Produto sem unidade " + unidadeSelecionada + " configurada para automatização de venda");
        }
        return quantidade;
    }

    /**
     * Both reset helpers replace the list with a new empty one; the previous entries are no longer
     * referenced by this product.
     */
    public void zerarUnidades() {
        unidades = new ArrayList<>();
    }

    public void zerarAdicionais() {
        adicinais = new ArrayList<>();
    }

    /**
     * Shallow copy through Object.clone, then resets add-ons, cost, stock, sale units and sale
     * prices on the copy. The copy keeps the source's id and codigo, so it equals the source until
     * one of them changes. It also keeps the same supplier, composition, movement, receipt and
     * payment lists, so edits to those show in both.
     */
    @Override
    public Produto clone() throws CloneNotSupportedException {
        Produto p = (Produto) super.clone();
        p.zerarAdicionais();
        p.zerarCusto();
        p.zerarEstoque();
        p.zerarUnidades();
        p.zerarVenda();
        return p;
    }

    /**
     * Sale price field minus the discounted unit price, rounded half-down to two decimals: 5.005
     * minus 4.000 is 1.005, giving 1.00, while 1.006 would give 1.01. The result is negative when
     * the discounted price exceeds the sale price.
     */
    public BigDecimal valorDescontoQuantidade() {
        return precoVenda.subtract(precoUnidadeQuantidadeDesconto).setScale(2, RoundingMode.HALF_DOWN);
    }

    /**
     * Adds the sold quantity to the current counter.
     */
    public void atualizarEncerrante(BigDecimal quantidade) {
        combEncerranteValorEncerranteAtual = combEncerranteValorEncerranteAtual.add(quantidade);
    }

    /**
     * Takes a returned quantity back off the current counter.
     */
    public void atualizarEncerranteDevolucao(BigDecimal quantidade) {
        combEncerranteValorEncerranteAtual = combEncerranteValorEncerranteAtual.subtract(quantidade);
    }

    /**
     * The previous value is current minus the item's quantity: current 1500.000 and quantity
     * 40.000 give 1460.000. That matches the reading before the sale only if atualizarEncerrante
     * already added this quantity to the counter.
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
     * Sets both online fields to non-null empty values: id 0 and an empty URL.
     */
    public void marcarComoNaoSincronizadoVendaOnline() {
        idVendaOnline = 0;
        vendaOnlineUrl = "";
    }

    /**
     * codigo, a dash, then id: "789" and 42 give "789-42", and before saving it gives "789-null".
     */
    public String montarSku() {
        return codigo + "-" + id;
    }

    /**
     * Like zerarEstoque, but also sets reserved stock and uses "0.00", so all five stock
     * quantities carry scale 2.
     */
    public void criarEstoqueZerado() {
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setDataAlteracao(new Date());
        estoque.setDataCadastro(new Date());
        estoque.setEstoque(new BigDecimal("0.00"));
        estoque.setEstoqueFiscal(new BigDecimal("0.00"));
        estoque.setEstoqueReservado(new BigDecimal("0.00"));
        estoque.setEstoque_maximo(new BigDecimal("0.00"));
        estoque.setEstoque_minimo(new BigDecimal("0.00"));
        produtoEstoque = estoque;
    }

    /**
     * Delegates to CalculaPorcentagem.calculaPorcentagemSomando with the given cost and
     * lucroPorcentagemPadrao; the product's own precoCusto is not read.
     */
    public BigDecimal vendaSugerida(BigDecimal custo) {
        CalculaPorcentagem calculadora = new CalculaPorcentagem();
        return calculadora.calculaPorcentagemSomando(custo, lucroPorcentagemPadrao);
    }

    /**
     * Cuts the description to the name limit from company configuration: with limit 20, a
     * 30-character name keeps its first 20 characters, while a shorter one is returned whole. A
     * null description gives "SEM DESCRIÇÃO", which differs from getDescricao's fallback text.
     */
    public String descricaoGourmet() {
        String desc = "SEM DESCRIÇÃO";
        if (descricao == null) {
            return desc;
        }
        int limite = FormPrincipal.EMPRESA_CONFIGURACAO.getPdvGourmetProdutoLimiteNome();
        return descricao.length() > limite ? descricao.substring(0, limite) : descricao;
    }

    /**
     * True only when ativaPrecoPos is TRUE and precoPos is strictly above zero. Nulls count as
     * false and zero, so a null flag or a price of 0.00 both give false.
     */
    public boolean usarPrecoPos() {
        return Optional.ofNullable(ativaPrecoPos).orElse(false)
                && Optional.ofNullable(precoPos).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1;
    }

    /**
     * Clears the promotion fields listed on the product, with the id set to 0 rather than null;
     * scanntech_promocao_pagamento keeps its value.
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
     * First supplier link whose supplier's CNPJ equals the argument; unlike existeFornecedor it
     * does not treat a null list as empty.
     */
    private Optional<ProdutoFornecedor> getFornecedorByCnpj(String cnpj) {
        return fornecedores.stream().filter(pf -> pf.getFornecedor().getCnpj().equals(cnpj)).findFirst();
    }

    /**
     * Treats a null list as empty; each link needs a supplier with a non-null CNPJ for the equals
     * call.
     */
    private boolean existeFornecedor(String cnpj) {
        return Optional.ofNullable(fornecedores).orElse(Collections.emptyList()).stream()
                .anyMatch(pf -> pf.getFornecedor().getCnpj().equals(cnpj));
    }

    /**
     * Creates the list when null and ignores a null supplier. A new link is added only when no
     * existing link shares the CNPJ. The supplier's id is recorded as the last supplier in every
     * non-null case, so passing a supplier already linked leaves the list as it is but still
     * updates idUltimoFornecedor.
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
     * Skips size minus one entries to reach the last element, so with three links it returns the
     * third; a null or empty list gives null.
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
     * Concatenates "CO" and the id: id 42 gives "CO42", and an unsaved product gives "COnull".
     */
    public void montarCodigoEtiqueta(){
        this.codigoEtiqueta = "CO"+id;
    }
}
