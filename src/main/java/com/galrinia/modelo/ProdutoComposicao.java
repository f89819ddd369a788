/*
 * Maps one row of a product composition: a parent Produto through idproduto, a component Produto
 * through idproduto_composicao, and how much of the component goes into the parent. Both links are
 * many-to-one, so a product can have many component rows and a component can appear under many
 * products. The entity is second-level cached with nonstrict read-write.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_composicao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ProdutoComposicao implements Serializable{
      
    private Long id;
    private Produto produto,produtoComposicao;
    private BigDecimal quantidade;

    @Id
    @SequenceGenerator(name = "seq_produto_composicao", sequenceName = "seq_produto_composicao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_composicao")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

  @ManyToOne
  @JoinColumn(name = "idproduto")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }        

  
      @ManyToOne
    @JoinColumn(name = "idproduto_composicao")
    public Produto getProdutoComposicao() {
        return produtoComposicao;
    }

    public void setProdutoComposicao(Produto produtoComposicao) {
        this.produtoComposicao = produtoComposicao;
    }    
    
  
    /**
     * Required and stored with 4 decimal places, finer than the 2 of estoque in ProdutoEstoque, so
     * a component amount such as 0.0250 survives saving.
     */
    @Column(name = "quantidade", nullable = false, precision = 10, scale = 4)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }
    
}
