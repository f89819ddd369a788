/*
 * JPA entity for a payment at a table that settles specific products, holding the sale, payment
 * type, a stored total and a list of product items. adicionarItem merges items by product code,
 * and totalizarVenda recalculates total from the items. total is not updated on its own, so
 * callers run totalizarVenda after changing items. Saving or removing the payment cascades to its
 * items.
 */
package com.galrinia.modelo;

import com.galrinia.helpers.venda.PagamentoItemMesaVerificaProduto;
import com.towel.time.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
@Table(name = "venda_pagamento_produto_mesa")
public class VendaPagamentoProdutoMesa implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private Venda venda;
    private TipoPagamento tipoPagamento;
    private BigDecimal total = BigDecimal.ZERO;
    private String observacao;
    private List<VendaPagamentoProdutoMesaItem> produtos = new ArrayList<>();

    public VendaPagamentoProdutoMesa() {
    }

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
    @JoinColumn(name = "idvenda")
    public Venda getVenda() {
        return venda;
    }

    public void setVenda(Venda venda) {
        this.venda = venda;
    }

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    public TipoPagamento getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(TipoPagamento tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * There is no mapping annotation here, so this is persisted as a column named total. The same
     * applies to observacao below.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * mappedBy means each item's own pagamentoMesa reference decides the stored link;
     * adicionarItem does not set it. Persist, merge and remove cascade from the payment to its
     * items.
     */
    @OneToMany(mappedBy = "pagamentoMesa",
            cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE},
            fetch = FetchType.LAZY)
    public List<VendaPagamentoProdutoMesaItem> getProdutos() {
        // Replaces a null list, for example one set through setProdutos(null), with an empty one.
        // adicionarItem and totalProdutos read the field directly and rely on it not being null.
        if (produtos == null) {
            produtos = new ArrayList<VendaPagamentoProdutoMesaItem>();
        }
        return produtos;
    }

    public void setProdutos(List<VendaPagamentoProdutoMesaItem> produtos) {
        this.produtos = produtos;
    }

    /**
     * The timestamp uses the pattern dd/MM/yyyy HH:mm:ss at the moment of the call.
     */
    public void montarObservacaoPadrao(){
        observacao = "Sem observações, data do pagamento "+DateUtils.format(new Date(),"dd/MM/yyyy HH:mm:ss");
    }

    /**
     * Appends to the existing text, so observacao should be set first. If it is null, Java
     * concatenation produces text starting with null.
     */
    public void montarObservacao(){
        observacao += ", data do pagamento "+DateUtils.format(new Date(),"dd/MM/yyyy HH:mm:ss");
    }

    /**
     * When verificar returns true for this payment and the item's product, the matching entries
     * are updated and the passed item itself is not added. Otherwise the item is appended as a new
     * entry.
     */
    public void adicionarItem(VendaPagamentoProdutoMesaItem item){
        if(PagamentoItemMesaVerificaProduto.verificar(this, item.getProduto())){
            this.atualizarItem(item.getProduto(), item.getQuantidade());
        }else{
            this.produtos.add(item);
        }
    }

    /**
     * Sets the quantity rather than adding to it. For example, an entry with quantity 2 receiving
     * quantity 3 ends with 3. Every entry whose product code equals the given one is updated and
     * recalculated, and each entry's product code must be non-null.
     */
    private void atualizarItem(Produto item, BigDecimal quantidade) {
        this.produtos.stream().forEach(itemSelecionado -> {
            if(itemSelecionado.getProduto().getCodigo().equals(item.getCodigo())){
                itemSelecionado.setQuantidade(quantidade);
                itemSelecionado.calculaTotal();
            }
        });
    }

    /**
     * Skips null entries and adds each item's total. An empty list gives zero, and items totalling
     * 4.50 and 10.00 give 14.50.
     */
    public BigDecimal totalProdutos(){
        BigDecimal totalProdutos = this.produtos.stream().filter(v -> v != null)
                .map(VendaPagamentoProdutoMesaItem::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return totalProdutos;
    }

    public void totalizarVenda(){
        this.total = this.totalProdutos();
    }
}
