/*
 * Stores a product category in produto_categoria, with its display, printing, online-sale and
 * price-margin settings. The mapping annotations sit on the getters, so JPA uses property access
 * and reads and writes each value through its getter and setter rather than the field. Field
 * initializers give new objects their defaults, and loading a row replaces them through the
 * setters. Entity data is also kept in Hibernate's second-level cache, and equality and hashing
 * combine the id with the description.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoCategoria;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "produto_categoria")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class ProdutoCategoria implements Serializable {

    private Boolean selecionado = Boolean.FALSE;

    /**
     * Null until the entity is persisted and the sequence supplies a value; equals and hashCode
     * read it, so a category's hash changes at that moment.
     */
    private Long id;

    private Integer idVendaOnline;

    /**
     * The FALSE defaults on this and the other Boolean flags apply only to objects built with new;
     * a row whose column is NULL is loaded as null through the setter, so readers of these flags
     * must allow for null.
     */
    private Boolean venderOnline = Boolean.FALSE;

    /**
     * Set to the moment the object is constructed, as validadeTaxa is set to that day, so a new
     * category saved without setting them stores its creation time.
     */
    private LocalDateTime dataEnvioVendaOnline = LocalDateTime.now();

    private String descricao;

    private Boolean habilitarPrecoVendaComTaxa = Boolean.FALSE;

    private BigDecimal taxaPrecoVenda = BigDecimal.ZERO;

    private LocalDate validadeTaxa = LocalDate.now();

    private BigDecimal valorMaximoAcrescimo = BigDecimal.ZERO;

    private BigDecimal valorMaximoDesconto = BigDecimal.ZERO;

    private BigDecimal porcentagemVendedor = BigDecimal.ZERO;

    //usado para informar se a categoria está Ativa ou Inativa
    private EstadoCategoria estado = EstadoCategoria.ATIVA;

    /**
     * The getter and setter pass the same array reference, so changing the array after setFoto
     * changes the entity's state.
     */
    private byte[] foto;

    private Boolean exibirNoPdv = Boolean.FALSE;

    private Boolean exibirAdicionais = Boolean.FALSE;

    /**
     * The property keeps the spelling Agruado while the column is imprimir_pedido_agrupado, so
     * JPQL uses imprimirPedidoAgruado and SQL uses the column name; the four per-area flags below
     * follow the same pattern.
     */
    private Boolean imprimirPedidoAgruado = Boolean.FALSE;

    private Boolean imprimirPedidoAgruadoNoBar = Boolean.FALSE;

    private Boolean imprimirPedidoAgruadoNaCozinha = Boolean.FALSE;

    private Boolean imprimirPedidoAgruadoNoDelivery = Boolean.FALSE;

    private Boolean imprimirPedidoAgruadoNoCaixa = Boolean.FALSE;

    private Boolean exibirPdvBuscaLanchonente = Boolean.FALSE;

    /**
     * Persisted as ordem_exibir_pdv, not under its own name; it starts at 0, so new categories
     * share one position until a value is set.
     */
    private Integer sequencia = 0;

    private String vendaOnlineUrl;

    private String posControleID;

    @Id
    @SequenceGenerator(name = "seq_produto_categoria", sequenceName = "seq_produto_categoria", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_categoria")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "poscontrole_id")
    public String getPosControleID() {
        return posControleID;
    }

    public void setPosControleID(String posControleID) {
        this.posControleID = posControleID;
    }

    @Column(name = "venda_online_url")
    public String getVendaOnlineUrl() {
        return vendaOnlineUrl;
    }

    public void setVendaOnlineUrl(String vendaOnlineUrl) {
        this.vendaOnlineUrl = vendaOnlineUrl;
    }

    /**
     * The property is exibirPdvBuscaLanchonente but the column is exibir_na_busca_lanchonente, so
     * JPQL and SQL name it differently.
     */
    @Column(name = "exibir_na_busca_lanchonente")
    public Boolean getExibirPdvBuscaLanchonente() {
        return exibirPdvBuscaLanchonente;
    }

    public void setExibirPdvBuscaLanchonente(Boolean exibirPdvBuscaLanchonente) {
        this.exibirPdvBuscaLanchonente = exibirPdvBuscaLanchonente;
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

    @Column(name = "data_envio_venda_online")
    public LocalDateTime getDataEnvioVendaOnline() {
        return dataEnvioVendaOnline;
    }

    public void setDataEnvioVendaOnline(LocalDateTime dataEnvioVendaOnline) {
        this.dataEnvioVendaOnline = dataEnvioVendaOnline;
    }

    @Column(name = "imprimir_pedido_agrupado_no_bar")
    public Boolean getImprimirPedidoAgruadoNoBar() {
        return imprimirPedidoAgruadoNoBar;
    }

    public void setImprimirPedidoAgruadoNoBar(Boolean imprimirPedidoAgruadoNoBar) {
        this.imprimirPedidoAgruadoNoBar = imprimirPedidoAgruadoNoBar;
    }

    @Column(name = "imprimir_pedido_agrupado_na_cozinha")
    public Boolean getImprimirPedidoAgruadoNaCozinha() {
        return imprimirPedidoAgruadoNaCozinha;
    }

    public void setImprimirPedidoAgruadoNaCozinha(Boolean imprimirPedidoAgruadoNaCozinha) {
        this.imprimirPedidoAgruadoNaCozinha = imprimirPedidoAgruadoNaCozinha;
    }

    @Column(name = "imprimir_pedido_agrupado_no_delivery")
    public Boolean getImprimirPedidoAgruadoNoDelivery() {
        return imprimirPedidoAgruadoNoDelivery;
    }

    public void setImprimirPedidoAgruadoNoDelivery(Boolean imprimirPedidoAgruadoNoDelivery) {
        this.imprimirPedidoAgruadoNoDelivery = imprimirPedidoAgruadoNoDelivery;
    }

    @Column(name = "imprimir_pedido_agrupado_no_caixa")
    public Boolean getImprimirPedidoAgruadoNoCaixa() {
        return imprimirPedidoAgruadoNoCaixa;
    }

    public void setImprimirPedidoAgruadoNoCaixa(Boolean imprimirPedidoAgruadoNoCaixa) {
        this.imprimirPedidoAgruadoNoCaixa = imprimirPedidoAgruadoNoCaixa;
    }

    @Column(name = "ordem_exibir_pdv")
    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    @Column(name = "imprimir_pedido_agrupado")
    public Boolean getImprimirPedidoAgruado() {
        return imprimirPedidoAgruado;
    }

    public void setImprimirPedidoAgruado(Boolean imprimirPedidoAgruado) {
        this.imprimirPedidoAgruado = imprimirPedidoAgruado;
    }

    @Column(name = "descricao")
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Column(name = "habilitar_preco_venda_com_taxa")
    public Boolean getHabilitarPrecoVendaComTaxa() {
        return habilitarPrecoVendaComTaxa;
    }

    public void setHabilitarPrecoVendaComTaxa(Boolean habilitarPrecoVendaComTaxa) {
        this.habilitarPrecoVendaComTaxa = habilitarPrecoVendaComTaxa;
    }

    /**
     * Precision 10 with scale 3 allows 7 digits before the point and 3 after, so at most
     * 9999999.999; the other margin and percentage columns use the same size.
     */
    @Column(name = "valor_maximo_acrescimo", precision = 10, scale = 3)
    public BigDecimal getValorMaximoAcrescimo() {
        return valorMaximoAcrescimo;
    }

    public void setValorMaximoAcrescimo(BigDecimal valorMaximoAcrescimo) {
        this.valorMaximoAcrescimo = valorMaximoAcrescimo;
    }

    @Column(name = "porcentagem_vendedor", precision = 10, scale = 3)
    public BigDecimal getPorcentagemVendedor() {
        return porcentagemVendedor;
    }

    public void setPorcentagemVendedor(BigDecimal porcentagemVendedor) {
        this.porcentagemVendedor = porcentagemVendedor;
    }

    /**
     * For a basic attribute LAZY is only a hint, and Hibernate honors it only with bytecode
     * enhancement; without that, loading a category also loads its photo bytes.
     */
    @Column(name = "foto")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    @Column(name = "valor_maximo_desconto", precision = 10, scale = 3)
    public BigDecimal getValorMaximoDesconto() {
        return valorMaximoDesconto;
    }

    public void setValorMaximoDesconto(BigDecimal valorMaximoDesconto) {
        this.valorMaximoDesconto = valorMaximoDesconto;
    }

    /**
     * STRING stores the constant's name, so renaming an EstadoCategoria constant leaves existing
     * rows unreadable, while reordering constants is harmless.
     */
    @Enumerated(value = EnumType.STRING)
    @Column(name = "estado")
    public EstadoCategoria getEstado() {
        return estado;
    }

    public void setEstado(EstadoCategoria estado) {
        this.estado = estado;
    }

    @Column(name = "exibir_no_pdv")
    public Boolean getExibirNoPdv() {
        return exibirNoPdv;
    }

    public void setExibirNoPdv(Boolean exibirNoPdv) {
        this.exibirNoPdv = exibirNoPdv;
    }

    @Column(name = "exibir_adicionais")
    public Boolean getExibirAdicionais() {
        return exibirAdicionais;
    }

    public void setExibirAdicionais(Boolean exibirAdicionais) {
        this.exibirAdicionais = exibirAdicionais;
    }

    //usado para definir o preco de venda com taxa
    @Column(name = "taxa_preco_venda", precision = 10, scale = 3)
    public BigDecimal getTaxaPrecoVenda() {
        return taxaPrecoVenda;
    }

    public void setTaxaPrecoVenda(BigDecimal taxaPrecoVenda) {
        this.taxaPrecoVenda = taxaPrecoVenda;
    }

    //data que limita a validade da taxa de preco de venda
    @Column(name = "validade_taxa")
    public LocalDate getValidadeTaxa() {
        return validadeTaxa;
    }

    public void setValidadeTaxa(LocalDate validadeTaxa) {
        this.validadeTaxa = validadeTaxa;
    }

    @Transient
    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Returns the description as is, so a category without one yields null.
     */
    @Override
    public String toString() {
        return this.descricao;
    }

    /**
     * Only objects of exactly the same runtime class can be equal, and then both id and
     * description must match, with two nulls counting as a match. For example, two unsaved
     * categories both described as Bebidas have null ids and compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProdutoCategoria that = (ProdutoCategoria) o;
        return Objects.equals(getId(), that.getId())
                && Objects.equals(getDescricao(), that.getDescricao());
    }

    /**
     * Hashes the same two values that equals compares, so equal categories share a hash; changing
     * id or description while the object is held in a HashSet or as a HashMap key leaves it filed
     * under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getDescricao());
    }

}
