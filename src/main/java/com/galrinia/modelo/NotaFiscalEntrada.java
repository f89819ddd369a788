/*
 * JPA entity for an incoming fiscal note, with its product lines kept in a cascaded one-to-many
 * list. `criarNFe` stamps the dates and copies each item of the linked `RecebimentoProduto` into a
 * line. It then has `NotaFiscalEntradaBuilder` assemble a `NotaFiscal` from this entity and the
 * parsed XML, and converts each line with positive quantity into an item of that `NotaFiscal`.
 * `totalizarProdutos` is separate and overwrites `valorTotal` from the current lines.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.builder.nfe.NotaFiscalEntradaBuilder;
import com.galrinia.enumerador.EstadoNotaFiscal;
import com.galrinia.helpers.nfe.ConversorRecebimentoProdutoNotaFiscalItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "nota_fiscal_entrada")
public class NotaFiscalEntrada implements Serializable {

    private Long id;
    private Empresa empresa;
    private Fornecedor fornecedor;
    private RecebimentoProduto recebimentoProduto;
    private LocalDateTime dataCadastro;
    private LocalDateTime dataEntradaSaida;
    private String cfop;
    private String naturezaOperacao;
    private String numeroNotaFiscal;
    private String chaveNotaFiscal;
    /**
     * Money fields start at zero rather than null, so a new note has usable totals before
     * `totalizarProdutos` runs or a setter is called.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorAcrescimos = BigDecimal.ZERO;
    private BigDecimal valorDescontos = BigDecimal.ZERO;
    private EstadoNotaFiscal estadoNotaFiscal;
    private String xmlNFe;

    /**
     * Created eagerly so `adicionarProduto`, `removerProduto` and `limparProdutos` work on a fresh
     * instance without a null check.
     */
    private List<NotaFiscalEntradaProduto> produtosNotaFiscalEntrada = new ArrayList<>();

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idempresa")
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @ManyToOne
    @JoinColumn(name = "idfornecedor")
    public Fornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(Fornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    @ManyToOne
    @JoinColumn(name = "idrecebimento_produto")
    public RecebimentoProduto getRecebimentoProduto() {
        return recebimentoProduto;
    }

    public void setRecebimentoProduto(RecebimentoProduto recebimentoProduto) {
        this.recebimentoProduto = recebimentoProduto;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "data_entrada_saida")
    public LocalDateTime getDataEntradaSaida() {
        return dataEntradaSaida;
    }

    public void setDataEntradaSaida(LocalDateTime dataEntradaSaida) {
        this.dataEntradaSaida = dataEntradaSaida;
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
     * Precision 10 with scale 4 leaves six integer digits, so the largest storable amount is
     * 999999.9999.
     */
    @Column(name = "valor_total", scale = 4, precision = 10)
    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    @Column(name = "valor_acrescimos", scale = 4, precision = 10)
    public BigDecimal getValorAcrescimos() {
        return valorAcrescimos;
    }

    public void setValorAcrescimos(BigDecimal valorAcrescimos) {
        this.valorAcrescimos = valorAcrescimos;
    }

    @Column(name = "valor_descontos", scale = 4, precision = 10)
    public BigDecimal getValorDescontos() {
        return valorDescontos;
    }

    public void setValorDescontos(BigDecimal valorDescontos) {
        this.valorDescontos = valorDescontos;
    }

    /**
     * Stored by constant name, so renaming an `EstadoNotaFiscal` constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "estado_nota_fiscal")
    public EstadoNotaFiscal getEstadoNotaFiscal() {
        return estadoNotaFiscal;
    }

    public void setEstadoNotaFiscal(EstadoNotaFiscal estadoNotaFiscal) {
        this.estadoNotaFiscal = estadoNotaFiscal;
    }

    @Column(name = "xml_nota_fiscal_entrada")
    public String getXmlNFe() {
        return xmlNFe;
    }

    public void setXmlNFe(String xmlNFe) {
        this.xmlNFe = xmlNFe;
    }

    /**
     * `mappedBy` makes `NotaFiscalEntradaProduto.notaFiscalEntrada` the owning side, so each line
     * must point back to this note for the foreign key to be written. With `orphanRemoval`, lines
     * dropped from the list are deleted when the note is flushed.
     */
    @OneToMany(mappedBy = "notaFiscalEntrada", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    public List<NotaFiscalEntradaProduto> getProdutosNotaFiscalEntrada() {
        return produtosNotaFiscalEntrada;
    }

    public void setProdutosNotaFiscalEntrada(List<NotaFiscalEntradaProduto> produtosNotaFiscalEntrada) {
        this.produtosNotaFiscalEntrada = produtosNotaFiscalEntrada;
    }
    
        /**
         * The hash uses only `id`, matching `equals`; two unsaved notes with null ids are
         * therefore equal and hash alike.
         */
        @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NotaFiscalEntrada other = (NotaFiscalEntrada) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * On a managed note, cleared lines are deleted at flush because of `orphanRemoval`.
     */
    public void limparProdutos() {
        this.produtosNotaFiscalEntrada.clear();
    }

    public void adicionarProduto(NotaFiscalEntradaProduto produto) {
        produtosNotaFiscalEntrada.add(produto);
    }

    /**
     * `List.remove` drops only the first element equal to `produto`, as decided by
     * `NotaFiscalEntradaProduto.equals`.
     */
    public void removerProduto(NotaFiscalEntradaProduto produto) {
        produtosNotaFiscalEntrada.remove(produto);
    }

    /**
     * Only lines whose value is strictly above zero are summed; increases and discounts are not
     * applied. For example, lines of 10.00, -2.00 and 0 give 10.00, and an empty list gives zero.
     */
    public void totalizarProdutos() {
        valorTotal = produtosNotaFiscalEntrada.stream()
                                                .filter(produto -> produto.getValorTotal().compareTo(BigDecimal.ZERO) == 1)
                                                .map(NotaFiscalEntradaProduto::getValorTotal)
                                                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Requires `recebimentoProduto` to be set, since the line generation step dereferences it.
     * Lines are appended, so each call adds another copy of the receiving items before the builder
     * runs.
     */
    public void criarNFe(TNFe notaFiscalEntradaXML) {
        // Two separate `now()` calls, so the two timestamps can differ by a few instants.
        this.dataCadastro   = LocalDateTime.now();
        this.dataEntradaSaida  = LocalDateTime.now();
        gerarItensNotaFiscalEntrada();
        
        NotaFiscalEntradaBuilder            notaFiscal      = new NotaFiscalEntradaBuilder(this, notaFiscalEntradaXML) ;
        NotaFiscal nfeEntrada            = notaFiscal.montarNFe();
        
        gerarItensNotaFiscal(nfeEntrada);
    }

    public void gerarItensNotaFiscal(NotaFiscal nf) {
        ConversorRecebimentoProdutoNotaFiscalItem conversorItemNFe = new ConversorRecebimentoProdutoNotaFiscalItem();
        int i = 0;

        // Null lines and lines with quantity zero or below are skipped; each remaining line is
        // converted against `nf` and added to it.
        produtosNotaFiscalEntrada.stream()
                .filter(produto -> (produto != null && produto.getQuantidade().compareTo(BigDecimal.ZERO) == 1))
                .forEach((produto) -> {
                    nf.adicionarItemNFe(conversorItemNFe.converter(produto, nf));
                });

    }

    /**
     * Builds one line per receiving item, copying its product, quantity and total. The
     * back-reference is set so the owning side of the mapping is filled; existing lines are kept.
     */
    public void gerarItensNotaFiscalEntrada() {
        recebimentoProduto.getItens().forEach((item) -> {
            NotaFiscalEntradaProduto itemNFeEntrada = new NotaFiscalEntradaProduto();
            itemNFeEntrada.setNotaFiscalEntrada(this);
            itemNFeEntrada.setProduto(item.getProduto());
            itemNFeEntrada.setQuantidade(item.getQuantidade());
            itemNFeEntrada.setValorTotal(item.getValorTotal());
            adicionarProduto(itemNFeEntrada);
        });
    }

}
