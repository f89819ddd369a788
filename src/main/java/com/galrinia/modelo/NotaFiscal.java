/*
 * Persists a fiscal note and turns it into the electronic invoice schema object, into Sintegra
 * records 50, 53 and 61, and into SPED Bloco C records C100 and C190. A note is filled through the
 * adicionar* methods, which copy items and payments from a sale or goods receipt and add its
 * surcharge and discount onto running totals. calcularTotais then computes each item's taxes, sums
 * item values into totalBruto and total, and runs CalculadoraNF over totalNF. montarDFe,
 * montarNFCeSefaz and montarNFeDevolucaoSefaz read that state together with the static
 * configuration held on FormPrincipal, and montarDFe builds billing before the complementary text
 * because the fatura builders leave observacaoFaturaVenda for it. Follow-up work runs through the
 * acoesAposCriarNF list: the acoes* methods execute its entries in insertion order, most of them
 * after appending an action of their own.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.efd.icms.registros.blocoC.BlocoC;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC100;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC190;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.schema.envcce.TRetEnvEvento;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TInfRespTec;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Cobr;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.Dest;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe.InfNFe.InfAdic;

import coffeepot.br.sintegra.registros.Registro50;
import coffeepot.br.sintegra.registros.Registro53;
import coffeepot.br.sintegra.registros.Registro61;
import coffeepot.br.sintegra.tipos.DocumentoFiscal;
import coffeepot.br.sintegra.tipos.Emitente;
import coffeepot.br.sintegra.tipos.SituacaoDocumentoFiscal;

import com.galrinia.enumerador.EAmbienteEmissaoNFe;
import com.galrinia.enumerador.EFormaPagamento;
import com.galrinia.enumerador.EIndicadorIE;
import com.galrinia.enumerador.EModeloDocInvoicy;
import com.galrinia.enumerador.ERegimeTributario;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.ETipoEmissaoNFe;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.fiscal.efd.FormSpedFiscal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.boleto.acbr.BoletoACBrTituloRetornarPorVenda;
import com.galrinia.helpers.nfe.BaixarEstoqueNotaFiscal;
import com.galrinia.helpers.nfe.CalculaICMSItemNF;
import com.galrinia.helpers.nfe.CalculadoraNF;
import com.galrinia.helpers.nfe.ChaveAcessoNFe;
import com.galrinia.helpers.nfe.DetalhesSefazDevolucaoNFe;
import com.galrinia.helpers.nfe.DetalhesSefazNFe;
import com.galrinia.helpers.nfe.ExportaXMLNFe;
import com.galrinia.helpers.nfe.GravarPDFNFe;
import com.galrinia.helpers.nfe.NFeCalculaCreditoICMS;
import com.galrinia.helpers.nfe.NotaCanceladaCorrigirEstoque;
import com.galrinia.helpers.nfe.NotaFiscalVerificarAcrescimo;
import com.galrinia.helpers.nfe.NotaFiscalVerificarDesconto;
import com.galrinia.helpers.sped.NotaFiscalItemAgruparRegistroC190;
import com.galrinia.helpers.venda.VendaSoFiscal;
import com.galrinia.helpers.venda.VendaSoProduto;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.interfaces.CalculoNF;
import com.galrinia.repositorio.ContaReceberRepository;
import com.galrinia.repositorio.VendaPagamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ConverteString2UTF8;
import com.galrinia.util.DataUtil;
import com.galrinia.util.GeraCpfCnpj;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TabelaIBPT;
import com.galrinia.util.UtilEfd;
import com.galrinia.util.VerificaSeProdutoExiteNaListaSped;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static javax.persistence.CascadeType.MERGE;
import static javax.persistence.CascadeType.PERSIST;
import static javax.persistence.FetchType.LAZY;

@Entity
@Table(name = "nota_fiscal")
public class NotaFiscal implements Serializable, com.galrinia.interfaces.NFe {

    //<editor-fold defaultstate="collapsed" desc="ATRIBUTOS">
    private String xmlImpressao;
    /**
     * Not persisted; montarDFe copies it into totalNF through setMeiaNota just before the totals
     * group is built, so it must be set before that call to affect the totals.
     */
    private boolean meiaNota = false;
    /**
     * Working sum used only inside montarDFe, which resets it to zero, adds each item's
     * getValorICMSSaida and hands the result to totalNF truncated to two places, for example 1.005
     * plus 2.009 gives 3.014, passed as 3.01.
     */
    private BigDecimal valorTotalIcmsItem = BigDecimal.ZERO;

    /**
     * Formats dataCriacao as day, month and four-digit year with no separators for the C100
     * entry/exit date of outgoing model 55 notes.
     */
    private DateTimeFormatter formatoDataSemHora = DateTimeFormatter.ofPattern("ddMMyyyy");
    private DateTimeFormatter formatoDataComHora = DateTimeFormatter.ofPattern("ddMMyyyy");

    //Auxiliar em cálculos
    CalculoNF calculadora;
    /**
     * Both calculators are package-private and assigned only by the no-argument constructor; the
     * four-argument constructor leaves them null, and verificaTotal builds its own CalculadoraNF
     * instead of using either field.
     */
    CalculoNF calculoICMS;

    /**
     * Primary key filled from the seq_nota_fiscal sequence; montarRegistroC100 passes it to the
     * C190 grouping query, so SPED output needs a saved note.
     */
    private Long id;
    private String cfopNF;
    private NotaFiscalParametro parametroNF;
    private NotaFiscalCabecalho cabecalho;
    /**
     * Note number stored in column numero; the Sintegra 53 and 61 builders call intValue on it, so
     * it must be set before those records are built.
     */
    private Long nNF;
    private NotaFiscalDestinatario destinatario;
    private NotaFiscalEmitente emitente;
    private String modeloDocumento;
    private Transportadora transportadora;
    /**
     * Items are numbered by adicionarItemNFe from their position (size plus one), so the list
     * order is the numbering order; nothing here renumbers after a removal.
     */
    private List<NotaFiscalItem> itensNotaFiscal = new ArrayList<>();
    private Venda venda;
    private RecebimentoProduto recebimentoProduto;
    /**
     * Created by the no-argument constructor and lazily by verificaTotal; montarDFe writes the
     * ICMS item sum and the meiaNota flag into it and reads the totals group from it.
     */
    private NotaFiscalTotal totalNF;
    private String infAdFisco;
    private String infCpl;

    /**
     * Sum of item getValorTotal recomputed from zero by calcularTotalNF and
     * calcularTotalNFTabelaView; Sintegra and the first C100 document value read it.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Discount and surcharge only grow: somarDesconto and somarAcrescimo add to the current value,
     * so adding two sales to one note yields the sum of both sales' amounts.
     */
    private BigDecimal totalDesconto = BigDecimal.ZERO;
    private BigDecimal totalAcrescimos = BigDecimal.ZERO;
    /**
     * Same item sum as total, written by totalizarItens after every item has recalculated its
     * taxes.
     */
    private BigDecimal totalBruto = BigDecimal.ZERO;

    /**
     * No default value; eProcessada, eCancelada and ePendente call equals on it, so they throw
     * NullPointerException until a status is assigned by gerarNFe, cancelar or the setter.
     */
    private EStatusNotaFiscal statusNotaFiscal;

    private String destinatarioNomeFantasia;

    //Dados importantes da nota fiscal
    private String ultimoRetornoNotaFiscal;
    private String pdfLinkDownload;
    private String xmlLinkDownload;
    private String dataHoraAutorizacao;
    private String codigoSituacao;
    private String descricaoSituacao;

    //Deve sempre ser inizializado
    private List<AcaoAposGerarNotaFiscal> acoesAposCriarNF = new ArrayList<>();

    private List<NotaFiscalCartaCorrecao> cartasCorrecao = new ArrayList<>();
    private List<NotaFiscalLote> lotes = new ArrayList<>();
    private List<NotaFiscalPagamento> pagamentos = new ArrayList<>();
    /**
     * Each child must point back to this note, since every list here is mapped by its notaFiscal
     * field; adicionarNFeReferenciada sets that link itself.
     */
    private List<NotaFiscalReferenciada> notasReferenciadas = new ArrayList<>();

    private List<ArmazemNotaFiscaleletronica> armazemNotaFiscaleletronicas = new ArrayList<>();

    private LocalDate dataCriacao;
    private LocalDate dataAlteracao;
    private Date dataCriacaoRelatorio;
    private String destinatarioNFe;
    /**
     * Defaults to SAIDA; the Sintegra and SPED builders branch on it to choose the participant,
     * the CFOP defaults and the entry/exit indicators.
     */
    private TipoNotaFiscal tipoNotaFiscal = TipoNotaFiscal.SAIDA;

    /**
     * montarDFe, montarNFCeSefaz and montarNFeDevolucaoSefaz all overwrite this with UNINFE before
     * building the schema object.
     */
    private ETipoEmissaoNFe tipoEmissaoNFe;
    private NotaFiscalTransportador transportador;
    private String observacao;
    private String dataHoraEntradaSaida;

    //Permite a customizacao de emissao de nf de devolucao
    private Boolean devolucaoDeVenda = Boolean.FALSE;

    /**
     * Not mapped, so a reloaded note keeps the FALSE initializer; TRUE selects the shipment nature
     * of operation and the fixed complementary text in montarDFe.
     */
    private Boolean simplesRemessa = Boolean.FALSE;

    /**
     * Copied from the sale by the adicionarVenda* methods and zeroed by adicionarMatUsoConsumo;
     * for model 55 notes with a positive base, montarDFe writes both over vBC and vICMS of the
     * totals group.
     */
    private BigDecimal valorCalculoICMS = BigDecimal.ZERO;
    private BigDecimal valorDoICMS = BigDecimal.ZERO;
    /**
     * Read only as the merchandise value of C100; nothing in this class computes it.
     */
    private BigDecimal valorTotalDosProdutos = BigDecimal.ZERO;

    private BigDecimal valorTotalFrete = BigDecimal.ZERO;

    private Boolean enviadoDominioApiHomologacao = Boolean.FALSE;
    private Boolean enviadoDominioApiProducao = Boolean.FALSE;
    private String enviadoDominioApiIdentificador;

    /**
     * Persisted with ten decimal places like the other ICMS working values.
     */
    private BigDecimal porcentagemCreditoIcms = BigDecimal.ZERO;
    private BigDecimal valorCreditoIcms = BigDecimal.ZERO;

    //</editor-fold>
    @Deprecated
    public NotaFiscal() {
        // Only this constructor creates totalNF and the two calculators; code that uses the
        // four-argument constructor must run calcularTotais, whose verificaTotal creates totalNF,
        // before montarDFe reads it.
        this.totalNF = new NotaFiscalTotal();
        this.calculadora = new CalculadoraNF();
        this.calculoICMS = new CalculaICMSItemNF();
    }

    /**
     * Sets just the four given references; status, model, header, totals and items remain to be
     * filled before any montar* method runs.
     */
    public NotaFiscal(NotaFiscalParametro parametroNF, NotaFiscalDestinatario destinatario, NotaFiscalEmitente emitente, String cfopNF) {
        this.parametroNF = parametroNF;
        this.destinatario = destinatario;
        this.emitente = emitente;
        this.cfopNF = cfopNF;
    }

    /**
     * allocationSize 1 makes each insert take the next database sequence value directly, with no
     * block of ids cached in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_nota_fiscal", sequenceName = "seq_nota_fiscal", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_nota_fiscal")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Not mapped; every getter below without an annotation is still mapped to a column of default
     * name, because property access comes from the annotated getId.
     */
    @Transient
    public String getXmlImpressao() {
        return xmlImpressao;
    }

    public void setXmlImpressao(String xmlImpressao) {
        this.xmlImpressao = xmlImpressao;
    }

    @Transient
    public boolean isMeiaNota() {
        return meiaNota;
    }

    public void setMeiaNota(boolean meiaNota) {
        this.meiaNota = meiaNota;
    }

    /**
     * Working ICMS values keep ten decimal places in the database, while the document totals
     * further down keep two.
     */
    @Column(name = "valor_calculo_icms", precision = 20, scale = 10)
    public BigDecimal getValorCalculoICMS() {
        return valorCalculoICMS;
    }

    public void setValorCalculoICMS(BigDecimal valorCalculoICMS) {
        this.valorCalculoICMS = valorCalculoICMS;
    }

    @Column(name = "porcentagem_credito_icms", precision = 20, scale = 10)
    public BigDecimal getPorcentagemCreditoIcms() {
        return porcentagemCreditoIcms;
    }

    public void setPorcentagemCreditoIcms(BigDecimal porcentagemCreditoIcms) {
        this.porcentagemCreditoIcms = porcentagemCreditoIcms;
    }

    @Column(name = "valor_credito_icms", precision = 20, scale = 10)
    public BigDecimal getValorCreditoIcms() {
        return valorCreditoIcms;
    }

    public void setValorCreditoIcms(BigDecimal valorCreditoIcms) {
        this.valorCreditoIcms = valorCreditoIcms;
    }

    @Column(name = "valor_do_icms", precision = 20, scale = 10)
    public BigDecimal getValorDoICMS() {
        return valorDoICMS;
    }

    public void setValorDoICMS(BigDecimal valorDoICMS) {
        this.valorDoICMS = valorDoICMS;
    }

    @Column(name = "valor_total_frete", precision = 20, scale = 10)
    public BigDecimal getValorTotalFrete() {
        return valorTotalFrete;
    }

    public void setValorTotalFrete(BigDecimal valorTotalFrete) {
        this.valorTotalFrete = valorTotalFrete;
    }

    @Column(name = "valor_total_produtos", precision = 20, scale = 10)
    public BigDecimal getValorTotalDosProdutos() {
        return valorTotalDosProdutos;
    }

    public void setValorTotalDosProdutos(BigDecimal valorTotalDosProdutos) {
        this.valorTotalDosProdutos = valorTotalDosProdutos;
    }

    @Column(name = "devolucao_venda", length = 4)
    public Boolean getDevolucaoDeVenda() {
        return devolucaoDeVenda;
    }

    public void setDevolucaoDeVenda(Boolean devolucaoDeVenda) {
        this.devolucaoDeVenda = devolucaoDeVenda;
    }

    @Column(name = "destinatario_nome_fantasia", length = 250)
    public String getDestinatarioNomeFantasia() {
        return destinatarioNomeFantasia;
    }

    public void setDestinatarioNomeFantasia(String destinatarioNomeFantasia) {
        this.destinatarioNomeFantasia = destinatarioNomeFantasia;
    }

    @Transient
    public Boolean getSimplesRemessa() {
        return simplesRemessa;
    }

    public void setSimplesRemessa(Boolean simplesRemessa) {
        this.simplesRemessa = simplesRemessa;
    }

    /**
     * Column length 4 holds one CFOP code; the Sintegra 53 builder parses it with
     * Integer.parseInt.
     */
    @Column(name = "cfop_nota_fiscal", length = 4)
    public String getCfopNF() {
        return cfopNF;
    }

    public void setCfopNF(String cfopNF) {
        this.cfopNF = cfopNF;
    }

    @Column(name = "observacao", length = 1000)
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @Column(name = "enviado_dominio_api_identificador")
    public String getEnviadoDominioApiIdentificador() {
        return enviadoDominioApiIdentificador;
    }

    public void setEnviadoDominioApiIdentificador(String enviadoDominioApiIdentificador) {
        this.enviadoDominioApiIdentificador = enviadoDominioApiIdentificador;
    }

    @Column(name = "enviado_dominio_api_homologacao")
    public Boolean getEnviadoDominioApiHomologacao() {
        return enviadoDominioApiHomologacao;
    }

    public void setEnviadoDominioApiHomologacao(Boolean enviadoDominioApiHomologacao) {
        this.enviadoDominioApiHomologacao = enviadoDominioApiHomologacao;
    }

    @Column(name = "enviado_dominio_api_producao")
    public Boolean getEnviadoDominioApiProducao() {
        return enviadoDominioApiProducao;
    }

    public void setEnviadoDominioApiProducao(Boolean enviadoDominioApiProducao) {
        this.enviadoDominioApiProducao = enviadoDominioApiProducao;
    }

    @Column(name = "data_entrada_saida")
    public String getDataHoraEntradaSaida() {
        return dataHoraEntradaSaida;
    }

    public void setDataHoraEntradaSaida(String dataHoraEntradaSaida) {
        this.dataHoraEntradaSaida = dataHoraEntradaSaida;
    }

    //<editor-fold defaultstate="collapsed" desc="CABECALHO DESTINATARIO EMITENTE">
    @OneToOne(cascade = {MERGE, PERSIST}, orphanRemoval = true, targetEntity = NotaFiscalCabecalho.class, fetch = LAZY)
    @JoinColumn(name = "idcabecalho")
    public NotaFiscalCabecalho getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(NotaFiscalCabecalho cabecalho) {
        this.cabecalho = cabecalho;
    }

    @Column(name = "numero")
    public Long getnNF() {
        return nNF;
    }

    public void setnNF(Long nNF) {
        this.nNF = nNF;
    }

    /**
     * Header, recipient and the emitter/total links below are saved with the note; for header and
     * recipient orphanRemoval also deletes the previous row when a new object replaces it.
     */
    @OneToOne(cascade = {MERGE, PERSIST}, orphanRemoval = true, targetEntity = NotaFiscalDestinatario.class, fetch = LAZY)
    @JoinColumn(name = "iddestinatario")
    public NotaFiscalDestinatario getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(NotaFiscalDestinatario destinatario) {
        this.destinatario = destinatario;
    }

    @Column(name = "modelo_documento", length = 10)
    public String getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(String modeloDocumento) {
        this.modeloDocumento = modeloDocumento;
    }

    @OneToOne(cascade = PERSIST, fetch = LAZY)
    @JoinColumn(name = "idemitente")
    public NotaFiscalEmitente getEmitente() {
        return emitente;
    }

    public void setEmitente(NotaFiscalEmitente emitente) {
        this.emitente = emitente;
    }

    @OneToOne(cascade = PERSIST, fetch = LAZY)
    @JoinColumn(name = "idnotaFiscal_total")
    public NotaFiscalTotal getTotalNF() {
        return totalNF;
    }

    public void setTotalNF(NotaFiscalTotal totalNF) {
        this.totalNF = totalNF;
    }

    @ManyToOne(fetch = LAZY)
    @JoinColumn(name = "idtransportadora")
    public Transportadora getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Transportadora transportadora) {
        this.transportadora = transportadora;
    }

    /**
     * No annotation, so with property access this and the link/status getters below are persisted
     * under default column names.
     */
    public String getInfAdFisco() {
        return infAdFisco;
    }

    public void setInfAdFisco(String infAdFisco) {
        this.infAdFisco = infAdFisco;
    }

    public String getInfCpl() {
        return infCpl;
    }

    public void setInfCpl(String infCpl) {
        this.infCpl = infCpl;
    }

    /**
     * Items are cascaded on every operation, including removal, while lots, payments and
     * referenced notes only cascade persist and merge.
     */
    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY, cascade = CascadeType.ALL)
    public List<NotaFiscalItem> getItensNotaFiscal() {
        return itensNotaFiscal;
    }

    public void setItensNotaFiscal(List<NotaFiscalItem> itensNotaFiscal) {
        this.itensNotaFiscal = itensNotaFiscal;
    }

    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY, cascade = {MERGE, PERSIST})
    public List<NotaFiscalLote> getLotes() {
        return lotes;
    }

    public void setLotes(List<NotaFiscalLote> lotes) {
        this.lotes = lotes;
    }

    /**
     * Only removal cascades here: deleting the note deletes its stored electronic documents, but
     * new ones must be saved on their own.
     */
    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY, cascade = CascadeType.REMOVE)
    public List<ArmazemNotaFiscaleletronica> getArmazemNotaFiscaleletronicas() {
        return armazemNotaFiscaleletronicas;
    }

    public void setArmazemNotaFiscaleletronicas(List<ArmazemNotaFiscaleletronica> armazemNotaFiscaleletronicas) {
        this.armazemNotaFiscaleletronicas = armazemNotaFiscaleletronicas;
    }

    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY, cascade = {MERGE, PERSIST})
    public List<NotaFiscalPagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<NotaFiscalPagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY, cascade = {MERGE, PERSIST})
    public List<NotaFiscalReferenciada> getNotasReferenciadas() {
        return notasReferenciadas;
    }

    public void setNotasReferenciadas(List<NotaFiscalReferenciada> notasReferenciadas) {
        this.notasReferenciadas = notasReferenciadas;
    }

    /**
     * No cascade, so correction letters added to this list must be saved separately.
     */
    @OneToMany(mappedBy = "notaFiscal", fetch = LAZY)
    public List<NotaFiscalCartaCorrecao> getCartasCorrecao() {
        return cartasCorrecao;
    }

    public void setCartasCorrecao(List<NotaFiscalCartaCorrecao> cartasCorrecao) {
        this.cartasCorrecao = cartasCorrecao;
    }

    @ManyToOne(fetch = LAZY)
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    @ManyToOne(fetch = LAZY)
    @JoinColumn(name = "idrecebimento_produto")
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    /**
     * Totals are stored with two decimal places, so database rounding applies to any extra scale
     * held in memory.
     */
    @Column(name = "total", precision = 10, scale = 2)
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    @Column(name = "total_desconto", precision = 10, scale = 2)
    public BigDecimal getTotalDesconto() {
        return totalDesconto;
    }

    public void setTotalDesconto(BigDecimal totalDesconto) {
        this.totalDesconto = totalDesconto;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_nota_fiscal")
    public TipoNotaFiscal getTipoNotaFiscal() {
        return tipoNotaFiscal;
    }

    public void setTipoNotaFiscal(TipoNotaFiscal tipoNotaFiscal) {
        this.tipoNotaFiscal = tipoNotaFiscal;
    }
    //</editor-fold>

    @Column(name = "total_acrescimo", precision = 10, scale = 2)
    public BigDecimal getTotalAcrescimos() {
        return totalAcrescimos;
    }

    public void setTotalAcrescimos(BigDecimal totalAcrescimos) {
        this.totalAcrescimos = totalAcrescimos;
    }

    @Column(name = "total_bruto", precision = 10, scale = 2)
    public BigDecimal getTotalBruto() {
        return totalBruto;
    }

    public void setTotalBruto(BigDecimal totalBruto) {
        this.totalBruto = totalBruto;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "status_nota_fiscal")
    public EStatusNotaFiscal getStatusNotaFiscal() {
        return statusNotaFiscal;
    }

    public void setStatusNotaFiscal(EStatusNotaFiscal statusNotaFiscal) {
        this.statusNotaFiscal = statusNotaFiscal;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_emissao")
    public ETipoEmissaoNFe getTipoEmissaoNFe() {
        return tipoEmissaoNFe;
    }

    public void setTipoEmissaoNFe(ETipoEmissaoNFe tipoEmissaoNFe) {
        this.tipoEmissaoNFe = tipoEmissaoNFe;
    }

    public String getUltimoRetornoNotaFiscal() {
        return ultimoRetornoNotaFiscal;
    }

    public void setUltimoRetornoNotaFiscal(String ultimoRetornoNotaFiscal) {
        this.ultimoRetornoNotaFiscal = ultimoRetornoNotaFiscal;
    }

    public String getPdfLinkDownload() {
        return pdfLinkDownload;
    }

    public void setPdfLinkDownload(String pdfLinkDownload) {
        this.pdfLinkDownload = pdfLinkDownload;
    }

    public String getXmlLinkDownload() {
        return xmlLinkDownload;
    }

    public void setXmlLinkDownload(String xmlLinkDownload) {
        this.xmlLinkDownload = xmlLinkDownload;
    }

    public String getDataHoraAutorizacao() {
        return dataHoraAutorizacao;
    }

    public void setDataHoraAutorizacao(String dataHoraAutorizacao) {
        this.dataHoraAutorizacao = dataHoraAutorizacao;
    }

    public String getCodigoSituacao() {
        return codigoSituacao;
    }

    public void setCodigoSituacao(String codigoSituacao) {
        this.codigoSituacao = codigoSituacao;
    }

    public String getDescricaoSituacao() {
        return descricaoSituacao;
    }

    public void setDescricaoSituacao(String descricaoSituacao) {
        this.descricaoSituacao = descricaoSituacao;
    }

    @ManyToOne
    @JoinColumn(name = "idparametro_nota_fiscal")
    public NotaFiscalParametro getParametroNF() {
        return parametroNF;
    }

    public void setParametroNF(NotaFiscalParametro parametroNF) {
        this.parametroNF = parametroNF;
    }

    @Column(name = "data_criacao")
    public LocalDate getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDate dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    /**
     * Derived from dataCriacao on each call; the matching setter ignores its argument because
     * there is no separate value to store.
     */
    @Transient
    public Date getDataCriacaoRelatorio() {
        return DataUtil.asDate(dataCriacao);
    }

    //<editor-fold defaultstate="collapsed" desc="CAMPOS TRANSIENTES">
    public void setDataCriacaoRelatorio(Date dataCriacaoRelatorio) {
    }

    @Column(name = "data_alteracao")
    public LocalDate getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDate dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    /**
     * Transporter data is embedded in the note's own row; montarDFe builds the transport group
     * from it for model 55 notes.
     */
    @Embedded
    public NotaFiscalTransportador getTransportador() {
        return transportador;
    }

    public void setTransportador(NotaFiscalTransportador transportador) {
        this.transportador = transportador;
    }

    public boolean transportePeloCliente() {
        // True exactly when no carrier entity is linked; adicionarTransporteDestinatarioSefaz uses
        // it to decide whether to write a transport group at all.
        if (transportadora == null) {
            return TRUE;
        }
        return FALSE;
    }

    @Transient
    public List<AcaoAposGerarNotaFiscal> getAcoesAposCriarNF() {
        return acoesAposCriarNF;
    }

    public void setAcoesAposCriarNF(List<AcaoAposGerarNotaFiscal> acoesAposCriarNF) {
        this.acoesAposCriarNF = acoesAposCriarNF;
    }

    @Transient
    public String getDestinatarioNFe() {
        return destinatarioNFe;
    }

    public void setDestinatarioNFe(String destinatarioNFe) {
        // The argument is never stored: without a client the label is fixed, otherwise
        // montaDestinatario derives it. destinatario must be non-null here or the first call
        // throws.
        if (destinatario.getCliente() == null) {
            this.destinatarioNFe = "CONSUMIDOR FINAL - NFCe";
        } else {
            montaDestinatario();
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="FUNCOES">
    public boolean eProcessada() {
        // Compares the stored status to PROCESSADA; a null status throws rather than returning
        // false.
        if (statusNotaFiscal.equals(EStatusNotaFiscal.PROCESSADA)) {
            return TRUE;
        }
        return FALSE;
    }

    public boolean eCancelada() {
        if (statusNotaFiscal.equals(EStatusNotaFiscal.CANCELADA)) {
            return TRUE;
        }
        return FALSE;
    }

    public boolean ePendente() {
        if (statusNotaFiscal.equals(EStatusNotaFiscal.PENDENTE)) {
            return TRUE;
        }
        return FALSE;
    }

    public boolean eNFCe() {
        // Compares the model string to the enum constant's toString, while montarDFe compares it
        // to the literal NFCe; both must agree for the two checks to match.
        if (modeloDocumento.equals(EModeloDocInvoicy.NFCe.toString())) {
            return TRUE;
        }
        return FALSE;
    }

    public boolean eNFe() {
        if (modeloDocumento.equals(EModeloDocInvoicy.NFe.toString())) {
            return TRUE;
        }
        return FALSE;
    }

    public boolean eEmissaoMesmaUF() {
        // Always reports the same state, whatever emitter and recipient hold;
        // ufEmitenteIgualUfDestinatario does the real comparison.
        return TRUE;
    }

    public void adicionarTransporteDestinatarioSefaz(TNFe.InfNFe infNFe) {
        // eCupomFiscal reads the model from parametroNF, not from modeloDocumento. When a carrier
        // entity is linked the method writes nothing, leaving any existing transport group in
        // place.
        if (eCupomFiscal()) {
            infNFe.setTransp(new Transportadora().montaTransporteSemFreteSefaz());
        } else if (transportePeloCliente()) {
            if (venda != null) {
                infNFe.setTransp(new Transportadora().montaTransporteDestinatarioSefaz(venda.freteVendaNFe()));
            } else {
                TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
                transp.setModFrete("9");
                infNFe.setTransp(transp);
            }
        }
    }

    /**
     * Replaces the complementary text rather than appending to it; a second call discards the
     * first text.
     */
    public void addInformacaoAdcionale(String informacao) {
        infCpl = informacao;
    }

    /**
     * Replaces the fiscal text; montarDFe and the other builders copy this field unchanged into
     * the additional-info group.
     */
    public void addInformacaoFisco(String informacao) {
        infAdFisco = informacao;
    }

    public boolean emitirInvoiCy() {
        return true;
    }

    public BigDecimal calculaImpostoMunicipal(Produto produto, BigDecimal quantidade) {
        // Price × quantity × rate / 100, rounded half-up to 2 places. Dividing by 100.0 always terminates, so
        // divide needs no MathContext. Example: 1 × 10.00 × 2.5% = 0.25.
        return produto.getPrecoVenda().multiply(quantidade).multiply(produto.getNcmProduto().getMunicipal()
                .divide(new BigDecimal("100.0")))
                .setScale(2, RoundingMode.HALF_UP);
    }

    public BigDecimal calculaImpostoEstadual(Produto produto, BigDecimal quantidade) {
        // Same formula as the municipal tax with the NCM state rate, for example 2 × 15.00 × 12% =
        // 3.60 after rounding half-up to two places.
        return produto.getPrecoVenda().multiply(quantidade).multiply(produto.getNcmProduto().getEstadual()
                .divide(new BigDecimal("100.0")))
                .setScale(2, RoundingMode.HALF_UP);

    }

    public boolean ufEmitenteIgualUfDestinatario() {
        // A recipient UF code of 0 means no code is known, and the method then reports the same
        // state; otherwise it compares the two codes, for example 35 against 35 gives true and 35
        // against 33 gives false.
        int coditoUfDestinatario = destinatario.retornaCodigoUF();
        if (coditoUfDestinatario != 0) {
            if (emitente.retornaCodigoUF() == coditoUfDestinatario) {
                return TRUE;
            }
            return FALSE;
        }
        return TRUE;
    }

    /**
     * Verifica se o total da venda está correto e se não estiver corrige
     */
    public void verificaTotal() {
        // A new calculator is built on every call; totalNF is created first because the calculator
        // receives this note and works on its totals.
        CalculadoraNF calculadoraNF = new CalculadoraNF();
        if (this.totalNF == null) {
            this.totalNF = new NotaFiscalTotal();
        }
        calculadoraNF.calcular(this);
    }

    /**
     * Adiciona ações que vão ser executadas.
     *
     * @param acao
     */
    public void adicionaAcaoNF(AcaoAposGerarNotaFiscal acao) {
        // Duplicates are allowed, so adding the same action twice makes it run twice.
        acoesAposCriarNF.add(acao);
    }

    public void adicionarNFeReferenciada(String chave) {
        // The key is stored as given; montarDFe later slices it by fixed positions up to index 34,
        // so a shorter key makes that build throw StringIndexOutOfBoundsException.
        NotaFiscalReferenciada notaFiscalReferenciada = new NotaFiscalReferenciada();
        notaFiscalReferenciada.setNotaFiscal(this);
        notaFiscalReferenciada.setChave(chave);
        notasReferenciadas.add(notaFiscalReferenciada);
    }

    //Ao confirmar a nota fiscal ou autorizar
    //<editor-fold defaultstate="collapsed" desc="ACOES">
    public void acoesAposGerarNFe() {
        // The stock write-off is appended last, so it runs after every action added earlier; a
        // second call appends another instance and repeats the earlier actions.
        adicionaAcaoNF(new BaixarEstoqueNotaFiscal());
        acoesAposCriarNF.forEach((acao) -> {
            acao.executa(this);
        });
    }

    //APOS CANCELAR A NOTA FISCAL
    public void acoesAposCancelarNFe() {
        // The stock correction is appended to the same list used after generation, so any
        // generation actions still present run again before it.
        adicionaAcaoNF(new NotaCanceladaCorrigirEstoque());
        acoesAposCriarNF.forEach((acao) -> {
            acao.executa(this);
        });
    }

    public void acoesAposGerarCCe() {
        // Adds nothing of its own; it only runs whatever was registered beforehand through
        // adicionaAcaoNF.
        acoesAposCriarNF.forEach((acao) -> {
            acao.executa(this);
        });
    }

    @Override
    public void gerarNFe() {
        // The status changes before the totals are computed, so if an item's tax calculation
        // throws, this instance is left PROCESSADA with stale totals.
        this.statusNotaFiscal = EStatusNotaFiscal.PROCESSADA;
        calcularTotais();
    }

    public void calcularTotais() {
        // Order matters: item taxes must be recalculated before the item values are summed into
        // total, and verificaTotal runs last over the summed values.
        totalizarItens();
        calcularTotalNF();
        verificaTotal();
    }

    public void calcularTotaisDevolucao() {
        // Runs exactly the same three steps as calcularTotais.
        totalizarItens();
        calcularTotalNF();
        verificaTotal();
    }

    public void adicionarItemNFe(NotaFiscalItem item) {
        // With two items already present the new one gets number 3; the item is also linked back
        // to this note for the mapped relation.
        item.setNumeroItem(itensNotaFiscal.size() + 1);
        item.setNotaFiscal(this);
        itensNotaFiscal.add(item);
    }

    public void adicionarItensNFe(List<NotaFiscalItem> itens) {
        // compareTo equal to 1 keeps only positive quantities: for quantities 2, 0 and -1 only the
        // first item is added, numbered after the current list size; null items are skipped, but a
        // null quantity throws.
        itens.stream().filter((item) -> (item != null && item.getQuantidade().compareTo(BigDecimal.ZERO) == 1)).forEach((item) -> {
            adicionarItemNFe(item);
        });
    }

    public void adicionarVenda(Venda venda) {
        // Items and payments are appended to what the note already holds, and the sale's surcharge
        // and discount are added to the running totals rather than replacing them.
        this.venda = venda;

        valorCalculoICMS = venda.getValorCalculoICMS();
        valorDoICMS = venda.getValorDoICMS();

        venda.gerarItensNotaFiscal(this);
        somarAcrescimo(venda.getValorAcrescimento());
        somarDesconto(venda.getValorDesconto());

        //Adiciona o pagamento
        this.venda.getVendaPagamentoList().stream().forEach((pagamento) -> {
            NotaFiscalPagamento notaFiscalPagamento = new NotaFiscalPagamento();
            notaFiscalPagamento.setNotaFiscal(this);
            // A payment not yet saved has no id and is numbered 1, so two unsaved payments both
            // get number 1.
            if (pagamento.getId() == null) {
                notaFiscalPagamento.setNumeroPagamento(1);
            } else {
                notaFiscalPagamento.setNumeroPagamento(pagamento.getId());
            }
            notaFiscalPagamento.gerarPagamento(pagamento);
            this.pagamentos.add(notaFiscalPagamento);
        });

    }

    public void adicionarVendaSemDb(Venda venda) {
        // Unlike adicionarVenda, the payment list is replaced: a saved sale reloads its payments
        // through the repository, while an unsaved one uses its in-memory list.
        this.venda = venda;

        valorCalculoICMS = venda.getValorCalculoICMS();
        valorDoICMS = venda.getValorDoICMS();

        venda.gerarItensNotaFiscalSemAcessoDB(this);
        somarAcrescimo(venda.getValorAcrescimento());
        somarDesconto(venda.getValorDesconto());

        VendaPagamentoRepository repository = new VendaPagamentoRepository();
        pagamentos = new ArrayList<>();
        if (venda.getId() != null) {
            //Adiciona o pagamento
            repository.porVenda(venda).stream().forEach((pagamento) -> {
                NotaFiscalPagamento notaFiscalPagamento = new NotaFiscalPagamento();
                notaFiscalPagamento.setNotaFiscal(this);
                if (pagamento.getId() == null) {
                    notaFiscalPagamento.setNumeroPagamento(1);
                } else {
                    notaFiscalPagamento.setNumeroPagamento(pagamento.getId());
                }
                notaFiscalPagamento.gerarPagamento(pagamento);
                this.pagamentos.add(notaFiscalPagamento);
            });
        } else {
            //Adiciona o pagamento
            this.venda.getVendaPagamentoList().stream().forEach((pagamento) -> {
                NotaFiscalPagamento notaFiscalPagamento = new NotaFiscalPagamento();
                notaFiscalPagamento.setNotaFiscal(this);
                if (pagamento.getId() == null) {
                    notaFiscalPagamento.setNumeroPagamento(1);
                } else {
                    notaFiscalPagamento.setNumeroPagamento(pagamento.getId());
                }
                notaFiscalPagamento.gerarPagamento(pagamento);
                this.pagamentos.add(notaFiscalPagamento);
            });
        }

    }

    public void adicionarMatUsoConsumo() {
        // Zeroes the ICMS values and adds zero discount and surcharge, so the totals stay as they
        // were; no items or payments are added here.
        valorCalculoICMS = BigDecimal.ZERO;
        valorDoICMS = BigDecimal.ZERO;
        somarAcrescimo(BigDecimal.ZERO);
        somarDesconto(BigDecimal.ZERO);
    }

    public void adicionarVendaFiscal(Venda venda) {
        // Payments always come from the repository, so the sale must already be saved, and each
        // payment number is taken straight from the payment id.
        VendaPagamentoRepository repository = new VendaPagamentoRepository();
        this.venda = venda;

        valorCalculoICMS = venda.getValorCalculoICMS();
        valorDoICMS = venda.getValorDoICMS();

        venda.gerarItensNotaFiscalSomenteFiscal(this);
        somarAcrescimo(venda.getValorAcrescimento());
        somarDesconto(venda.getValorDesconto());

        pagamentos = new ArrayList<>();
        repository.porVenda(venda).stream().forEach((pagamento) -> {
            NotaFiscalPagamento notaFiscalPagamento = new NotaFiscalPagamento();
            notaFiscalPagamento.setNotaFiscal(this);
            notaFiscalPagamento.setNumeroPagamento(pagamento.getId());
            notaFiscalPagamento.gerarPagamento(pagamento);
            this.pagamentos.add(notaFiscalPagamento);
        });
    }

    public void adicionarVendaFiscalMeiaNota(Venda venda) {
        // Items come from the selection step of the sale, and only the first stored payment is
        // used; a sale with no saved payments makes get(0) throw IndexOutOfBoundsException.
        VendaPagamentoRepository repository = new VendaPagamentoRepository();
        this.venda = venda;

        valorCalculoICMS = venda.getValorCalculoICMS();
        valorDoICMS = venda.getValorDoICMS();

        venda.gerarItensNotaFiscalSelecionando(this);
        somarAcrescimo(venda.getValorAcrescimento());
        somarDesconto(venda.getValorDesconto());

        VendaPagamento pagamento = repository.porVenda(venda).get(0);
        NotaFiscalPagamento notaFiscalPagamento = new NotaFiscalPagamento();
        notaFiscalPagamento.setNotaFiscal(this);

        if (pagamento.getId() == null) {
            notaFiscalPagamento.setNumeroPagamento(1);
        } else {
            notaFiscalPagamento.setNumeroPagamento(pagamento.getId());
        }

        // The list is reset after the single payment object is built and before it is added, so
        // the note ends with exactly that one payment.
        pagamentos = new ArrayList<>();
        notaFiscalPagamento.gerarPagamento(pagamento);
        this.pagamentos.add(notaFiscalPagamento);
    }

    public void adicionarRecebimento(RecebimentoProduto recebimentoProduto) {
        // A goods receipt contributes items and its surcharge and discount, but no payments.
        this.recebimentoProduto = recebimentoProduto;
        recebimentoProduto.gerarItensNotaFiscalSomenteFiscal(this);
        somarAcrescimo(recebimentoProduto.getValorAcrescimos());
        somarDesconto(recebimentoProduto.getValorDesconto());

    }

    public void adicionarVenda(List<Venda> vendasAdicionar) {

        // Each sale overwrites this.venda, so after the loop it holds the last processed sale,
        // while items, payments and totals keep accumulating across all of them.
        vendasAdicionar.stream().forEach((vendaAdd) -> {
            // When both flags are on, the product filter is applied to the fiscal result, and its
            // output replaces this.venda.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemFiscal()) {
                this.venda = VendaSoFiscal.processar(vendaAdd);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                    this.venda = VendaSoProduto.processar(this.venda);
                }
                adicionarVendaSemDb(venda);
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                this.venda = VendaSoProduto.processar(vendaAdd);
                adicionarVendaSemDb(venda);
            } else {
                adicionarVenda(vendaAdd);
            }

        });

    }

    public void adicionarVendaFiscal(List<Venda> vendasAdicionar) {

        // With the product-only flag on, each sale is filtered by VendaSoFiscal and then
        // VendaSoProduto; otherwise only VendaSoFiscal runs. Every branch ends in
        // adicionarVendaSemDb, so payments are replaced per sale.
        vendasAdicionar.stream().forEach((vendaAdd) -> {
            //Primeiro verifica se vai somente produto
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                this.venda = VendaSoFiscal.processar(vendaAdd);
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                    this.venda = VendaSoProduto.processar(this.venda);
                }
                adicionarVendaSemDb(venda);
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalSomenteItemProduto()) {
                this.venda = VendaSoProduto.processar(vendaAdd);
                adicionarVendaSemDb(venda);
            } else {
                this.venda = VendaSoFiscal.processar(vendaAdd);
                adicionarVendaSemDb(venda);
            }

        });

    }

    public void adicionarPagamentoSefaz(TNFe.InfNFe infNFe) {
        TNFe.InfNFe.Pag pagamento = new TNFe.InfNFe.Pag();
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag(EFormaPagamento.OUTROS.getCodigo());
        // One detail line for the whole note, with the total truncated to two places: 10.239
        // becomes 10.23. Any payment group already on infNFe is replaced.
        detPag.setVPag(total.setScale(2, RoundingMode.DOWN).toString());
        pagamento.getDetPag().add(detPag);
        infNFe.setPag(pagamento);
    }

    private void totalizarItens() {

        // A one-element array serves as the accumulator because the lambda can only capture an
        // effectively final variable.
        BigDecimal[] vTotItens = {BigDecimal.ZERO};

        // An exception from an item's tax calculation is printed and rethrown, so calcularTotais
        // stops without computing the remaining steps.
        try {
            this.itensNotaFiscal.stream().filter((item) -> (item != null)).forEach((item) -> {
                item.calcularImposto();
                vTotItens[0] = vTotItens[0].add(item.getValorTotal());
            });
            this.totalBruto = vTotItens[0];
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void totalizarItensDevolucao() {

        BigDecimal vTotItens = BigDecimal.ZERO;

        try {
            this.itensNotaFiscal.stream().filter((item) -> (item != null)).forEach((item) -> {
                item.calcularImposto();
                vTotItens.add(item.getValorTotal());
            });
            this.totalBruto = vTotItens;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds onto the current total; a null argument throws NullPointerException from
     * BigDecimal.add.
     */
    private void somarAcrescimo(BigDecimal acrescimo) {
        totalAcrescimos = totalAcrescimos.add(acrescimo);
    }

    private void somarDesconto(BigDecimal desconto) {
        totalDesconto = totalDesconto.add(desconto);
    }

    private void calcularTotalNF() {
        // Reset before summing so repeated calls do not double the value; null items are skipped,
        // and no item tax is recalculated here.
        this.total = BigDecimal.ZERO;
        itensNotaFiscal.stream().filter((item) -> (item != null)).forEach((item) -> {
            total = total.add(item.getValorTotal());
        });
        this.total = this.total;
    }

    public void calcularTotalNFTabelaView() {
        // Same sum as calcularTotalNF without recalculating item taxes, so it reflects whatever
        // values the items already hold.
        this.total = BigDecimal.ZERO;
        itensNotaFiscal.stream().filter((item) -> (item != null)).forEach((item) -> {
            total = total.add(item.getValorTotal());
        });
    }

    private void montarDetalhesSefaz(TNFe.InfNFe nfe) {
        // The helper receives the whole note and writes the detail lines into infNFe, so items and
        // totals must be ready beforehand.
        DetalhesSefazNFe detalhesSefazNFe = new DetalhesSefazNFe(this);
        detalhesSefazNFe.converter(nfe);
    }

    private void montarDetalhesDevolucaoSefaz(TNFe.InfNFe nfe) {
        DetalhesSefazDevolucaoNFe detalhes = new DetalhesSefazDevolucaoNFe(this);
        detalhes.converter(nfe);
    }

    /**
     * Builds the schema object from the current state without calling calcularTotais, unlike
     * montarNFCeSefaz; header, emitter and totalNF must be set, and the recipient too for model
     * 55. complementar reaches the identification group and prefixes the complementary text.
     */
    public TNFe montarDFe(Boolean complementar) {

        //<editor-fold defaultstate="collapsed" desc="IDENTIFICAR TIPO DA EMISSAO">
        if (modeloDocumento.equals("NFCe")) {
            cabecalho.setMod(65);
            cabecalho.setNatOp("VENDA CONSUMIDOR FINAL");
            // comDestinatario is false only when no recipient object exists, so a recipient
            // without a client still keeps its own labels.
            if (!comDestinatario()) {
                this.destinatarioNFe = "CONSUMIDOR FINAL";
                this.destinatarioNomeFantasia = "CONSUMIDOR FINAL";
            }
        } else {
            cabecalho.setMod(55);
            // Nature of operation priority: the static value from FormVendasRealizadas, then
            // return, then shipment; if none applies the header keeps the value it already had.
            if (FormVendasRealizadas.NATUREZA_OPERACAO_NFe != null) {
                cabecalho.setNatOp(FormVendasRealizadas.NATUREZA_OPERACAO_NFe);
            } else if (devolucaoDeVenda) {
                cabecalho.setNatOp("DEVOLUCAO DE VENDA DE MERCADORIA");
            } else if (simplesRemessa) {
                cabecalho.setNatOp("SIMPLES REMESSA DE MERCADORIA PARA TRANSPORTE");
            }
        }

        this.tipoEmissaoNFe = ETipoEmissaoNFe.UNINFE;
        TNFe nfe = new TNFe();
        InfNFe infNFe = new TNFe.InfNFe();
        // The key is computed only after the model and nature of operation are set on the header,
        // so whatever the key builder reads from it already reflects them.
        String chaveNFe = ChaveAcessoNFe.chaveNFe(this);
        infNFe.setId(chaveNFe);
        infNFe.setVersao("4.00");

        infNFe.setIde(cabecalho.montarIdentificacaoSefaz(infNFe.getId(), complementar));
        infNFe.setEmit(emitente.montarEmitSefaz());
        // When the header environment is 2, both emitter names are replaced with the homologation
        // label.
        if (cabecalho.getTpAmb() == 2) {
            infNFe.getEmit().setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
            infNFe.getEmit().setXFant("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="IDENTIFICAR SE TEM DESTINATARIO">
        if (modeloDocumento.equals("NFCe")) {
            if (comDestinatario()) {
                //Informa o destinatario
                infNFe.setDest(this.destinatario.montarDestSefaz(EModeloDocInvoicy.NFCe));
                // With the configured environment HOMOLOGACAO, an absent recipient group is built
                // from the sale's client and an existing one is renamed; the sale must be present
                // for the first case.
                if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                    //Informa o destinatario
                    if (infNFe.getDest() == null) {
                        Dest dest = new TNFe.InfNFe.Dest();
                        if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                            dest.setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                        } else {
                            dest.setXNome(ConverteString2UTF8.converter(venda.getClienteVenda().getNome()));
                        }
                        // Document length decides its kind: 14 characters go to CNPJ and any other
                        // length, such as 11, to CPF.
                        if (venda.getClienteVenda().getCpfCnpj().length() == 14) {
                            dest.setCNPJ(venda.getClienteVenda().getCpfCnpj());
                        } else {
                            dest.setCPF(venda.getClienteVenda().getCpfCnpj());
                        }
                        dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
                        infNFe.setDest(dest);
                    } else {
                        infNFe.getDest().setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                    }
                }

                // If the sale has a client with a non-empty name, the recipient group is rebuilt
                // from that client and replaces the one set above; this step dereferences venda,
                // so it must be present.
                if (Optional.ofNullable(venda.getClienteVenda()).isPresent() && venda.getClienteVenda().getNome().length() > 0) {
                    Dest dest = new TNFe.InfNFe.Dest();

                    if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                        dest.setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                    } else {
                        dest.setXNome(ConverteString2UTF8.converter(venda.getClienteVenda().getNome()));
                    }
                    if (venda.getClienteVenda().getCpfCnpj().length() == 14) {
                        dest.setCNPJ(venda.getClienteVenda().getCpfCnpj());
                    } else {
                        dest.setCPF(venda.getClienteVenda().getCpfCnpj());
                    }
                    dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
                    infNFe.setDest(dest);
                }

            } else {
                // Without a recipient object, the recipient group is written only when the sale's
                // client carries a valid CPF or CNPJ.
                nfceSemDestinatario(infNFe);
            }
        } else {
            // The back-reference is set before montarDestSefaz, which receives the recipient with
            // its note already linked.
            this.destinatario.setNotaFiscal(this);
            //Informa o destinatario da nota fiscal Modelo 55
            infNFe.setDest(this.destinatario.montarDestSefaz(EModeloDocInvoicy.NFe));
            //Verifica se o ambiente de homologacao para trocar o nome da nota fiscal
            if (cabecalho.getTpAmb() == 2) {
                if (Optional.ofNullable(infNFe.getDest()).isPresent()) {
                    infNFe.getDest().setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                    // In environment 2, when the recipient's UF differs from the company state the
                    // destination indicator is forced to 2; otherwise the header's value stays.
                    if (!this.destinatario.restoraUF().equals(FormPrincipal.EMPRESA.getCidade().getEstado())) {
                        infNFe.getIde().setIdDest("2");
                    }
                }

            }

        }
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="ADICIONAR ITENS E ENCAMINHAR AO TOTAL">

        //Adiciona se tiver a descricao da tabela ibpt
        if (venda != null && venda.getInformarTributosIBPT() && FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalApiIbptAtiva()) {
            // Runs only when the sale asks for IBPT taxes and the company configuration enables
            // the API; it comes before the detail lines are built from the items.
            TabelaIBPT.constar(this);
        }

        montarDetalhesSefaz(infNFe);
        // Reset before summing so a second build of the same note does not add the item ICMS
        // twice.
        this.valorTotalIcmsItem = BigDecimal.ZERO;
        this.itensNotaFiscal.stream().forEach((item) -> {
            this.valorTotalIcmsItem = this.valorTotalIcmsItem.add(item.getValorICMSSaida());
        });
        // Truncation, not rounding: an item sum of 12.349 is stored as 12.34.
        totalNF.setarTotalICMSItem(this.valorTotalIcmsItem.setScale(2, RoundingMode.DOWN));

        // The flag is set just before the totals group is produced, since totalNFeSefaz builds it
        // from totalNF's current state.
        totalNF.setMeiaNota(meiaNota);
        //Salva os valores nacionais da nota fiscal Total
        infNFe.setTotal(totalNF.totalNFeSefaz(simplesRemessa, devolucaoDeVenda));
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="VERIFICAR DESCONTO E ACRESCIMOS">
        if (this.totalDesconto.compareTo(BigDecimal.ZERO) == 1) {
            NotaFiscalVerificarDesconto.verificar(infNFe);
        }

        if (this.totalAcrescimos.compareTo(BigDecimal.ZERO) == 1) {
            NotaFiscalVerificarAcrescimo.verificar(infNFe);
        }
        //</editor-fold>
        //===================================IMPOSTOS===============================
        if (modeloDocumento.equals("NFCe") == false) {
            //Mostrar na nfe o valor de calculo do icms
            if (this.valorCalculoICMS.compareTo(BigDecimal.ZERO) == 1) {
                // Only a positive base overrides the computed totals, both truncated to two
                // places: 123.456 becomes 123.45.
                infNFe.getTotal().getICMSTot().setVBC(valorCalculoICMS.setScale(2, RoundingMode.DOWN).toString());
                infNFe.getTotal().getICMSTot().setVICMS(valorDoICMS.setScale(2, RoundingMode.DOWN).toString());
            }
            BigDecimal valorIPIDevol = BigDecimal.ZERO;

            // For a return by a Simples Nacional company, each detail line carrying a return-tax
            // group adds its returned IPI, and the sum becomes the note-level returned IPI.
            if (this.devolucaoDeVenda == true && FormPrincipal.EMPRESA.getCRT().equals(ERegimeTributario.SIMPLES_NACIONAL)) {

                for (TNFe.InfNFe.Det det : infNFe.getDet()) {
                    if (det.getImpostoDevol() != null) {
                        valorIPIDevol = valorIPIDevol.add(CampoUtil.DF2Extado(det.getImpostoDevol().getIPI().getVIPIDevol()));
                    }
                }
                infNFe.getTotal().getICMSTot().setVIPIDevol(CampoUtil.D2NFe(valorIPIDevol));
            }

            if (venda != null) {
                // ST base and value come from the sale as strings and have commas swapped for
                // dots, for example 1,50 becomes 1.50.
                if (venda.getDestacarIcmsST()) {
                    //ICMS ST
                    infNFe.getTotal().getICMSTot().setVBCST(this.venda.getvBCST().replace(",", "."));
                    infNFe.getTotal().getICMSTot().setVST(this.venda.getvST().replace(",", "."));
                }
                //Valor total da nota
                if (StringUtils.isNotBlank(venda.getvNF())) {
                    // A non-blank vNF on the sale replaces the note total computed from the items.
                    BigDecimal totalNFe = CampoUtil.DF2Extado(venda.getvNF());
                    infNFe.getTotal().getICMSTot().setVNF(CampoUtil.DF2NFe(totalNFe));
                }
            }
        }
        //================================FIM IMPOSTOS==============================
        //Salva todos os dados do transportador d anota fiscal
        adicionarTransporteDestinatarioSefaz(infNFe);
        // The payment detail block is skipped for returns and for the configured
        // use-and-consumption nature of operation, compared ignoring case; the header's nature of
        // operation must be non-null here.
        if (devolucaoDeVenda == false && cabecalho.getNatOp().equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoNatOperacao()) == false) {
            TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();
            // With exactly one payment, its detail line carries the note total vNF rather than the
            // payment's own value, so a 95.00 payment on a 100.00 note is declared as 100.00.
            if (pagamentos.size() == 1) {
                pag.getDetPag().add(this.gerarPagamentoNFeSefazUnico(this.pagamentos.get(0),
                        infNFe.getTotal().getICMSTot().getVNF()));

            } else {
                // An empty payment list also reaches this branch, giving a zero sum and no detail
                // lines.
                BigDecimal totalPagamentos = pagamentos.stream().map(pagamento -> pagamento.getValor()).reduce(BigDecimal.ZERO, BigDecimal::add);

                // Change is payments plus other charges minus products: payments 60 and 50,
                // products 100 and other 0 give 10. vOutro and vProd must be non-null strings
                // here.
                BigDecimal troco = totalPagamentos.add(new BigDecimal(infNFe.getTotal().getICMSTot().getVOutro()))
                        .subtract(new BigDecimal(infNFe.getTotal().getICMSTot().getVProd()));

                pagamentos.stream().forEach(pagamento -> {
                    // compareTo returns -1, 0 or 1, so this branch is taken only when the change
                    // is strictly positive.
                    if (troco.compareTo(BigDecimal.ZERO) >= 1) {
                        pag.getDetPag().add(this.gerarPagamentoNFeSefazUP(pagamento));
                    } else {
                        pag.getDetPag().add(this.gerarPagamentoNFeSefaz(pagamento));
                    }
                    // Set inside the loop, so any note with at least one payment gets a zero
                    // change value unless the check below overwrites it.
                    pag.setVTroco("0.00");
                });

                // The change field is replaced only when payments exceed products plus other
                // charges; in the 110 against 100 example it becomes 10 formatted by D2NFeUP.
                if (totalPagamentos.compareTo((new BigDecimal(infNFe.getTotal().getICMSTot().getVProd())
                        .add(new BigDecimal(infNFe.getTotal().getICMSTot().getVOutro())))) == 1) {
                    pag.setVTroco(CampoUtil.D2NFeUP(troco));
                }
            }

            infNFe.setPag(pag);

            // For model 55 notes with a sale, billing is chosen in order: single invoice, then
            // receivables for a credit sale, then boletos; at most one of them is written.
            if (this.modeloDocumento.equals("NFCe") == false && venda != null) {
                if (venda.getGeradoFaturaUnica()) {
                    TNFe.InfNFe.Cobr cobranca = this.gerarFaturaUnica(this.venda.getDataVencimentoFaturaUnica(),
                            this.venda.getValorTotalProcessado());
                    if (cobranca != null) {
                        infNFe.setCobr(cobranca);
                    }
                } else if (venda.getTipoVenda().equals(ETipoVenda.CREDITO)) {
                    // The credit-sale billing group is added only when the sale has receivables;
                    // none leaves the note without billing.
                    ContaReceberRepository contaReceberRepository = new ContaReceberRepository();
                    List<ContaReceber> contas = contaReceberRepository.findAllByVenda(venda.getId());
                    if (!contas.isEmpty()) {
                        infNFe.setCobr(this.gerarFaturaNFeSefaz(contas));

                    }
                } else if (venda.vendaComPagamentoBoleto()) {
                    infNFe.setCobr(this.gerarFaturaNFeSefazBoleto());
                }
            }

        } else {
            // Returns and use-and-consumption notes get one fixed detail line with a zero value.
            TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();

            TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
            detPag.setTPag("90");
            detPag.setVPag("0.00");

            pag.getDetPag().add(detPag);

            infNFe.setPag(pag);
        }

        // For model 55 every branch below sets a new transport group, so the one written earlier
        // by adicionarTransporteDestinatarioSefaz survives only on NFC-e.
        if (this.modeloDocumento.equals("NFCe") == false) {
            if (transportador != null) {
                TNFe.InfNFe.Transp transportadorNFe = new TNFe.InfNFe.Transp();
                transportador.montar(transportadorNFe);

                // This branch reads volumes and freight from the sale, so a note with an embedded
                // transporter must also have a sale.
                venda.getVolumes().forEach(volume -> {
                    TNFe.InfNFe.Transp.Vol vol = new TNFe.InfNFe.Transp.Vol();
                    if (Optional.ofNullable(volume.getEspecie()).isPresent()
                            && StringUtils.isNotBlank(volume.getEspecie())) {
                        vol.setEsp(volume.getEspecie());
                    }
                    if (Optional.ofNullable(volume.getMarca()).isPresent()
                            && StringUtils.isNotBlank(volume.getMarca())) {
                        vol.setMarca(volume.getMarca());
                    }
                    if (Optional.ofNullable(volume.getNumero()).isPresent()
                            && StringUtils.isNotBlank(volume.getNumero())) {
                        vol.setNVol(volume.getNumero());
                    }
                    // Weights are formatted with three decimals and commas turned into dots, as
                    // the schema expects a dot separator.
                    vol.setPesoB(CampoUtil.converteBigDecimal3String(volume.getPesoBruto()).replaceAll(",", "."));
                    vol.setPesoL(CampoUtil.converteBigDecimal3String(volume.getPesoLiquido()).replaceAll(",", "."));
                    // intValue drops the fraction, so a quantity of 2.7 is declared as 2 volumes.
                    vol.setQVol(String.valueOf(volume.getQuantidade().intValue()));

                    volume.getLacres().forEach(lacre -> {
                        TNFe.InfNFe.Transp.Vol.Lacres lacreVolume = new TNFe.InfNFe.Transp.Vol.Lacres();
                        lacreVolume.setNLacre(lacre.getLacre());
                        vol.getLacres().add(lacreVolume);
                    });

                    transportadorNFe.getVol().add(vol);
                });

                transportadorNFe.setModFrete(venda.getFreteVenda().getCodigo());

                infNFe.setTransp(transportadorNFe);
            } else if (FormPrincipal.CONFIGURACAO_NFE.getTransportePorContaDoEmitente()) {
                TNFe.InfNFe.Transp transportadorNFe = new TNFe.InfNFe.Transp();
                transportadorNFe.setModFrete("0");
                infNFe.setTransp(transportadorNFe);
            } else {
                TNFe.InfNFe.Transp transportadorNFe = new TNFe.InfNFe.Transp();
                // Without a sale the freight mode falls back to 9, the same value
                // adicionarTransporteDestinatarioSefaz uses.
                if (venda != null) {
                    transportadorNFe.setModFrete(venda.getFreteVenda().getCodigo());
                } else {
                    transportadorNFe.setModFrete("9");
                }

                infNFe.setTransp(transportadorNFe);
            }
        }

        //Preenche o campo infCpl
        StringBuilder obsNFeReferencia = new StringBuilder();

        //Prenche o xml para nota complementar
        if (complementar) {
            // The prefix only enters the complementary text in the return branch, or in NFC-e
            // notes when reached through obsNFeReferencia, which other branches do not read.
            obsNFeReferencia.append("NOTA COMPLEMENTAR ");
        }
        // Each referenced key is added to the identification group as a full key and listed in the
        // text; the substring calls need a key of at least 34 characters.
        if (!notasReferenciadas.isEmpty()) {
            obsNFeReferencia.append("NOTAS REF. ");
            notasReferenciadas.stream().forEach(nfeReferenciada -> {
                String chave = nfeReferenciada.getChave();
                TNFe.InfNFe.Ide.NFref nFref = new TNFe.InfNFe.Ide.NFref();
                TNFe.InfNFe.Ide.NFref.RefNF referencia = new TNFe.InfNFe.Ide.NFref.RefNF();
                referencia.setCUF(chave.substring(0, 2));
                referencia.setAAMM(chave.substring(3, 6)); //ANO E MES
                referencia.setCNPJ(chave.substring(6, 20)); //CNPJ
                referencia.setMod("01");//fixo
                referencia.setSerie("0");//fixo
                referencia.setNNF(chave.substring(26, 34));
                nFref.setRefNFe(chave);
                obsNFeReferencia.append(" CHAVE NFe=").append(chave);
                infNFe.getIde().getNFref().add(nFref);
            });
        }

        // The free-text note is converted and appended after a separator to the reference text.
        if (StringUtils.isNotBlank(this.observacao)) {
            obsNFeReferencia.append(" | ").append(ConverteString2UTF8.converter(observacao));
        }

        InfAdic infAdic = new TNFe.InfNFe.InfAdic();
        infAdic.setInfAdFisco(infAdFisco);
        // For model 55 the complementary text is picked in order: shipment, use-and-consumption
        // nature of operation, return, then the general case built from client, credit, seller and
        // invoice notes.
        if (this.modeloDocumento.equals("NFCe") == false) {
            StringBuilder observacaoNFeDados = new StringBuilder();
            if (this.simplesRemessa) {
                // Any existing complementary text is kept in front of the fixed shipment sentence,
                // separated by a bar.
                infAdic.setInfCpl((StringUtils.isNotBlank(this.infCpl) ? this.infCpl + " | " : "") + "REMESSA DE MERCADORIA PARA ENTREGA FORA DO ESTABELECIMENTO");
            } else if (cabecalho.getNatOp().equalsIgnoreCase(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoNatOperacao())) {
                infAdic.setInfCpl(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoInfAd());
            } else if (this.devolucaoDeVenda) {
                // A return uses the reference text when there is any, otherwise the company note
                // followed by the current complementary text.
                infAdic.setInfCpl(obsNFeReferencia.toString().length() > 0 ? obsNFeReferencia.toString() : (emitente.getEmpresa().getObservacaoNFe() + " | " + this.infCpl));
            } else {
                if (Optional.ofNullable(destinatario.getCliente()).isPresent()) {
                    //Adiciona observacao do cliente
                    if (Optional.ofNullable(destinatario.getCliente().getObservacaoNotaFiscal()).isPresent()) {
                        if (destinatario.getCliente().getObservacaoNotaFiscal().length() > 0) {
                            observacaoNFeDados.append(" | ").append(destinatario.getCliente().getObservacaoNotaFiscal());
                        }
                    }

                }
                //CREDITO ICMS
                observacaoNFeDados.append(" ").append(NFeCalculaCreditoICMS.calcular(this));
                // With a client present, the seller's username is also read from the sale, so a
                // client-backed note needs a sale here.
                Cliente cliNFe = this.destinatario.getCliente();
                if (cliNFe != null) {
                    observacaoNFeDados.append(" | CLIENTE ").append(ConverteString2UTF8.converter(cliNFe.getNomeFantasia()));
                    observacaoNFeDados.append(" | VENDEDOR ").append(ConverteString2UTF8.converter(this.venda.getUsuario().getUsername()));
                }

                // observacaoFaturaVenda was filled by the billing step above, which is why billing
                // is built before this text.
                if (StringUtils.isNotBlank(emitente.getEmpresa().getObservacaoNFe())) {
                    //Adiciona o texto livre
                    if (StringUtils.isNotBlank(this.observacaoFaturaVenda)) {
                        observacaoNFeDados.append(" | ").append(this.observacaoFaturaVenda);
                    }
                    if (StringUtils.isNotBlank(this.observacao)) {
                        observacaoNFeDados.append(" | ").append(this.observacao);
                    }
                    if (StringUtils.isNotBlank(observacaoNFeDados.toString())) {
                        infAdic.setInfCpl(emitente.getEmpresa().getObservacaoNFe() + " - " + observacaoNFeDados.toString());
                    } else {
                        infAdic.setInfCpl(emitente.getEmpresa().getObservacaoNFe());
                    }
                } else {
                    if (StringUtils.isNotBlank(this.observacaoFaturaVenda)) {
                        observacaoNFeDados.append(" | ").append(this.observacaoFaturaVenda);
                    }
                    if (StringUtils.isNotBlank(this.observacao)) {
                        observacaoNFeDados.append(" | ").append(this.observacao);
                    }
                    if (StringUtils.isNotBlank(observacaoNFeDados.toString())) {
                        infAdic.setInfCpl(infCpl + " | " + observacaoNFeDados.toString());
                    } else {
                        infAdic.setInfCpl(this.infCpl);
                    }
                }

                // Line breaks become spaces and the ends are trimmed so the text stays on one
                // line.
                infAdic.setInfCpl(infAdic.getInfCpl().replaceAll("\n", " ").trim());
            }

        } else {
            // NFC-e text starts with the company note only when that note is non-blank after
            // trimming; otherwise it is the complementary text alone.
            if (Optional.ofNullable(emitente.getEmpresa().getObservacaoNFe()).isPresent()) {
                if (emitente.getEmpresa().getObservacaoNFe().trim().length() > 0) {

                    infAdic.setInfCpl(emitente.getEmpresa().getObservacaoNFe() + " - " + infCpl);
                } else {
                    infAdic.setInfCpl(infCpl);
                }
            } else {
                infAdic.setInfCpl(infCpl);
            }
        }//SE FOR NFCe FIM

        // Applies to every branch above, so each text variant passes through the same conversion.
        infAdic.setInfCpl(ConverteString2UTF8.converter(infAdic.getInfCpl()));
        infNFe.setInfAdic(infAdic);

        //Adiciona as informacoes do responsavel tecnico
        TInfRespTec infRespTec = new TInfRespTec();
        // Technical-responsible data always comes from the global configuration, never from the
        // note.
        infRespTec.setCNPJ(FormPrincipal.CONFIGURACAO_NFE.getCnpjResponsavelTecnico());
        infRespTec.setXContato(FormPrincipal.CONFIGURACAO_NFE.getContatoResponsavelTecnico());
        infRespTec.setEmail(FormPrincipal.CONFIGURACAO_NFE.getEmailResponsavelTecnico());
        infRespTec.setFone(FormPrincipal.CONFIGURACAO_NFE.getTelefoneResponsavelTecnico());
        infNFe.setInfRespTec(infRespTec);

        //Autoriza quem pode fazer download da nfe
        if (!FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().isEmpty()) {
            // Each authorized party is sent by CNPJ when it has a non-blank one, otherwise by CPF.
            FormPrincipal.EMPRESA.getAutorizaDownloadFiscais().forEach((autorizado) -> {
                TNFe.InfNFe.AutXML autXML = new TNFe.InfNFe.AutXML();
                if (StringUtils.isNotBlank(autorizado.getCnpj())) {
                    autXML.setCNPJ(autorizado.getCnpj());
                } else {
                    autXML.setCPF(autorizado.getCpf());

                }

                infNFe.getAutXML().add(autXML);
            });
        }

        nfe.setInfNFe(infNFe);

        return nfe;
    }

    /**
     * Adds a recipient only when the sale's client has a non-blank document that passes the CPF or
     * CNPJ check; an invalid one shows a message and the cupom goes out without identification.
     * venda must be present.
     */
    private void nfceSemDestinatario(InfNFe infNFe) throws SecurityException {
        //caso nao tenha destinatario coloca o nome passado pelo usuario no ato da finalizacao da nota
        Dest dest;
        // The wait window is taken off always-on-top before any message can be shown below.
        FormAguarde.getInstancia().setAlwaysOnTop(false);
        //valida no mod11
        dest = new TNFe.InfNFe.Dest();
        GeraCpfCnpj gerador = new GeraCpfCnpj();
        if (venda.getClienteVenda() != null && StringUtils.isNotBlank(venda.getClienteVenda().getCpfCnpj())) {
            if (gerador.isCPF(venda.getClienteVenda().getCpfCnpj()) == false && gerador.isCNPJ(venda.getClienteVenda().getCpfCnpj()) == false) {
                MensagemUtil.mensagemGrande("O CPF / CNPJ " + venda.getClienteVenda().getCpfCnpj() + " N\u00c3O \u00c9 V\u00c1LIDO, FOI GERADO O CUPOM SEM IDENTIFICA\u00c7\u00c3O");
            } else {
                if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                    dest.setXNome("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
                } else {
                    // Outside homologation the client's name goes in as stored, without the UTF8
                    // conversion used in montarDFe.
                    dest.setXNome(venda.getClienteVenda().getNome());
                }

                if (venda.getClienteVenda().getCpfCnpj().length() == 14) {
                    dest.setCNPJ(venda.getClienteVenda().getCpfCnpj());
                } else {
                    dest.setCPF(venda.getClienteVenda().getCpfCnpj());
                }

                dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
                infNFe.setDest(dest);
            }
        }
    }

    /**
     * Unlike montarDFe, this builder runs calcularTotais itself, after the access key is computed
     * from the header's model.
     */
    public TNFe montarNFCeSefaz() {
        if (modeloDocumento.equals("NFCe")) {
            cabecalho.setMod(65);
        } else {
            cabecalho.setMod(55);
        }
        String chaveNFe = ChaveAcessoNFe.chaveNFe(this);
        this.tipoEmissaoNFe = ETipoEmissaoNFe.UNINFE;
        this.calcularTotais();

        TNFe nfe = new TNFe();
        InfNFe infNFe = new TNFe.InfNFe();
        infNFe.setId(chaveNFe);
        infNFe.setVersao("4.00");

        infNFe.setIde(cabecalho.montarIdentificacaoSefaz(infNFe.getId(), false));
        infNFe.setEmit(emitente.montarEmitSefaz());

        //Informa o destinatario
        if (comDestinatario()) {
            infNFe.setDest(this.destinatario.montarDestSefaz(EModeloDocInvoicy.NFCe));
        } else {
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            // Without a recipient object, the static FormPrincipal value fills both name and
            // document; 14 characters go to CNPJ and any other length to CPF.
            if (FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL.length() > 0) {
                Dest dest = new TNFe.InfNFe.Dest();
                dest.setXNome(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                if (FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL.length() == 14) {
                    dest.setCNPJ(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                } else {
                    dest.setCPF(FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL);
                }
                dest.setIndIEDest(String.valueOf(EIndicadorIE.NAO_CONTRIBUINTE.getCodigo()));
                infNFe.setDest(dest);
            }
        }

        montarDetalhesSefaz(infNFe);

        //Salva os valores nacionais da nota fiscal Total
        infNFe.setTotal(totalNF.totalNFeSefaz(this.simplesRemessa, devolucaoDeVenda));
        adicionarTransporteDestinatarioSefaz(infNFe);

        InfAdic infAdic = new TNFe.InfNFe.InfAdic();
        infAdic.setInfAdFisco(infAdFisco);

        // The company note and the complementary text are joined unconditionally, so a null on
        // either side is written as null.
        infAdic.setInfCpl(emitente.getEmpresa().getObservacaoNFe() + " - " + infCpl);

        infNFe.setInfAdic(infAdic);

        nfe.setInfNFe(infNFe);
        //Caso não esteja ligado a validacao de tributos na nota fiscal
        if (FormPrincipal.PARAMETRO_SISTEMA.getValidarProdutosTributadosNFe() == false) {
            // Payments are added only when product tax validation is off; otherwise the note
            // carries no payment group.
            infNFe.setPag(new TNFe.InfNFe.Pag());
            this.pagamentos.stream().forEach(pagamento -> infNFe.getPag().getDetPag().add(this.gerarPagamentoNFeSefaz(pagamento)));

        }
        return nfe;
    }

    /**
     * Builds a return note: totals are recalculated here, the finality is forced to 4 and every
     * item passes through the return detail helper.
     */
    public TNFe montarNFeDevolucaoSefaz() {
        this.tipoEmissaoNFe = ETipoEmissaoNFe.UNINFE;
        this.calcularTotais();

        TNFe nfe = new TNFe();
        InfNFe infNFe = new TNFe.InfNFe();
        infNFe.setId(ChaveAcessoNFe.chaveNFe(this));
        infNFe.setVersao("4.00");

        infNFe.setIde(cabecalho.montarIdentificacaoSefaz(infNFe.getId(), false));
        // Finality overrides whatever the header produced for the identification group.
        String finalidade = "4";
        infNFe.getIde().setFinNFe(finalidade);
        infNFe.setEmit(emitente.montarEmitSefaz());
        //Informa o destinatario
        infNFe.setDest(this.destinatario.montarDestSefaz(EModeloDocInvoicy.NFe));
        //Informa os itens da nota
        montarDetalhesDevolucaoSefaz(infNFe);
        //Salva os valores nacionais da nota fiscal Total
        infNFe.setTotal(totalNF.totalNFeSefaz(simplesRemessa, devolucaoDeVenda));
        //Salva todos os dados do transportador d anota fiscal
        adicionarTransporteDestinatarioSefaz(infNFe);
        //Preenche o campo infCpl
        StringBuilder obsNFeReferencia = new StringBuilder();
        obsNFeReferencia.append("NOTAS REF. ");
        // Referenced keys take priority; without any, the key of the linked goods receipt is used,
        // so that receipt must be present.
        if (!notasReferenciadas.isEmpty()) {

            notasReferenciadas.stream().forEach(nfeReferenciada -> {
                String chave = nfeReferenciada.getChave();
                TNFe.InfNFe.Ide.NFref nFref = new TNFe.InfNFe.Ide.NFref();
                TNFe.InfNFe.Ide.NFref.RefNF referencia = new TNFe.InfNFe.Ide.NFref.RefNF();
                referencia.setCUF(chave.substring(0, 2));
                referencia.setAAMM(chave.substring(3, 6)); //ANO E MES
                referencia.setCNPJ(chave.substring(6, 20)); //CNPJ
                referencia.setMod("01");//fixo
                referencia.setSerie("0");//fixo
                referencia.setNNF(chave.substring(26, 34));
                nFref.setRefNFe(chave);
                obsNFeReferencia.append(" CHAVE NFe=" + chave);
                infNFe.getIde().getNFref().add(nFref);
            });
        } else {
            String chave = this.recebimentoProduto.getChaveNotaFiscal();
            TNFe.InfNFe.Ide.NFref nFref = new TNFe.InfNFe.Ide.NFref();
            TNFe.InfNFe.Ide.NFref.RefNF referencia = new TNFe.InfNFe.Ide.NFref.RefNF();
            referencia.setCUF(chave.substring(0, 2));
            referencia.setAAMM(chave.substring(3, 6)); //ANO E MES
            referencia.setCNPJ(chave.substring(6, 20)); //CNPJ
            referencia.setMod("01");//fixo
            referencia.setSerie("0");//fixo
            referencia.setNNF(chave.substring(26, 34));
            nFref.setRefNFe(chave);
            obsNFeReferencia.append(chave);
            infNFe.getIde().getNFref().add(nFref);
        }

        //Adiciona a o dados do pagamento da nota
        TNFe.InfNFe.Pag pag = new TNFe.InfNFe.Pag();

        // The payment group is one fixed line with a zero value, whatever payments the note holds.
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag("90");
        detPag.setVPag("0.00");

        pag.getDetPag().add(detPag);
        infNFe.setPag(pag);

        InfAdic infAdic = new TNFe.InfNFe.InfAdic();
        infAdic.setInfAdFisco(infAdFisco);
        // The reference text always starts with the prefix, even when only the receipt key was
        // appended after it.
        infAdic.setInfCpl(emitente.getEmpresa().getObservacaoNFe() + " - " + infCpl + " - "
                + obsNFeReferencia.toString());
        infNFe.setInfAdic(infAdic);

        nfe.setInfNFe(infNFe);
        return nfe;
    }

    public Boolean comDestinatario() {

        // True whenever a recipient object exists, whether or not it has a client, supplier or
        // company.
        Optional<NotaFiscalDestinatario> dest = Optional.ofNullable(destinatario);
        if (dest.isPresent()) {
            return TRUE;
        }
        return FALSE;
    }

    public Boolean eCupomFiscal() {
        // Reads the model from parametroNF, so it can disagree with modeloDocumento, which
        // montarDFe checks.
        if (parametroNF.getModelo().equals(EModeloDocInvoicy.NFCe)) {
            return TRUE;
        }
        return FALSE;
    }

    @Transient
    public boolean isHomologacao() {
        // Homologation here comes from parametroNF, while montarDFe looks at the header's
        // environment and at FormPrincipal's configuration.
        if (parametroNF.getAmbienteEmissao().equals(EAmbienteEmissaoNFe.HOMOLOGACAO)) {
            return TRUE;
        }
        return FALSE;
    }

    //Mudar estado para cancelada
    public void cancelar() {
        // Only the status changes; stock correction runs through acoesAposCancelarNFe, which
        // callers must invoke separately.
        this.statusNotaFiscal = EStatusNotaFiscal.CANCELADA;
    }

    public void adicionarCartaCorrecao(NotaFiscalCartaCorrecao cce) {
        // The letter is added as given, without setting its back-reference to this note.
        this.cartasCorrecao.add(cce);
    }

    //Cartas de carrecao
    public NotaFiscalCartaCorrecao criarCartaCorrecaoSefaz(TRetEnvEvento retorno, String justificativa, String xmlCCe) {
        // Reads the first event of the return, so an empty event list throws; the letter is linked
        // to this note but not added to cartasCorrecao.
        NotaFiscalCartaCorrecao cce = new NotaFiscalCartaCorrecao();

        cce.setNotaFiscal(this);
        cce.setCodigoRetorno(retorno.getRetEvento().get(0).getInfEvento().getCStat());
        cce.setRetorno(retorno.getRetEvento().get(0).getInfEvento().getXMotivo());
        cce.setDataCriacao(LocalDateTime.now());
        cce.setLinkPDF("Sem link");
        cce.setLinkXML("Sem link");
        cce.setPdfBase64("Sem PDF");
        cce.setXmlBase64(xmlCCe);
        cce.setJustificativa(justificativa);

        return cce;
    }

    //Cartas de carrecao
    public NotaFiscalCartaCorrecao criarCartaCorrecao(TRetEnvEvento retorno, String justificativa) {
        // Takes status and reason from the batch return itself rather than from an individual
        // event.
        NotaFiscalCartaCorrecao cce = new NotaFiscalCartaCorrecao();

        cce.setNotaFiscal(this);
        cce.setCodigoRetorno(retorno.getCStat());
        cce.setRetorno(retorno.getXMotivo());
        cce.setDataCriacao(LocalDateTime.now());
        cce.setLinkPDF("Sem link");
        cce.setLinkXML("Sem link");
        cce.setPdfBase64("Sem PDF");
        cce.setXmlBase64("Sem XMl");
        cce.setJustificativa(justificativa);

        return cce;
    }

    //Apos sincronizar com o sistema da sefaz
    public void acoesAposConsultarNFe() {

        // XML export is appended before PDF generation, so in the list the XML runs first, after
        // every action already registered.
        adicionaAcaoNF(new ExportaXMLNFe());
        adicionaAcaoNF(new GravarPDFNFe());

        for (AcaoAposGerarNotaFiscal acao : acoesAposCriarNF) {
            acao.executa(this);
        }
    }

    public void acoesAposConsultarNFeUnica() {//Apenas executas

        // Runs the registered actions without adding the export and PDF steps.
        for (AcaoAposGerarNotaFiscal acao : acoesAposCriarNF) {
            acao.executa(this);
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="SINTEGRA">
    public Registro50 montarSintegraRegistro50() {

        // Participant lookup for outgoing notes tries client, then company, then supplier; a blank
        // IE is sent as ISENTO. Incoming notes take the supplier from the emitter.
        Registro50 r50 = new Registro50();

        if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
            if (destinatario.getCliente() != null) {
                r50.setCpfCnpj(destinatario.getCliente().getCpfCnpj());
                r50.setIe(StringUtils.isNotBlank(destinatario.getCliente().getRgIe()) ? destinatario.getCliente().getRgIe() : "ISENTO");
                r50.setUf(destinatario.getCliente().getCidade().getEstado().getSigla());

            } else if (destinatario.getEmpresa() != null) {
                r50.setCpfCnpj(destinatario.getEmpresa().getCnpj());
                r50.setIe(StringUtils.isNotBlank(destinatario.getEmpresa().getIe()) ? destinatario.getEmpresa().getIe() : "ISENTO");
                r50.setUf(destinatario.getEmpresa().getCidade().getEstado().getSigla());
            } else if (destinatario.getFornecedor() != null) {
                r50.setCpfCnpj(destinatario.getFornecedor().getCnpj() != null ? destinatario.getFornecedor().getCnpj() : "1111111111111");
                r50.setIe(StringUtils.isNotBlank(destinatario.getFornecedor().getIe()) ? destinatario.getFornecedor().getIe() : "ISENTO");
                r50.setUf(destinatario.getFornecedor().getCidade().getEstado().getSigla());
            }

        } else {
            //Se for entrada pega o fornecedor
            r50.setCpfCnpj(emitente.getFornecedor().getCnpj());
            r50.setIe(StringUtils.isNotBlank(emitente.getFornecedor().getIe()) ? emitente.getFornecedor().getIe() : "ISENTO");
            r50.setUf(emitente.getFornecedor().getCidade().getEstado().getSigla());
        }

        r50.setDataDocumento(DataUtil.asDate(dataCriacao));
        r50.setModeloDocumento(DocumentoFiscal.NOTA_FISCAL_ELETRONICA);
        r50.setSerieDocumento(String.valueOf(cabecalho.getSerie()));
        r50.setNumeroDocumento(nNF);
        if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)) {
            // A blank CFOP falls back to 1102 for incoming and 5102 for outgoing notes; a
            // non-numeric value makes parseInt throw NumberFormatException.
            r50.setCfop(Integer.parseInt(StringUtils.isNotBlank(cfopNF) ? cfopNF : "1102"));
            r50.setEmitente(Emitente.TERCEIROS);
        } else {
            r50.setCfop(Integer.parseInt(StringUtils.isNotBlank(cfopNF) ? cfopNF : "5102"));
            r50.setEmitente(Emitente.PROPRIO);
        }

        //Setando valor total da nota fiscal
        r50.setValorTotal(this.total.doubleValue());

        //Preenchendo os valores da base de calculo de ICMS
        r50.setBaseDeCalculoIcms(this.totalNF.getTotalICMS().getvBC_ttlnfe().doubleValue());

        r50.setValorIcms(this.totalNF.getTotalICMS().getvICMS_ttlnfe().doubleValue());

        r50.setValorOutras(this.totalNF.getTotalICMS().getvOutro().doubleValue());

        r50.setAliquotaIcms(BigDecimal.ZERO.doubleValue());

        r50.setSituacaoDocumento(SituacaoDocumentoFiscal.NORMAL);

        return r50;
    }

    public Registro53 montarSintegraRegistro53() {
        Registro53 r53 = new Registro53();

        // Participant and date are filled only for model 55; other models get just the common
        // fields set after this block.
        if (cabecalho.getMod() == 55) {
            if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
                if (destinatario.getCliente() != null) {
                    r53.setCnpj(destinatario.getCliente().getCpfCnpj());
                    r53.setIe(destinatario.getCliente().getRgIe());
                    r53.setUf(destinatario.getCliente().getCidade().getEstado().getSigla());

                } else if (destinatario.getEmpresa() != null) {
                    r53.setCnpj(destinatario.getEmpresa().getCnpj());
                    r53.setIe(destinatario.getEmpresa().getIe());
                    r53.setUf(destinatario.getEmpresa().getCidade().getEstado().getSigla());
                } else {
                    r53.setCnpj(destinatario.getFornecedor().getCnpj());
                    r53.setIe(destinatario.getFornecedor().getIe());
                    r53.setUf(destinatario.getFornecedor().getCidade().getEstado().getSigla());
                }

                r53.setDataDocumento(DataUtil.asDate(dataCriacao));

            } else {
                //Se for entrada pega o fornecedor
                r53.setCnpj(emitente.getFornecedor().getCnpj());
                r53.setIe(emitente.getFornecedor().getIe());
                r53.setUf(emitente.getFornecedor().getCidade().getEstado().getSigla());

                // The incoming date is parsed from dataHoraEntradaSaida with a date-only pattern,
                // so that field must start with year-month-day.
                r53.setDataDocumento(DateUtils.parseDate(this.dataHoraEntradaSaida, "yyyy-MM-dd"));

            }

        }

        r53.setModeloDocumento(DocumentoFiscal.NOTA_FISCAL_ELETRONICA);
        r53.setSerieDocumento(String.valueOf(cabecalho.getSerie()));
        r53.setNumeroDocumento(nNF.intValue());
        // Unlike record 50 there is no fallback here, so a null or non-numeric CFOP throws.
        r53.setCfop(Integer.parseInt(cfopNF));
        if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)) {
            r53.setEmitente(Emitente.TERCEIROS);
        } else {
            r53.setEmitente(Emitente.PROPRIO);
        }
        r53.setBaseST(BigDecimal.ZERO.doubleValue());

        r53.setIcmsRetido(BigDecimal.ZERO.doubleValue());
        r53.setSituacaoDocumento(SituacaoDocumentoFiscal.NORMAL);

        return r53;
    }

    public Registro61 registroSintegra61() {
        Registro61 r61 = new Registro61();
        r61.setModeloDocumento(DocumentoFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR);
        r61.setAliquotaIcms(BigDecimal.ZERO.doubleValue());
        r61.setDataEmissao(DataUtil.asDate(dataCriacao));
        r61.setNumeroOrdemInicial(nNF.intValue());
        r61.setNumeroOrdemFinal(nNF.intValue());
        // The same number is both the start and end of the range, so each note yields its own
        // record 61.
        r61.setSerieDocumento("D");

        r61.setValorTotal(this.total.doubleValue());

        r61.setValorTotalIcms(BigDecimal.ZERO.doubleValue());
        r61.setValorTotalIsentas(BigDecimal.ZERO.doubleValue());
        r61.setValorTotalOutras(BigDecimal.ZERO.doubleValue());

        return r61;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="SPED FISCAL">
    public void montarRegistroC100(BlocoC blocoC, boolean automatico) {
        // The participant code joins a fixed prefix to the entity id, for example a client with id
        // 15 becomes Cliente15.
        RegistroC100 registroC100 = new RegistroC100();
        registroC100.setCod_mod(String.valueOf(cabecalho.getMod()));

        if (cabecalho.getMod() == 55) {

            if (this.tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
                if (destinatario.getCliente() != null) {
                    registroC100.setCod_part("Cliente" + String.valueOf(destinatario.getCliente().getId()));

                } else if (destinatario.getEmpresa() != null) {
                    registroC100.setCod_part("Empresa" + String.valueOf(destinatario.getEmpresa().getId()));
                } else {
                    registroC100.setCod_part("Fornecedor" + String.valueOf(destinatario.getFornecedor().getId()));
                }

                registroC100.setDt_e_s(formatoDataSemHora.format(dataCriacao));
            } else {
                //Se for entrada pega o fornecedor
                registroC100.setCod_part("Fornecedor" + String.valueOf(emitente.getFornecedor().getId()));
                // Incoming notes use the entry/exit timestamp when present, parsed as date and
                // time, otherwise the creation date; both are written as ddMMyyyy.
                registroC100.setDt_e_s(this.dataHoraEntradaSaida != null
                        ? DateUtils.format(DateUtils.parseDate(this.dataHoraEntradaSaida, "yyyy-MM-dd'T'HH:mm:ss"), "ddMMyyyy")
                        : DateUtils.format(DataUtil.asDate(dataCriacao), "ddMMyyyy"));
            }

            // Tax totals from totalNF are written only for model 55; other models leave these
            // fields unset.
            registroC100.setVl_icms_st(UtilEfd.converter(this.totalNF.getTotalICMS().getvST_ttlnfe().doubleValue()));
            registroC100.setVl_bc_icms_st(UtilEfd.converter(this.totalNF.getTotalICMS().getvBCST_ttlnfe().doubleValue()));
            registroC100.setVl_ipi(UtilEfd.converter(this.totalNF.getTotalICMS().getvIPI_ttlnfe().doubleValue()));
            registroC100.setVl_pis(UtilEfd.converter(this.totalNF.getTotalICMS().getvPIS_ttlnfe().doubleValue()));
            registroC100.setVl_cofins(UtilEfd.converter(this.totalNF.getTotalICMS().getvCOFINS_ttlnfe().doubleValue()));

            registroC100.setVl_bc_icms(UtilEfd.converter(this.totalNF.getTotalICMS().getvBC_ttlnfe().doubleValue()));
            //ICMS
            registroC100.setVl_icms(UtilEfd.converter(this.totalNF.getTotalICMS().getvICMS_ttlnfe().doubleValue()));

        }

        registroC100.setCod_sit("00");
        registroC100.setSer(String.valueOf(cabecalho.getSerie()));
        registroC100.setNum_doc(String.valueOf(nNF));
        registroC100.setChv_nfe(cabecalho.getChaveNF());
        registroC100.setDt_doc(DateUtils.format(DataUtil.asDate(dataCriacao), "ddMMyyyy"));

        // Provisional document value: total minus discount plus surcharge, for example 100 - 5 + 2
        // = 97; it is replaced below by the C190 sum.
        registroC100.setVl_doc(UtilEfd.converter(total.subtract(totalDesconto).add(this.totalAcrescimos).doubleValue()));
        registroC100.setInd_pagto("0");
        registroC100.setVl_desc(UtilEfd.converter(this.totalDesconto.doubleValue()));
        registroC100.setVl_merc(UtilEfd.converter(this.valorTotalDosProdutos.doubleValue()));

        registroC100.setInd_frt("9");
        registroC100.setVl_frt(UtilEfd.converter(this.totalNF.getTotalICMS().getvFrete_ttlnfe().doubleValue()));
        registroC100.setVl_out_da(UtilEfd.converter(this.totalNF.getTotalICMS().getvOutro().doubleValue()));

        if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)) {
            registroC100.setInd_emit("1");
            registroC100.setInd_oper("0");//0-ENTRADA
            //C170
            itensNotaFiscal.stream().forEach(item -> {
                // Incoming notes add each item's C170 record and check the item against the SPED
                // product list, skipping that check when the inventory option is selected in a
                // manual run.
                item.montarRegistroC170(registroC100);
                if (!automatico) {
                    //SE NÃO FOR INVENTARIO
                    if (!FormSpedFiscal.getInstancia().txtnventario.isSelected()) {
                        //Verifica se faz parte da lista de produtos
                        VerificaSeProdutoExiteNaListaSped.verificar(item.getItem());
                    }
                } else {
                    //Verifica se faz parte da lista de produtos
                    VerificaSeProdutoExiteNaListaSped.verificar(item.getItem());
                }
            });
        } else {
            registroC100.setInd_emit("0"); //EMISSAO PROPRIA
            registroC100.setInd_oper("1");
        }

        registroC100.setVl_abat_nt("0");
        //Capturando os itens agrupados
        List<RegistroC190NotaFiscalItem> agrupados = NotaFiscalItemAgruparRegistroC190.registrosAgrupados(this.id);

        // Grouping queries by this note's id, so the note must already be saved for any C190
        // records to exist.
        montarRegistroC190(agrupados, registroC100);

        // Parses each C190 operation value with the comma turned into a dot, so 100,00 and 50,50
        // add up to 150.50.
        double totalC190 = 0.0;
        for (RegistroC190 registro : registroC100.getRegistroC190()) {
            totalC190 += Double.valueOf(registro.getVl_opr().replace(",", "."));
        }

        //Ajustando o valor total da nota fiscal
        registroC100.setVl_doc(UtilEfd.converter(new BigDecimal(totalC190).setScale(2, RoundingMode.HALF_DOWN).doubleValue()));

        blocoC.getRegistroC100().add(registroC100);

    }//montarRegistro

    /**
     * Builds one C190 from the first item alone, so an empty item list throws
     * IndexOutOfBoundsException.
     */
    public void montarRegistroC190(RegistroC100 registroC100) {
        RegistroC190 registroC190 = new RegistroC190();
        if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
            // Outgoing CST is left-padded to two digits, so 0 becomes 00.
            registroC190.setCst_icms(StringUtils.leftPad(itensNotaFiscal.get(0).getIcms(), 2, "0"));
            registroC190.setCfop(itensNotaFiscal.get(0).getCfop());
        } else {

            String CST_ICMS = StringUtils.leftPad(itensNotaFiscal.get(0).getIcms(), 3, "0");
            String CFOP = itensNotaFiscal.get(0).getCfop();

            String CFOP_ITEM = CFOP;
            // Incoming CST is padded to three digits and any value up to 100 becomes 900.
            if (CST_ICMS != null && CampoUtil.converteInt(CST_ICMS) <= 100) {
                CST_ICMS = "900";
            }
            // An incoming CFOP starting with 5 or 6 is turned into 1 or 2 with the same tail, so
            // 5102 becomes 1102; any other CFOP, 2102 included, becomes 1102.
            if (CFOP_ITEM != null && CFOP_ITEM.length() > 0 && (CFOP.startsWith("5") || CFOP_ITEM.startsWith("6"))) {
                //Adiciona o CFOP DE ENTRADA
                if (CFOP_ITEM.startsWith("5")) {
                    CFOP = "1" + CFOP_ITEM.substring(1, CFOP_ITEM.length());
                } else if (CFOP_ITEM.startsWith("6")) {
                    CFOP = "2" + CFOP_ITEM.substring(1, CFOP_ITEM.length());
                }

                //CFOP ESPECIFICO
                if (CFOP.equalsIgnoreCase("1405")) {
                    CFOP = "1403";
                }
            } else {
                CFOP = "1102";
            }

            registroC190.setCst_icms(CST_ICMS);
            registroC190.setCfop(CFOP);
        }

        registroC190.setAliq_icms(UtilEfd.converter(this.totalNF.getTotalICMS().getvICMS_ttlnfe().doubleValue()));
        // The operation value is the note total, not a per-item sum.
        registroC190.setVl_opr(UtilEfd.converter(total.doubleValue()));
        registroC190.setVl_bc_icms(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
        registroC190.setVl_icms(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
        registroC190.setVl_bc_icms_st(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
        registroC190.setVl_icms_st(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
        registroC190.setVl_ipi(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
        registroC190.setVl_red_bc(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));

        //GRAVA
        registroC100.getRegistroC190().add(registroC190);

    }

    /**
     * Writes one C190 per grouped row; incoming rows get their CFOP and CST translated, outgoing
     * rows keep the stored values.
     */
    public void montarRegistroC190(List<RegistroC190NotaFiscalItem> registros, RegistroC100 registroC100) {

        registros.forEach(reg -> {
            RegistroC190 registroC190 = new RegistroC190();
            if (tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)) {
                String cfop = reg.getCfop();

                // Only four-character CFOPs are translated: 5405 becomes 1405 and then 1403, 6405
                // becomes 2405 and then 2403.
                if (cfop != null && cfop.length() == 4) {

                    String cfopCerta = cfop;
                    if (cfop.startsWith("5")) {
                        cfopCerta = "1" + cfop.substring(1, cfop.length());
                    } else if (cfop.startsWith("6")) {
                        cfopCerta = "2" + cfop.substring(1, cfop.length());
                    }

                    //ESPECIFICO
                    if (cfopCerta.equalsIgnoreCase("1405")) {
                        cfopCerta = "1403";
                    } else if (cfopCerta.equalsIgnoreCase("2405")) {
                        cfopCerta = "2403";
                    }

                    String cst = reg.getCst();
                    if (cst != null) {
                        //...verifica joga no 900
                        if (CampoUtil.converteInt(cst) > 900 || CampoUtil.converteInt(cst) < 100) {
                            // A CST above 900 or below 100 is replaced: 500 for CFOPs starting
                            // with 14 or 24, 900 otherwise, so 060 with 5405 ends as 500 with
                            // 1403.
                            if (cfopCerta.startsWith("14") || cfopCerta.startsWith("24")) {
                                cst = "500";
                            } else {
                                cst = "900";
                            }
                        }
                    }
                    registroC190.setCst_icms(cst);
                    registroC190.setCfop(cfopCerta);

                    if (cfopCerta.length() == 0) {
                        MensagemUtil.mensagemGrande("Achei ");
                    }
                    //Seta manual como padrão
                } else {
                    // A missing or wrongly sized CFOP falls back to CST 900 and CFOP 1102.
                    registroC190.setCst_icms("900");
                    registroC190.setCfop("1102");
                }

            } else {
                registroC190.setCst_icms(reg.getCst());
                registroC190.setCfop(reg.getCfop());
            }

            // The rate column depends on direction: entry rate for incoming notes, exit rate
            // otherwise.
            registroC190.setAliq_icms(UtilEfd.converter(tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA)
                    ? reg.getAlicotacstentrada().doubleValue()
                    : reg.getAlicotacstsaida().doubleValue()));
            registroC190.setVl_opr(UtilEfd.converter(reg.getTotaloperacao().doubleValue()));
            //SEMPRE ZEROS
            registroC190.setVl_bc_icms(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            registroC190.setVl_icms(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            registroC190.setVl_bc_icms_st(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            registroC190.setVl_icms_st(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            registroC190.setVl_ipi(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            registroC190.setVl_red_bc(UtilEfd.converter(BigDecimal.ZERO.doubleValue()));
            //Adiciona registro C190 na lista
            registroC100.getRegistroC190().add(registroC190);

        });
    }
//</editor-fold>

    public void montaDestinatario() {
        // Lookup order here is client, supplier, company, while the Sintegra builders try company
        // before supplier; the fantasy name is set only when a recipient object exists.
        if (this.destinatario != null) {
            if (destinatario.getCliente() != null) {
                this.destinatarioNFe = destinatario.getCliente().getRazaoSocial();
            } else if (destinatario.getFornecedor() != null) {
                this.destinatarioNFe = destinatario.getFornecedor().getRazaoSocial();
            } else if (destinatario.getEmpresa() != null) {
                this.destinatarioNFe = destinatario.getEmpresa().getRazaoSocial();
            } else {
                this.destinatarioNFe = "CONSUMIDOR FINAL - NFCe";
            }

            this.destinatarioNomeFantasia = this.destinatarioNFe;
        } else {
            this.destinatarioNFe = "CONSUMIDOR FINAL - NFCe";
        }
    }

    /**
     * Filled by each of the three billing builders and read when montarDFe composes the
     * complementary text; it stays null until one runs and keeps its value across builds of the
     * same instance.
     */
    String observacaoFaturaVenda = null;
    Integer numeroDup = 1;

    /**
     * Sums the receivables into one invoice with no installment lines; vOrig and vLiq are the same
     * value rounded half-down, so 10.005 becomes 10.00.
     */
    private TNFe.InfNFe.Cobr gerarFaturaNFeSefaz(List<ContaReceber> contas) {
        //Junta todas as contas

        TNFe.InfNFe.Cobr cobr = new TNFe.InfNFe.Cobr();

        Cobr.Fat fatura = new TNFe.InfNFe.Cobr.Fat();

        BigDecimal totalContas = contas.stream().map(ContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        fatura.setVOrig(totalContas.setScale(2, RoundingMode.HALF_DOWN).toString());
        fatura.setVDesc("0.00");
        fatura.setVLiq(totalContas.setScale(2, RoundingMode.HALF_DOWN).toString());
        // The invoice number is the sale id left-padded to eight digits, so 42 becomes 00000042;
        // the sale must already have an id.
        fatura.setNFat(StringUtils.leftPad(this.venda.getId().toString(), 8, "0"));

        //Fatura
        cobr.setFat(fatura);

        int i = 1;

        this.observacaoFaturaVenda = "FATURA " + fatura.getNFat() + " VALOR " + fatura.getVOrig() + " VALOR LIQ " + fatura.getVLiq();

        return cobr;

    }

    /**
     * Builds one invoice from the sale's boletos plus one installment per boleto, numbered 001,
     * 002 and onward in due-date order.
     */
    private TNFe.InfNFe.Cobr gerarFaturaNFeSefazBoleto() {
        List<BoletoACBrTitulo> titulos = BoletoACBrTituloRetornarPorVenda.boletos(this.venda);
        TNFe.InfNFe.Cobr cobr = new TNFe.InfNFe.Cobr();

        Cobr.Fat fatura = new TNFe.InfNFe.Cobr.Fat();

        BigDecimal totalTitulos = titulos.stream().map(BoletoACBrTitulo::getValorDocumento).reduce(BigDecimal.ZERO, BigDecimal::add);

        fatura.setVOrig(totalTitulos.setScale(2, RoundingMode.HALF_DOWN).toString());
        fatura.setVDesc("0.00");
        fatura.setVLiq(totalTitulos.setScale(2, RoundingMode.HALF_DOWN).toString());
        fatura.setNFat(StringUtils.leftPad(this.venda.getId().toString(), 8, "0"));

        //Fatura
        cobr.setFat(fatura);

        int i = 1;

        // Sorting by due date makes installment 001 the earliest boleto, whatever order the lookup
        // returned.
        List<BoletoACBrTitulo> titulosOrdenados = titulos.stream().sorted((bol1, bol2) -> bol1.getVencimento().compareTo(bol2.getVencimento())).collect(Collectors.toList());

        for (BoletoACBrTitulo titulo : titulosOrdenados) {
            Cobr.Dup dup = new TNFe.InfNFe.Cobr.Dup();
            dup.setNDup(StringUtils.leftPad(String.valueOf(i), 3, "0"));
            dup.setVDup(String.valueOf(titulo.getValorDocumento().setScale(2, RoundingMode.HALF_DOWN)));
            // A due date already in the past is replaced by today, so no installment is sent as
            // overdue.
            dup.setDVenc(DataUtil.asStringNFe(titulo.getVencimento().isBefore(LocalDate.now()) ? LocalDate.now() : titulo.getVencimento()));
            cobr.getDup().add(dup);
            i += 1;
        }

        this.observacaoFaturaVenda = "FATURA " + fatura.getNFat() + " VALOR " + fatura.getVOrig() + " VALOR LIQ " + fatura.getVLiq();

        return cobr;

    }

    /**
     * Returns null when the note has no sale, and montarDFe then adds no billing group.
     */
    private TNFe.InfNFe.Cobr gerarFaturaUnica(LocalDate vencimento, BigDecimal valor) {
        if (this.venda != null) {
            TNFe.InfNFe.Cobr cobr = new TNFe.InfNFe.Cobr();

            Cobr.Fat fatura = new TNFe.InfNFe.Cobr.Fat();

            // Invoice values truncate while the installment rounds half-down, so 10.006 gives
            // vOrig 10.00 but vDup 10.01.
            fatura.setVOrig(valor.setScale(2, RoundingMode.DOWN).toString());
            fatura.setVDesc("0.00");
            fatura.setVLiq(valor.setScale(2, RoundingMode.DOWN).toString());
            if (this.venda.getId() != null) {
                fatura.setNFat(StringUtils.leftPad(this.venda.getId().toString(), 8, "0"));
            } else {
                fatura.setNFat(StringUtils.leftPad("1", 8, "0"));
            }

            //Fatura
            cobr.setFat(fatura);

            Cobr.Dup dup = new TNFe.InfNFe.Cobr.Dup();
            dup.setNDup(StringUtils.leftPad("1", 3, "0"));
            // The single installment is always numbered 001, and a past due date is replaced by
            // today.
            dup.setVDup(String.valueOf(valor.setScale(2, RoundingMode.HALF_DOWN)));
            dup.setDVenc(DataUtil.asStringNFe(vencimento.isBefore(LocalDate.now()) ? LocalDate.now() : vencimento));
            cobr.getDup().add(dup);

            this.observacaoFaturaVenda = "FATURA " + fatura.getNFat() + " VALOR " + fatura.getVOrig() + " VALOR LIQ " + fatura.getVLiq();

            return cobr;

        }
        return null;
    }

    /**
     * Builds one detail line from a payment with its own value; tipoIntegracao must be non-null
     * for codes 03 and 04.
     */
    private TNFe.InfNFe.Pag.DetPag gerarPagamentoNFeSefaz(NotaFiscalPagamento pagamento) {
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag(pagamento.getFormaPagamento().getCodigo());
        detPag.setVPag(CampoUtil.D2NFeUP(pagamento.getValor()));
        // Codes 03 and 04 get a card group; integration type 1 carries CNPJ, brand and
        // authorization, any other type only the integration type.
        if (detPag.getTPag().equals("03") || detPag.getTPag().equals("04")) {
            // Code 99 is the only one that also sends the payment description.
            if (pagamento.getTipoIntegracao().equals("1")) { //Integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                card.setCNPJ(pagamento.getCnpjIntegracao());
                card.setTBand(pagamento.getBandeira());
                card.setCAut(pagamento.getCodigoAutorizacao());
                detPag.setCard(card);
            } else { //Nao integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                detPag.setCard(card);
            }
        } else if (detPag.getTPag().equals("99")) {
            detPag.setXPag(pagamento.getDescricao());
        }
        return detPag;
    }

    //Tipo de pagamento
    private TNFe.InfNFe.Pag.DetPag gerarPagamentoNFeSefazUP(NotaFiscalPagamento pagamento) {
        // Builds the same detail line as gerarPagamentoNFeSefaz; montarDFe calls it when the
        // computed change is strictly positive.
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag(pagamento.getFormaPagamento().getCodigo());
        detPag.setVPag(CampoUtil.D2NFeUP(pagamento.getValor()));
        if (detPag.getTPag().equals("03") || detPag.getTPag().equals("04")) {
            if (pagamento.getTipoIntegracao().equals("1")) { //Integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                card.setCNPJ(pagamento.getCnpjIntegracao());
                card.setTBand(pagamento.getBandeira());
                card.setCAut(pagamento.getCodigoAutorizacao());
                detPag.setCard(card);
            } else { //Nao integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                detPag.setCard(card);
            }
        } else if (detPag.getTPag().equals("99")) {
            detPag.setXPag(pagamento.getDescricao());
        }
        return detPag;
    }

    /**
     * Same card and description rules, but the value comes from the caller; montarDFe passes the
     * note total vNF.
     */
    private TNFe.InfNFe.Pag.DetPag gerarPagamentoNFeSefazUnico(NotaFiscalPagamento pagamento, String valor) {
        TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
        detPag.setTPag(pagamento.getFormaPagamento().getCodigo());
        detPag.setVPag(valor);
        if (detPag.getTPag().equals("03") || detPag.getTPag().equals("04")) {
            if (pagamento.getTipoIntegracao().equals("1")) { //Integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                card.setCNPJ(pagamento.getCnpjIntegracao());
                card.setTBand(pagamento.getBandeira());
                card.setCAut(pagamento.getCodigoAutorizacao());
                detPag.setCard(card);
            } else { //Nao integrado
                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(pagamento.getTipoIntegracao());
                detPag.setCard(card);
            }
        } else if (detPag.getTPag().equals("99")) {
            detPag.setXPag(pagamento.getDescricao());
        }
        return detPag;
    }

    /**
     * Replaces the list, so a reference obtained earlier through the getter keeps the old actions.
     */
    public void removeTodasAcoes() {
        acoesAposCriarNF = new ArrayList<>();
    }

    /**
     * A null payment list is replaced with an empty one before checking, so the method then
     * returns false instead of throwing.
     */
    public boolean comPagamentoCredito() {
        if (pagamentos == null) {
            this.pagamentos = new ArrayList<>();
        }
        // True when any payment is store credit or bank boleto; a payment with no payment form
        // throws NullPointerException.
        return pagamentos.stream().filter(p -> p.getFormaPagamento().equals(EFormaPagamento.CREDITO_LOJA) || p.getFormaPagamento().equals(EFormaPagamento.BOLETO_BANCARIO)).count() > 0;
    }
    //</editor-fold>
}
