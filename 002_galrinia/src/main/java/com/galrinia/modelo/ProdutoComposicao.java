/*
 * Stores one composition line in produto_composicao: a quantity of one product (produtoComposicao)
 * used in another (produto), with both held as many-to-one links to the same Produto entity. JPA
 * uses property access through the annotated getters, while @Resolvable on the fields is read
 * separately by the towel library.
 */
package com.galrinia.modelo;

import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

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
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ProdutoComposicao implements Serializable {

    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    private Produto produto;

    private Produto produtoComposicao;

    @Resolvable(formatter = MoedaFormatter.class)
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
     * The column is declared NOT NULL and the field has no default, so quantidade must be set
     * before saving; precision 10 with scale 4 allows up to 999999.9999, for example 0.2500.
     */
    @Column(name = "quantidade", precision = 10, scale = 4, nullable = false)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

}
