/*
 * JPA entity for the produto_movimentacao table that records one stock movement. It holds the user
 * and product involved, two enum classifications, the quantity moved with the quantities before
 * and after, cost and sale prices, and a creation timestamp. Mapping annotations sit on the
 * getters, and instances may be served from Hibernate's second-level cache. getDataRelatorio
 * exposes the creation time as a java.util.Date that is not persisted.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.DinheiroFormatter;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_movimentacao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class ProdutoMovimentacao implements Serializable{
    
    @Resolvable(formatter = LongFormatter.class)
    private Long id;
    private Usuario usuario;
    private Produto produto;
    /**
     * The names cross over: field tipo holds a TipoMovimento, while field tipoMovimento holds a
     * TipoProdutoMovimentacao.
     */
    private TipoMovimento tipo;
    private TipoProdutoMovimentacao tipoMovimento;
    private String descricao;
    /**
     * Quantities and prices start at zero, but dataCriacao stays null until set.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidade = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal quantidadeAnterior = BigDecimal.ZERO;
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal  quantidadeAtual = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal precoCusto = BigDecimal.ZERO;
    @Resolvable(formatter = DinheiroFormatter.class)
    private BigDecimal precoVenda = BigDecimal.ZERO;
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataCriacao;
    private Date dataRelatorio;
    
    public ProdutoMovimentacao() {
        
    }

    @Id
    @SequenceGenerator(name = "seq_produto_movimentacao", sequenceName = "seq_produto_movimentacao", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_movimentacao")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne
    @JoinColumn(name = "idusuario")
    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    /**
     * Joins on the product's id column through idproduto; many movements may reference one
     * product.
     */
    @ManyToOne
    @JoinColumn(name = "idproduto", referencedColumnName = "id")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * Both enums are stored by constant name, so renaming a constant orphans existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    public TipoMovimento getTipo() {
        return tipo;
    }

    public void setTipo(TipoMovimento tipo) {
        this.tipo = tipo;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_movimento")
    public TipoProdutoMovimentacao getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoProdutoMovimentacao tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }
    
    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The property quantidade maps to the quantidade_movimento column, and all three quantity
     * columns keep three decimal places.
     */
    @Column(name = "quantidade_movimento", precision = 10, scale = 3)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Column(name = "quantidade_anterior", precision = 10, scale = 3)
    public BigDecimal getQuantidadeAnterior() {
        return quantidadeAnterior;
    }

    public void setQuantidadeAnterior(BigDecimal quantidadeAnterior) {
        this.quantidadeAnterior = quantidadeAnterior;
    }

    @Column(name = "quantidade_atual", precision = 10, scale = 3)
    public BigDecimal getQuantidadeAtual() {
        return quantidadeAtual;
    }

    public void setQuantidadeAtual(BigDecimal quantidadeAtual) {
        this.quantidadeAtual = quantidadeAtual;
    }

    @Column(name = "data_criacao")
    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }
    
    /**
     * Prices keep three decimal places here, while the DinheiroFormatter on the fields controls
     * only how they are displayed.
     */
    @Column(name = "preco_custo", precision = 10, scale = 3)
    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    @Column(name = "preco_venda", precision = 10, scale = 3)
    public BigDecimal getPrecoVenda() {
        return precoVenda;
    }

    public void setPrecoVenda(BigDecimal precoVenda) {
        this.precoVenda = precoVenda;
    }

    /**
     * Transient, so no column exists for it; each call converts dataCriacao through
     * DataUtil.asDate.
     */
    @Transient
    public Date getDataRelatorio() {
        return DataUtil.asDate(dataCriacao);
    }

    public void setDataRelatorio(Date dataRelatorio) {
        this.dataRelatorio = dataRelatorio;
    }
}
