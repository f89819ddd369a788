/*
 * Stores one goods receipt: its header data, supplier, user, state, money totals and tax values,
 * plus cascaded lists of receipt items, payables, notas fiscais and entry notes.
 * criarNovoRecebimento stamps a new receipt as PENDENTE. Items are then added or removed,
 * calcularValorTotal rebuilds the total, and criarFaturaNFe turns each duplicate of an NF-e into a
 * pending ContaPagar. finalizar or cancelar then move stock and log the movement. For a fiscal
 * receipt, finalizar also parses the stored NF-e XML and saves a NotaFiscalEntrada and a
 * NotaFiscal built from it, reading the totals and XML fields held in this object.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.builder.nfe.NotaFiscalEntradaBuilder;
import com.galrinia.controller.NotaFiscalController;
import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.ETipoEmissaoNFe;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoNotaFiscal;
import com.galrinia.enumerador.TipoNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.ReceberProdutoEstoque;
import com.galrinia.helpers.estoque.RecebimentoProdutoEstornaRegistroMovimentacao;
import com.galrinia.helpers.estoque.RecebimentoProdutoRegistraMovimentacao;
import com.galrinia.helpers.nfe.ArmazenarXMLNotaFiscalAutorizadaDB;
import com.galrinia.helpers.nfe.ConversorRececbimentoNotaFiscalItem;
import com.galrinia.helpers.nfe.EnviarXMLNotaFiscalEntrada;
import com.galrinia.helpers.nfe.NotaFiscalEntradaGerarXML;
import com.galrinia.repositorio.NotaFiscalEntradaRepository;
import com.galrinia.repositorio.RecebimentoProdutoItemRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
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
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

/**
 * JPA annotations sit on the getters, so the entity uses property access and only getter-backed
 * properties are mapped. The Hibernate second-level cache uses NONSTRICT_READ_WRITE, which takes
 * no locks, so a cached copy can briefly lag a concurrent update.
 */
