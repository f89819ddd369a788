/*
 * JPA entity for a product receipt. It holds header values, supplier, user, state, items and
 * payables, and can be linked to an NFe with its XML. criarNovoRecebimento opens the receipt as
 * PENDENTE, and items are then added or removed. calcularValorTotal rebuilds the total from
 * PRODUTO items plus header adjustments. finalizar marks it FINALIZADO and hands the items to
 * ReceberProdutoEstoque; cancelar marks it CANCELADO, records a reversal movement and reverses
 * stock. criarFaturaNFe turns invoice duplicates into ContaPagar entries that point back to this
 * receipt. Mapping annotations sit on the getters, so JPA uses property access and the field
 * annotations only choose display formatters.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import com.galrinia.enumerador.EEstadoConta;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.enumerador.ETipoItem;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.ReceberProdutoEstoque;
import com.galrinia.helpers.estoque.RecebimentoProdutoEstornaRegistroMovimentacao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * With the NONSTRICT_READ_WRITE second-level cache, a cached copy may be stale for a short time
 * after another session updates the row.
 */
@Entity
@Table(name = "recebimento_produto")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class RecebimentoProduto implements Serializable {

    /**
     * Null until the first persist. It is then filled from seq_recebimento_produto, and with
     * allocationSize 1 each insert takes exactly one sequence value.
     */
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private String descricao;
    private String xmlNFeRecebimento;
    /**
     * Defaults to FALSE because finalizar unboxes it to choose the stock path, so it must not be
     * set to null before finalizar runs.
     */
    private Boolean recebimentoFiscal = Boolean.FALSE;
    private String numeroNotaFiscal;
    private String chaveNotaFiscal;
    private String cfop;
    /**
     * Starts as an empty string, so readers see "" rather than null until a value is set.
     */
    private String naturezaOperacao = new String("");
    private Fornecedor fornecedor;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataRecebimento;
    private Usuario usuario;
    private Boolean precificado = Boolean.FALSE;
    /**
     * Null until criarNovoRecebimento or the setter runs; isPendente calls equals on it, so it
     * must be set first.
     */
    private EEstadoRecebimentoProduto estadoRecebimento;
    /**
     * Overwritten by calcularValorTotal; any value set directly is lost on the next recalculation.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    /**
     * Holds no state of its own: the getter refills it from dataRecebimento on each call and the
     * setter discards its argument.
     */
    private Date dataRecebimentoIreport;
    /**
     * Both lists start empty so adicionarItem and calcularValorTotal can run on a new receipt;
     * limparListas swaps in new empty lists.
     */
    private List<RecebimentoProdutoItem> itens = new ArrayList<>();
    private List<ContaPagar> contasPagar = new ArrayList<>();
    
    
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorIcms = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorCofins = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorSt = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorFrete = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorSeguro = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorIpi = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorPis = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorOutro = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorDesc = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorFreteAvulso = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorImposto = BigDecimal.ZERO;

    private String enderecoXmlEntrada;
    private String nomeXmlEntrada;

    private String botaoPrecificar;
    
    private NFe nfe;    
    
    
    
    /**
     * Sequence-generated key; annotating the getter rather than the field is what makes JPA read
     * and write every column through the getters.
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

    /**
     * Converts dataRecebimento to a legacy java.util.Date on each call for report use, so it
     * always follows the current LocalDateTime value.
     */
    @Transient
    public Date getDataRecebimentoIreport() {
        this.dataRecebimentoIreport = DataUtil.asDate(dataRecebimento);
        return dataRecebimentoIreport;
    }

    /**
     * Ignores its argument; only dataRecebimento decides what the getter returns.
     */
    public void setDataRecebimentoIreport(Date dataRecebimentoIreport) {
    }

    /**
     * Foreign key idfornecedor; pendente treats a null supplier as an incomplete receipt.
     */
    @OneToOne
    @JoinColumn(name = "idfornecedor")
    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }
    
    @OneToOne
    @JoinColumn(name = "idnfe")
    public NFe getNfe() {
        return nfe;
    }

    public void setNfe(NFe nfe) {
        this.nfe = nfe;
    }

    @OneToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Stored as the constant name, so renaming an EEstadoRecebimentoProduto constant leaves
     * existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado_recebimento")
    public EEstadoRecebimentoProduto getEstadoRecebimento() {
        return estadoRecebimento;
    }

    public void setEstadoRecebimento(EEstadoRecebimentoProduto estadoRecebimento) {
        this.estadoRecebimento = estadoRecebimento;
    }

    /**
     * Twenty digits with five decimals, allowing up to fifteen integer digits in the header total.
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
    
    /**
     * Raw NFe XML text kept with the receipt when it comes from an invoice.
     */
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
     * The item side owns the foreign key through recebimentoProduto, so adding to this list alone
     * does not store the link; each item needs its back-reference set. Persist, merge and remove
     * cascade from the receipt to its items.
     */
    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REMOVE}, fetch = FetchType.LAZY)
    public List<RecebimentoProdutoItem> getItens() {
        return itens;
    }

    public void setItens(List<RecebimentoProdutoItem> itens) {
        this.itens = itens;
    }

    
    /**
     * Also the inverse side; criarFaturaNFe sets the back-reference on each ContaPagar it builds,
     * so cascading persist stores the link.
     */
    @OneToMany(mappedBy = "recebimentoProduto", cascade = {CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REMOVE})
    public List<ContaPagar> getContasPagar() {
        return contasPagar;
    }

    public void setContasPagar(List<ContaPagar> contasPagar) {
        this.contasPagar = contasPagar;
    }

    
    
    
    // CAMPOS EXTRAS IMPORTAÇÃO XML
    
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

    @Column(name = "valor_frete_avulso", precision = 10, scale = 5)
    public BigDecimal getValorFreteAvulso() {
        return valorFreteAvulso;
    }

    public void setValorFreteAvulso(BigDecimal valorFreteAvulso) {
        this.valorFreteAvulso = valorFreteAvulso;
    }

    @Column(name = "valor_imposto", precision = 10, scale = 5)
    public BigDecimal getValorImposto() {
        return valorImposto;
    }

    public void setValorImposto(BigDecimal valorImposto) {
        this.valorImposto = valorImposto;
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
    
    // FIM CAMPOS EXTRAS
    
    public void finalizar(Empresa empresa) {
        this.estadoRecebimento = EEstadoRecebimentoProduto.FINALIZADO;

        if (recebimentoFiscal) {
            ReceberProdutoEstoque.receberFiscal(itens);
        } else {
            ReceberProdutoEstoque.receber(itens);
        }
    }
    
    /**
     * Appends without checking for duplicates and without setting the item's back-reference to
     * this receipt.
     */
    public void adicionarItem(RecebimentoProdutoItem item){
        this.itens.add(item);
    }
    
    /**
     * Removes every item whose produto codigo equals the given item's codigo, not just the first.
     * With codigos 7, 9 and 7, removing a 7 leaves only 9. Each listed item needs a produto with a
     * non-null codigo.
     */
    public void removerItem(RecebimentoProdutoItem item){
        
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<RecebimentoProdutoItem> i = this.itens.iterator();
        while(i.hasNext()) {
            RecebimentoProdutoItem itemSelecionado = i.next();

            if (itemSelecionado.getProduto().getCodigo().equals(item.getProduto().getCodigo())){
                i.remove();
            }
        }
    }
    
    /**
     * The state is set first, so registrarMovimentoRecebimento receives the receipt already marked
     * CANCELADO. estornarFiscal is then called with the items regardless of recebimentoFiscal.
     */
    public void cancelar() {
        this.estadoRecebimento = EEstadoRecebimentoProduto.CANCELADO;
        RecebimentoProdutoEstornaRegistroMovimentacao.registrarMovimentoRecebimento(this);
        ReceberProdutoEstoque.estornarFiscal(this.itens);
    }

    /**
     * Recomputes valorTotal from scratch and first zeroes the ICMS, PIS and COFINS totals, so
     * repeated calls never accumulate. IPI and ST keep their values and are added to the total.
     * Only items whose produto is of tipo PRODUTO are summed. Items without a produto, or of
     * another type, add nothing.
     */
    public void calcularValorTotal() {
        this.valorTotal = BigDecimal.ZERO;
        this.valorIcms = BigDecimal.ZERO;
        this.valorPis = BigDecimal.ZERO;
        this.valorCofins = BigDecimal.ZERO;
        
        // Items whose produto is null are dropped here; for the rest, getTipoItem must be non-null
        // because equals is called on it.
        itens.stream().filter(item -> item.getProduto() != null).forEach(item -> {
            if (item.getProduto().getTipoItem().equals(ETipoItem.PRODUTO)) {
                this.valorTotal = this.valorTotal.add(item.getValorTotal());
            }
        });
        
        // Header adjustments are applied after the item sum. Example: PRODUTO items of 100 and 50,
        // desconto 10, acrescimos 5, outro 2, seguro 3 and frete 4 give 150 - 10 + 5 + 2 + 3 + 4 =
        // 154, with IPI and ST zero; an IPI of 6 and an ST of 8 give 168.
        this.valorTotal = this.valorTotal.subtract(this.valorDesconto);
        // valorFreteAvulso, valorDesc and valorImposto take no part in the total; only
        // valorDesconto is subtracted.
        this.valorTotal = this.valorTotal.add(this.valorAcrescimos).add(this.valorIpi).add(this.valorOutro).add(valorSeguro).add(valorFrete).add(valorSt);
    }

    /**
     * Reads the user from the static FormPrincipal.USUARIO_AUTENTICADO and stamps the current
     * time. It leaves items and payables untouched, so call it on a fresh instance before the
     * first save.
     */
    public void criarNovoRecebimento() {
        this.dataRecebimento = LocalDateTime.now();
        this.usuario = FormPrincipal.USUARIO_AUTENTICADO;
        this.estadoRecebimento = EEstadoRecebimentoProduto.PENDENTE;
        this.descricao = "RECEBIMENTO PRODUTO";
    }

    /**
     * Indica se o recebimento está pendente.
     */
    @Transient
    public boolean isPendente() {
        // Throws NullPointerException when estadoRecebimento has not been set yet.
        if (estadoRecebimento.equals(EEstadoRecebimentoProduto.PENDENTE)){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Unlike isPendente, this ignores estadoRecebimento. It is true when any item is not faturado
     * or no supplier is set; for example, a supplier present and all items faturado gives false.
     */
    public boolean pendente() {
        if (produtosNaoVinculados() || fornecedor == null){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
    
    /**
     * Counts items whose getFaturado is false; an empty item list gives a count of 0 and so false.
     */
    public boolean produtosNaoVinculados(){
        if (this.itens.stream().filter(item -> item.getFaturado() == false).count() > 0){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Builds one ContaPagar from a single invoice duplicate and adds it to contasPagar, creating
     * the list first if a setter left it null. The description uses this receipt's descricao, so
     * nDup 001 with descricao RECEBIMENTO PRODUTO gives "DUP. 001 NF. RECEBIMENTO PRODUTO".
     */
    public void criarFaturaNFe(TNFe.InfNFe.Cobr.Dup dup, Fornecedor fornecedor) {
        if (this.contasPagar == null){
            this.contasPagar = new ArrayList<>();
        }
        
        ContaPagar contaPagar = new ContaPagar();
        
        contaPagar.setFornecedor(fornecedor);
        contaPagar.setNumeroDocumento(dup.getNDup());
        contaPagar.setRecebimentoProduto(this);
        contaPagar.setDescricao("DUP. "+dup.getNDup()+" NF. "+this.getDescricao());
        contaPagar.setDataCriacao(new Date());
        // dVenc is parsed with the pattern yyyy-MM-dd, the form the duplicate's due date is read
        // in here.
        contaPagar.setDataVencimento(DateUtils.parseDate(dup.getDVenc(), "yyyy-MM-dd"));
        contaPagar.setTaxaAtraso(BigDecimal.ZERO);       
        
        // new BigDecimal on a null string throws NullPointerException, which maps a missing vDup
        // to zero; a non-numeric vDup still throws NumberFormatException out of this method.
        try{
            contaPagar.setValor(new BigDecimal(dup.getVDup()));
        }catch(NullPointerException e){
            contaPagar.setValor(BigDecimal.ZERO);
        }
        
        contaPagar.setEstadoConta(EEstadoConta.PENDENTE);
        // Runs after value, taxaAtraso and state are set, so the updated value is derived from the
        // final inputs.
        contaPagar.calculaValorAtualizado();
        
        this.contasPagar.add(contaPagar);  
    }
    
    /**
     * Unmarshals an NFe process document from an XML string into a TNfeProc, building a new
     * JAXBContext on each call.
     */
    private TNfeProc getNFe(String xml) throws Exception {
        try {
            JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // Leitor sem DTD nem entidades externas
            XMLInputFactory factory = XMLInputFactory.newFactory();
            // With DTD support and external entities turned off, a DOCTYPE or external entity
            // reference in the input is not processed by the reader.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(xml));
            TNfeProc nfe = (TNfeProc) unmarshaller.unmarshal(reader, TNfeProc.class).getValue();
            return nfe;
        } catch (JAXBException ex) {
            // The JAXBException is rethrown as a plain Exception carrying only its toString text,
            // so callers cannot catch it by type.
            throw new Exception(ex.toString());
        }
    }

    /**
     * Replaces both lists with new ones instead of clearing them, so any list obtained earlier
     * from getItens or getContasPagar keeps its old elements.
     */
    public void limparListas() {
        this.itens = new ArrayList<>();
        this.contasPagar = new ArrayList<>();
    }
    
}
