/*
 * JPA entity that links one sale item (VendaProduto) to one grade stock entry
 * (ProdutoEstoqueGrade), with the quantity taken from that entry. It is stored in
 * venda_produto_produto_estoque_grade and mapped through its getters, since @Id is on getId.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "venda_produto_produto_estoque_grade")
public class VendaProdutoEstoqueGrade implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the sequence, which hands out one value per allocation, assigns it on persist.
     */
    private Long id;

    private VendaProduto vendaProduto;
    private ProdutoEstoqueGrade produtoEstoqueGrade;
    /**
     * Starts at zero rather than null, and five decimals are stored.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;

    public VendaProdutoEstoqueGrade() {

    }

    @Id
    @SequenceGenerator(name = "seq_venda_produto_produto_estoque_grade", sequenceName = "seq_venda_produto_produto_estoque_grade", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_produto_produto_estoque_grade")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "quantidade", precision = 10, scale = 5)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @ManyToOne
    @JoinColumn(name = "idvenda_produto")
    public VendaProduto getVendaProduto() {
        return vendaProduto;
    }

    public void setVendaProduto(VendaProduto vendaProduto) {
        this.vendaProduto = vendaProduto;
    }

    @ManyToOne
    @JoinColumn(name = "idproduto_estoque_grade")
    public ProdutoEstoqueGrade getProdutoEstoqueGrade() {
        return produtoEstoqueGrade;
    }

    public void setProdutoEstoqueGrade(ProdutoEstoqueGrade produtoEstoqueGrade) {
        this.produtoEstoqueGrade = produtoEstoqueGrade;
    }

    /**
     * Replaces the quantity instead of adding to it, so it acts like setQuantidade: passing 2
     * leaves 2 whatever was there before.
     */
    public void alterarQuantidadeItem(BigDecimal qtdAlterar) {
        this.quantidade = qtdAlterar;
    }

}