@Entity
@Table(name = "recebimento_produto")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RecebimentoProduto implements Serializable {

    private Long id;
    private String descricao;
    /**
     * Holds the full processed NF-e XML text (root nfeProc), which getNFe unmarshals into
     * TNfeProc; a fiscal receipt needs it filled before finalizar.
     */
    private String xmlNFeRecebimento;
    /**
     * Picks the fiscal path in finalizar and cancelar, where it is unboxed, so it must not be set
     * to null.
     */
    private Boolean recebimentoFiscal = Boolean.FALSE;
    private String numeroNotaFiscal;
    private String chaveNotaFiscal;
    private String cfop;
    /**
     * Starts empty rather than null because gerarNFeEntrada joins it after the CFOP, e.g. cfop
     * 1102 and natureza COMPRA give 1102-COMPRA.
     */
    private String naturezaOperacao=new String("");
    private Fornecedor fornecedor;
    private LocalDateTime dataRecebimento;
    private Usuario usuario;
    private Boolean precificado = Boolean.FALSE;
    /**
     * Stays null until criarNovoRecebimento sets PENDENTE; isPendente calls equals on it, so it
     * throws while this is null.
     */
    private EEstadoRecebimentoProduto estadoRecebimento;
    /**
     * Rebuilt by calcularValorTotal and copied as is into both generated notes.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    /**
     * Cache for report output, overwritten from dataRecebimento on every read of its getter.
     */
    private Date dataRecebimentoIreport;
    private List<RecebimentoProdutoItem> itens = new ArrayList<>();
    private List<ContaPagar> contasPagar = new ArrayList<>();
    private List<NotaFiscal> notasFiscais = new ArrayList<>();
    private List<NotaFiscalEntrada> notasFiscaisEntrada = new ArrayList<>();
    //impostos
    private BigDecimal valorIcms = BigDecimal.ZERO;
    private BigDecimal valorCofins = BigDecimal.ZERO;
    /**
     * calcularValorTotal adds valorSt, valorFrete, valorSeguro, valorIpi and valorOutro into
     * valorTotal; valorIcms, valorPis and valorCofins are only reset to zero there.
     */
    private BigDecimal valorSt = BigDecimal.ZERO;
    private BigDecimal valorFrete = BigDecimal.ZERO;
    private BigDecimal valorSeguro = BigDecimal.ZERO;
    private BigDecimal valorIpi = BigDecimal.ZERO;
    private BigDecimal valorPis = BigDecimal.ZERO;
    private BigDecimal valorOutro = BigDecimal.ZERO;
    /**
     * Kept apart from valorDesconto; only valorDesconto is subtracted in calcularValorTotal.
     */
    private BigDecimal valorDesc = BigDecimal.ZERO;
    private String enderecoXmlEntrada;
    private String nomeXmlEntrada;
    private String botaoPrecificar;

    /**
     * Ids come from seq_recebimento_produto with allocationSize 1, so every insert draws exactly
     * one sequence value.
     */
    @Id
    @SequenceGenerator(name = "seq_recebimento_produto", sequenceName = "seq_recebimento_produto", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_recebimento_produto")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Transient, so this value lives only in memory and has no column.
     */
    @Transient
    public String getBotaoPrecificar() {
        return botaoPrecificar;
    }

    public void setBotaoPrecificar(String botaoPrecificar) {
        this.botaoPrecificar = botaoPrecificar;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "precificado")
    public Boolean getPrecificado() {
        return precificado;
    }

    public void setPrecificado(Boolean precificado) {
        this.precificado = precificado;
    }

    @Column(name = "data_recebimento")
    public LocalDateTime getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(LocalDateTime dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    @Transient
    public Date getDataRecebimentoIreport() {
        // Converted on each call, so the returned Date tracks the current dataRecebimento.
        dataRecebimentoIreport = DataUtil.asDate(dataRecebimento);
        return dataRecebimentoIreport;
    }

    public void setDataRecebimentoIreport(Date dataRecebimentoIreport) {
    }

    @OneToOne
    @JoinColumn(name = "idfornecedor")
    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    @OneToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "estado_recebimento")
    public EEstadoRecebimentoProduto getEstadoRecebimento() {
        return estadoRecebimento;
    }

    public void setEstadoRecebimento(EEstadoRecebimentoProduto estadoRecebimento) {
        this.estadoRecebimento = estadoRecebimento;
    }

    /**
     * Stored with precision 20 and scale 5, while the tax columns below allow precision 10 and
     * scale 5, that is at most 99999.99999.
     */
    @Column(name = "valor_total", precision = 20, scale = 5)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Column(name = "valor_desconto", precision = 20, scale = 5)
    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    @Column(name = "valor_acrescimos", precision = 20, scale = 5)
    public BigDecimal getValorAcrescimos() {
        return valorAcrescimos;
    }

    public void setValorAcrescimos(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
    }


    public void setTotalQuantidadePersonalizada(BigDecimal totalQuantidadePersonalizada) {
    }

    @Column(name = "cfop")
    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    @Column(name = "natureza_operacao")
    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    @Column(name = "xml_recebimento_fiscal")
    public String getXmlNFeRecebimento() {
        return xmlNFeRecebimento;
    }

    public void setXmlNFeRecebimento(String xmlNFeRecebimento) {
        this.xmlNFeRecebimento = xmlNFeRecebimento;
    }

    @Column(name = "recebimento_fiscal")
    public Boolean getRecebimentoFiscal() {
        return recebimentoFiscal;
    }

    public void setRecebimentoFiscal(Boolean recebimentoFiscal) {
        this.recebimentoFiscal = recebimentoFiscal;
    }

    @Column(name = "numero_nota_fiscal")
    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    @Column(name = "chave_nota_fiscal")
    public String getChaveNotaFiscal() {
        return chaveNotaFiscal;
    }

    public void setChaveNotaFiscal(String chaveNotaFiscal) {
        this.chaveNotaFiscal = chaveNotaFiscal;
    }

    /**
     * Inverse side of the relation: the item's recebimentoProduto field owns the foreign key, so
     * an item must point back to this receipt for the link to be stored. Merge, persist and remove
     * cascade, and loading is lazy.
     */
    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<RecebimentoProdutoItem> getItens() {
        return itens;
    }

    public void setItens(List<RecebimentoProdutoItem> itens) {
        this.itens = itens;
    }

    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<NotaFiscal> getNotasFiscais() {
        return notasFiscais;
    }

    public void setNotasFiscais(List<NotaFiscal> notasFiscais) {
        this.notasFiscais = notasFiscais;
    }

    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<NotaFiscalEntrada> getNotasFiscaisEntrada() {
        return notasFiscaisEntrada;
    }

    public void setNotasFiscaisEntrada(List<NotaFiscalEntrada> notasFiscaisEntrada) {
        this.notasFiscaisEntrada = notasFiscaisEntrada;
    }

    /**
     * No fetch type is given, so the JPA default for OneToMany (lazy) applies. criarFaturaNFe sets
     * the back-reference on each new payable so the link is stored on save.
     */
    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE})
    public List<ContaPagar> getContasPagar() {
        return contasPagar;
    }

    public void setContasPagar(List<ContaPagar> contasPagar) {
        this.contasPagar = contasPagar;
    }

    @Column(name = "valor_icms", precision = 10, scale = 5)
    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    @Column(name = "valor_st", precision = 10, scale = 5)
    public BigDecimal getValorSt() {
        return valorSt;
    }

    public void setValorSt(BigDecimal valorSt) {
        this.valorSt = valorSt;
    }

    @Column(name = "valor_frete", precision = 10, scale = 5)
    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    @Column(name = "valor_seguro", precision = 10, scale = 5)
    public BigDecimal getValorSeguro() {
        return valorSeguro;
    }

    public void setValorSeguro(BigDecimal valorSeguro) {
        this.valorSeguro = valorSeguro;
    }

    @Column(name = "valor_ipi", precision = 10, scale = 5)
    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(BigDecimal valorIpi) {
        this.valorIpi = valorIpi;
    }

    @Column(name = "valor_pis", precision = 10, scale = 5)
    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    @Column(name = "valor_outro", precision = 10, scale = 5)
    public BigDecimal getValorOutro() {
        return valorOutro;
    }

    public void setValorOutro(BigDecimal valorOutro) {
        this.valorOutro = valorOutro;
    }

    @Column(name = "valor_desc", precision = 10, scale = 5)
    public BigDecimal getValorDesc() {
        return valorDesc;
    }

    public void setValorDesc(BigDecimal valorDesc) {
        this.valorDesc = valorDesc;
    }

    @Column(name = "valor_cofins", precision = 10, scale = 5)
    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }


    @Column(name = "endereco_xml_entrada")
    public String getEnderecoXmlEntrada() {
        return enderecoXmlEntrada;
    }

    public void setEnderecoXmlEntrada(String enderecoXmlEntrada) {
        this.enderecoXmlEntrada = enderecoXmlEntrada;
    }

    @Column(name = "nome_xml_entrada")
    public String getNomeXmlEntrada() {
        return nomeXmlEntrada;
    }

    public void setNomeXmlEntrada(String nomeXmlEntrada) {
        this.nomeXmlEntrada = nomeXmlEntrada;
    }


    /**
     * Sets FINALIZADO first, then logs the movement before changing stock in both branches. The
     * fiscal branch adds stock through receberFiscal and then builds the entry notes with the
     * given empresa. Failures inside gerarNFeEntrada are caught there, so the new state and the
     * stock change remain in effect even when no note is produced.
     */
    public void finalizar(Empresa empresa) {
        this.estadoRecebimento = EEstadoRecebimentoProduto.FINALIZADO;
        if (this.recebimentoFiscal) {
            RecebimentoProdutoRegistraMovimentacao.registrarMovimentoRecebimento(this);
            ReceberProdutoEstoque.receberFiscal(itens);
            //gerar nota fiscal de entrada
            gerarNFeEntrada(empresa);
        } else {
            RecebimentoProdutoRegistraMovimentacao.registrarMovimentoRecebimento(this);
            ReceberProdutoEstoque.receber(itens);
        }
    }

    /**
     * Appends without any duplicate check and without setting the item's back-reference.
     */
    public void adicionarItem(RecebimentoProdutoItem item) {
        this.itens.add(item);
    }

    /**
     * Matches by product code, not identity, so every line with that code goes: two lines of
     * product code 10 are both removed. Removal goes through the iterator so the loop does not hit
     * ConcurrentModificationException. Each listed item and the argument need a product with a
     * non-null code.
     */
    public void removerItem(RecebimentoProdutoItem item) {

       Iterator<RecebimentoProdutoItem> i = itens.iterator();

        while (i.hasNext()) {
            RecebimentoProdutoItem itemSelecionado = i.next();
            if (itemSelecionado.getProduto().getCodigo().equals(item.getProduto().getCodigo())) {
                i.remove();
            }
        }

    }

    /**
     * Mirrors finalizar with CANCELADO. For a fiscal receipt, the reversal movement is logged only
     * when notasFiscais is not empty, but stock is reversed in every case. A non-fiscal receipt
     * always logs the reversal and then reverses stock.
     */
    public void cancelar() {
        this.estadoRecebimento = EEstadoRecebimentoProduto.CANCELADO;
        if (this.recebimentoFiscal) {
            if (!notasFiscais.isEmpty()) {
                RecebimentoProdutoEstornaRegistroMovimentacao.registrarMovimentoRecebimento(this);
            }
            ReceberProdutoEstoque.estornarFiscal(itens);
        } else {
            RecebimentoProdutoEstornaRegistroMovimentacao.registrarMovimentoRecebimento(this);
            ReceberProdutoEstoque.estornar(itens);
        }
    }

    /**
     * Rebuilds valorTotal from scratch and zeroes valorIcms, valorPis and valorCofins without
     * refilling them. Example: PRODUTO items of 100 and 50, desconto 10, frete 8 and IPI 5 give
     * 100 + 50 - 10 + 8 + 5 = 153.
     */
    public void calcularValorTotal() {
        valorTotal = BigDecimal.ZERO;
        valorIcms = BigDecimal.ZERO;

        valorPis = BigDecimal.ZERO;
        valorCofins = BigDecimal.ZERO;

        // Items with no product are skipped, and items whose product type is not PRODUTO add
        // nothing; the lambda may assign valorTotal because it is a field, not a local.
        itens.stream().filter(item -> {
            return item.getProduto()!=null;
        }).forEach(item -> {
            if (item.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                this.valorTotal = this.valorTotal.add(item.getValorTotal());
            }
        });

        // Every header value used here must be non-null, or this line throws NullPointerException.
        valorTotal = valorTotal.subtract(valorDesconto).add(valorAcrescimos).add(valorIpi).add(valorOutro).add(valorSeguro).add(valorFrete).add(valorSt);



    }

    /**
     * Takes the current time and the logged-in user from the static
     * FormPrincipal.USUARIO_AUTENTICADO, so it belongs after login; items and totals are left
     * untouched.
     */
    public void criarNovoRecebimento() {
        this.dataRecebimento = LocalDateTime.now();
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
        this.estadoRecebimento = EEstadoRecebimentoProduto.PENDENTE;
        this.descricao = "RECEBIMENTO PRODUTO";
    }

    @Transient
    public boolean isPendente() {
        if (this.estadoRecebimento.equals(EEstadoRecebimentoProduto.PENDENTE)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns false only when every item is faturado and a supplier is set; one unbilled item or a
     * missing supplier keeps it pending, and an empty item list with a supplier returns false.
     */
    public boolean pendente(){
        if (!produtosNaoVinculados() && fornecedor!=null) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * The negation unboxes getFaturado, so an item with a null flag throws; an empty list returns
     * false.
     */
    public boolean produtosNaoVinculados() {
        if (itens.stream().filter(item->!item.getFaturado()).count() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Reloads the items through the repository instead of using the in-memory list, so only saved
     * items count. compareTo == 1 keeps strictly positive quantities, so a line with quantity 0 or
     * -1 is skipped. Each kept line is converted and added to nf.
     */
    void gerarItensNotaFiscalSomenteFiscal(NotaFiscal nf) {


        RecebimentoProdutoItemRepository repository = new RecebimentoProdutoItemRepository();

        List<RecebimentoProdutoItem> produtos = repository.porRecebimento(this);
        ConversorRececbimentoNotaFiscalItem conversorItemNFe = new ConversorRececbimentoNotaFiscalItem();


        produtos.stream()
                .filter(recebimentoProduto -> {
                    return recebimentoProduto != null
                            && recebimentoProduto.getQuantidade().compareTo(BigDecimal.ZERO) == 1;
                })
                .forEach(recebimentoProduto -> {
                    nf.adicionarItemNFe(conversorItemNFe.converter(recebimentoProduto, nf));
                });

    }

    /**
     * Builds one pending ContaPagar per duplicate, with its number, a due date parsed as
     * yyyy-MM-dd and an amount from the vDup string. The list is recreated when setContasPagar
     * left it null. A null vDup makes the BigDecimal constructor throw NullPointerException,
     * caught to store zero; a non-numeric string raises NumberFormatException, which is not
     * caught. Duplicate 001 on a receipt described X gives "DUP. 001 NF. X".
     */
    public void criarFaturaNFe(TNFe.InfNFe.Cobr.Dup dup, ObjetoCusto objetoCusto, Fornecedor fornecedor) {
        if (contasPagar == null) {
            contasPagar = new ArrayList<>();
        }

        ContaPagar contaPagar = new ContaPagar();
        contaPagar.setFornecedor(fornecedor);
        contaPagar.setNumeroDocumento(dup.getNDup());
        contaPagar.setRecebimentoProduto(this);
        contaPagar.setObjetoCusto(objetoCusto);
        contaPagar.setDescricao("DUP. " + dup.getNDup() + " NF. " + this.getDescricao());
        contaPagar.setDataCriacao(new Date());
        contaPagar.setDataVencimento(DateUtils.parseDate(dup.getDVenc(), "yyyy-MM-dd"));
        contaPagar.setTaxaAtraso(BigDecimal.ZERO);
        try {
            contaPagar.setValor(new BigDecimal(dup.getVDup()));
        } catch (NullPointerException e) {

            contaPagar.setValor(BigDecimal.ZERO);
        }
        contaPagar.setEstadoConta(EEstadoConta.PENDENTE);
        contaPagar.calculaValorAtualizado();
        contasPagar.add(contaPagar);

    }

    /**
     * Works like the overload above but leaves the payable's supplier unset and writes the longer
     * text "DUPLICATA n - NOTA FISCAL" plus the description.
     */
    public void criarFaturaNFe(TNFe.InfNFe.Cobr.Dup dup, ObjetoCusto objetoCusto) {
        if (contasPagar == null) {
            contasPagar = new ArrayList<>();
        }

        ContaPagar contaPagar = new ContaPagar();
        contaPagar.setNumeroDocumento(dup.getNDup());
        contaPagar.setRecebimentoProduto(this);
        contaPagar.setObjetoCusto(objetoCusto);
        contaPagar.setDescricao("DUPLICATA " + dup.getNDup() + " - NOTA FISCAL " + this.getDescricao());
        contaPagar.setDataCriacao(new Date());
        contaPagar.setDataVencimento(DateUtils.parseDate(dup.getDVenc(), "yyyy-MM-dd"));
        contaPagar.setTaxaAtraso(BigDecimal.ZERO);
        try {
            contaPagar.setValor(new BigDecimal(dup.getVDup()));
        } catch (NullPointerException e) {

            contaPagar.setValor(BigDecimal.ZERO);
        }
        contaPagar.setEstadoConta(EEstadoConta.PENDENTE);
        contaPagar.calculaValorAtualizado();
        contasPagar.add(contaPagar);

    }

    /**
     * Creates a new JAXBContext on each call. It unmarshals with the declared-type overload, so
     * the root element's name is not checked against TNfeProc. A JAXBException is rethrown as a
     * plain Exception carrying only its toString text. A null xml fails in StringReader with
     * NullPointerException, which passes through unchanged.
     */
    private TNfeProc getNFe(String xml) throws Exception {
        try {
            JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // leitor sem DTD nem entidades externas
            XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader leitor = xmlInputFactory.createXMLStreamReader(new StringReader(xml));
            TNfeProc nfe = unmarshaller.unmarshal(leitor, TNfeProc.class).getValue();
            return nfe;
        } catch (JAXBException ex) {
            throw new Exception(ex.toString());
        }
    }

    /**
     * Produces the notes with the global FormPrincipal.EMPRESA and leaves stock and state
     * untouched, unlike finalizar.
     */
    public void processarNFeEntradaNaoGerada() {
        gerarNFeEntrada(FormPrincipal.EMPRESA);
    }

    /**
     * Parses xmlNFeRecebimento and builds a NotaFiscal through NotaFiscalEntradaBuilder with
     * empresa as recipient. It copies protocol data, dates and this receipt's totals onto that
     * note, then fills a NotaFiscalEntrada and converts each item. It then saves the entry note,
     * writes the XML, saves the NotaFiscal and stores its XML. Every exception is caught and only
     * its message printed, so steps already completed stay in effect after a later step fails.
     */
    private void gerarNFeEntrada(Empresa empresa) {
        try {
            NotaFiscalEntradaRepository notaFiscalEntradaRepository = new NotaFiscalEntradaRepository();
            NotaFiscalController nfeController = new NotaFiscalController();
            NotaFiscalEntrada notaFiscalEntrada = new NotaFiscalEntrada();
            TNfeProc nfeProc = this.getNFe(xmlNFeRecebimento);

            NotaFiscalEntradaBuilder notaEntrada = null;

            notaFiscalEntrada.setCfop(cfop);
            if (fornecedor.getCidade().getEstado().getCodigo() == usuario.getFuncionario().getEmpresa().getCidade().getEstado().getCodigo()) {
                notaFiscalEntrada.setNaturezaOperacao("Recebimento de produtos para comercializacao");
                notaEntrada = new NotaFiscalEntradaBuilder(notaFiscalEntrada, nfeProc.getNFe());
            } else {
                notaFiscalEntrada.setNaturezaOperacao("Recebimento de produtos para comercializacao");
                notaEntrada = new NotaFiscalEntradaBuilder(notaFiscalEntrada, nfeProc.getNFe());
            }
            notaEntrada.destinatarioEmpresa(empresa);
            NotaFiscal nfeEntrada = notaEntrada.montarNFe();
            nfeEntrada.setTipoNotaFiscal(TipoNotaFiscal.ENTRADA);

            // A non-empty receipt cfop wins and the nature becomes cfop-natureza. Otherwise 1102
            // is used when the supplier and the user's company share a state code, and 2102 when
            // they differ.
            if (cfop != null && cfop.length() > 0) {
                notaFiscalEntrada.setCfop(cfop);
                notaFiscalEntrada.setNaturezaOperacao(cfop + "-" + naturezaOperacao);
            } else {
                if (fornecedor.getCidade().getEstado().getCodigo() == usuario.getFuncionario().getEmpresa().getCidade().getEstado().getCodigo()) {
                    notaFiscalEntrada.setCfop("1102");
                    notaFiscalEntrada.setNaturezaOperacao("Recebimento de produtos para comercializacao");
                } else {
                    notaFiscalEntrada.setCfop("2102");
                    notaFiscalEntrada.setNaturezaOperacao("Recebimento de produtos para comercializacao");
                }
            }

            nfeEntrada.getEmitente().setFornecedor(fornecedor);
            // Authorization time, status code and reason all come from protNFe, so the XML must be
            // the processed form that includes the protocol.
            nfeEntrada.setDataHoraAutorizacao(nfeProc.getProtNFe().getInfProt().getDhRecbto());
            nfeEntrada.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            // The emission type follows the global FormPrincipal.EMPRESA flag, not the empresa
            // parameter.
            if (FormPrincipal.EMPRESA.isUninfe()) {

                nfeEntrada.setTipoEmissaoNFe(ETipoEmissaoNFe.UNINFE);
            } else {
                nfeEntrada.setTipoEmissaoNFe(ETipoEmissaoNFe.INVOICY);
            }
            nfeEntrada.setUltimoRetornoNotaFiscal(nfeProc.getProtNFe().getInfProt().getXMotivo());
            // infAdic is optional in the NF-e; when it is absent, both fields get the fixed text
            // ENTRADA DE NOTA FISCAL ELETRÔNICA.
            Optional<TNFe.InfNFe.InfAdic> obsNFe = Optional.ofNullable(nfeProc.getNFe().getInfNFe().getInfAdic());
            nfeEntrada.setInfAdFisco(obsNFe.isPresent()?obsNFe.get().getInfAdFisco():"ENTRADA DE NOTA FISCAL ELETRÔNICA");
            nfeEntrada.setInfCpl(obsNFe.isPresent()?nfeProc.getNFe().getInfNFe().getInfAdic().getInfCpl():"ENTRADA DE NOTA FISCAL ELETRÔNICA");
            nfeEntrada.setCodigoSituacao(nfeProc.getProtNFe().getInfProt().getCStat());
            nfeEntrada.setDataAlteracao(LocalDate.now());
            // dhEmi begins with the date in yyyy-MM-dd form, so its first 10 characters parse as
            // an ISO LocalDate.
            nfeEntrada.setDataCriacao(LocalDate.parse(nfeProc.getNFe().getInfNFe().getIde().getDhEmi().substring(0, 10)));
            nfeEntrada.setDescricaoSituacao(nfeProc.getProtNFe().getInfProt().getXMotivo());

            // Uses the receipt's own cfop, which can be null or empty even when the entry note
            // received a default code above.
            nfeEntrada.getCabecalho().setCfop(cfop);
            nfeEntrada.getCabecalho().setDhEmi(nfeProc.getNFe().getInfNFe().getIde().getDhEmi());

            nfeEntrada.getCabecalho().setDataCriacao(DataUtil.asDate(LocalDate.parse(nfeProc.getNFe().getInfNFe().getIde().getDhEmi().substring(0, 10))));
            nfeEntrada.setCfopNF(cfop);
            nfeEntrada.setTipoNotaFiscal(TipoNotaFiscal.ENTRADA);
            nfeEntrada.getCabecalho().setChaveNF(chaveNotaFiscal);
            // Total, acréscimos and desconto are read as stored on this receipt and are not
            // recomputed here.
            nfeEntrada.setTotal(this.getValorTotal());
            // Example: total 153, acréscimos 5, desconto 10 give a gross total of 158.
            nfeEntrada.setTotalBruto(this.getValorTotal().subtract(this.getValorAcrescimos()).add(this.getValorDesconto()));
            nfeEntrada.setTotalAcrescimos(this.getValorAcrescimos());
            nfeEntrada.setTotalDesconto(this.getValorDesconto());
            nfeEntrada.getTotalNF().setTotalNF(valorTotal);
            nfeEntrada.setValorDoICMS(valorIcms);
            // vProd arrives with a dot as decimal separator, and the dot becomes a comma before
            // CampoUtil parses it, e.g. 150.00 becomes 150,00.
            nfeEntrada.setValorTotalDosProdutos(CampoUtil.retornaBigDecimalFormatado(nfeProc.getNFe().getInfNFe().getTotal().getICMSTot().getVProd().replace(".", ",")));



            notaFiscalEntrada.setChaveNotaFiscal(chaveNotaFiscal);
            notaFiscalEntrada.setEstadoNotaFiscal(EstadoNotaFiscal.FINALIZADA);
            notaFiscalEntrada.setNumeroNotaFiscal(numeroNotaFiscal);
            notaFiscalEntrada.setValorAcrescimos(valorAcrescimos);
            notaFiscalEntrada.setValorDescontos(valorDesconto);
            notaFiscalEntrada.setValorTotal(valorTotal);
            notaFiscalEntrada.setXmlNFe(xmlNFeRecebimento);
            notaFiscalEntrada.setRecebimentoProduto(this);
            notaFiscalEntrada.setFornecedor(fornecedor);
            notaFiscalEntrada.setEmpresa(empresa);
            notaFiscalEntrada.criarNFe(nfeProc.getNFe());

            ConversorRececbimentoNotaFiscalItem conversorRececbimentoNotaFiscalItem = new ConversorRececbimentoNotaFiscalItem();
            // Converts the in-memory items, including any with zero quantity, unlike
            // gerarItensNotaFiscalSomenteFiscal, which reloads items and filters them.
            itens.stream().forEach(item -> {
                nfeEntrada.adicionarItemNFe(conversorRececbimentoNotaFiscalItem.converter(item,nfeEntrada));
            });
            notaFiscalEntradaRepository.salvar(notaFiscalEntrada);
            // tpNF 0 marks an entry in the NF-e layout; it is set after the items are converted
            // and before the controller saves the note.
            nfeEntrada.getCabecalho().setTpNf(0);
            NotaFiscalEntradaGerarXML.executa(chaveNotaFiscal, xmlNFeRecebimento, nfeEntrada.getDataCriacao());
            nfeController.salvar(nfeEntrada);
            ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
            armazenarXMLDB.executa(nfeEntrada, xmlNFeRecebimento);
            // getEnviarCopiaNFeEntrada is unboxed. The dialogs block until answered, and a return
            // of YES_OPTION counts as confirmation.
            if (fornecedor.getEnviarCopiaNFeEntrada()) {
                MensagemUtil.mensagemGrande("Fornecedor do recebimento está marcado para enviar cópia da nota fiscal<br/> para o e-mail " + fornecedor.getEmailEnviarCopiaNFeEntrada());
                if (MensagemUtil.mensagemConfirmacao("Confirma o envio da cópia do xml ?") == JOptionPane.YES_OPTION) {
                    EnviarXMLNotaFiscalEntrada correio = new EnviarXMLNotaFiscalEntrada();
                    correio.executa(nfeEntrada, fornecedor);
                }

            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Assigns new empty lists instead of clearing the existing ones, so any other reference to an
     * old list keeps its contents.
     */
    public void limparListas() {
        itens = new ArrayList<>();
        contasPagar = new ArrayList<>();
        notasFiscais = new ArrayList<>();
        notasFiscaisEntrada = new ArrayList<>();
    }

    /**
     * With property access and no getter, neither this field nor nfe below is mapped to a column;
     * the Resolvable annotation asks the towel library to show the value with MoedaFormatter.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorImposto = BigDecimal.ZERO;

    
    private NFe nfe;

    public void setNfe(NFe nfe) {
        this.nfe = nfe;
    }

    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
    }


}
