/*
 * Stores a lot of a product: its number, quantity, manufacturing and expiry dates, an aggregation
 * code and the sale-lot rows that point back to it. Expiry state is not persisted. estadoLote is a
 * transient flag that validarEstadoDoLote recomputes from validade, and both setValidade and
 * toString call it. The report getters turn the LocalDate fields into java.util.Date values. Stock
 * movements change quantidade only when the product's tipo item is PRODUTO.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.ETipoItem;
import com.galrinia.enumerador.EstadoLote;
import com.galrinia.util.DataUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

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
import javax.persistence.Transient;

/**
 * Annotations on the getters give property access, so loading a row calls setValidade, and the
 * lot's state is computed as soon as it is read.
 */
@Entity
@Table(name = "produto_lote")
public class ProdutoEstoqueLote implements Serializable {

    private Long id;

    private Produto produto;

    private String numero;

    /**
     * A zero quantity keeps arithmetic null-free. Both dates default to the day the object is
     * built, so a new lot with no dates set is valid until tomorrow.
     */
    private BigDecimal quantidade = BigDecimal.ZERO;

    private LocalDate fabricacao = LocalDate.now();

    private LocalDate validade = LocalDate.now();

    private String codigoAgregacao;

    private LocalDateTime dataCadastro = LocalDateTime.now();

    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Starts as an empty list, so getVendas is non-null on a new lot. The mapped side is the lote
     * field of VendaProdutoLote, and it loads lazily on first access.
     */
    private List<VendaProdutoLote> vendas = new ArrayList<>();

    public EstadoLote estadoLote = EstadoLote.VALIDO;

    /**
     * These act as caches that each getter call overwrites.
     */
    public Date dataValidadeRelatorio;
    public Date dataFabricaoRelatorio;

    @Id
    @SequenceGenerator(name = "seq_produto_lote",
            sequenceName = "seq_produto_lote",
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_produto_lote")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public Date getDataValidadeRelatorio() {
        // Converts through DataUtil.asDate. A null validade yields null and clears the cached
        // field too.
        Optional<LocalDate> data = Optional.ofNullable(validade);
        if (data.isPresent()) {
            dataValidadeRelatorio = DataUtil.asDate(this.validade);
            return dataValidadeRelatorio;
        }
        dataValidadeRelatorio = null;
        return null;
    }

    /**
     * Does nothing, so the report date always comes from validade.
     */
    public void setDataValidadeRelatorio(Date dataValidadeRelatorio) {
    }

    @Transient
    public Date getDataFabricaoRelatorio() {
        Optional<LocalDate> data = Optional.ofNullable(fabricacao);
        if (data.isPresent()) {
            dataFabricaoRelatorio = DataUtil.asDate(this.fabricacao);
            return dataFabricaoRelatorio;
        }
        dataFabricaoRelatorio = null;
        return null;
    }

    /**
     * Does nothing; the value always comes from fabricacao.
     */
    public void setDataFabricaoRelatorio(Date dataFabricaoRelatorio) {
    }

    @ManyToOne
    @JoinColumn(name = "idproduto")
    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    @Column(name = "numero")
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    /**
     * Lot quantities keep two decimal places, while the grade record's physical stock keeps four.
     */
    @Column(name = "quantidade", nullable = false, precision = 10, scale = 2)
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    @Column(name = "fabricacao")
    public LocalDate getFabricacao() {
        return fabricacao;
    }

    public void setFabricacao(LocalDate fabricacao) {
        this.fabricacao = fabricacao;
    }

    @Column(name = "validade")
    public LocalDate getValidade() {
        return validade;
    }

    /**
     * Recomputes estadoLote right away.
     */
    public void setValidade(LocalDate validade) {
        // The field must be assigned before the recompute; in the reverse order the state would be
        // derived from the old date.
        this.validade = validade;
        validarEstadoDoLote();
    }

    @Column(name = "codigo_agregacao")
    public String getCodigoAgregacao() {
        return codigoAgregacao;
    }

    public void setCodigoAgregacao(String codigoAgregacao) {
        this.codigoAgregacao = codigoAgregacao;
    }

    @Column(name = "data_cadastro")
    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    @Column(name = "data_alteracao")
    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @OneToMany(mappedBy = "lote", fetch = FetchType.LAZY)
    public List<VendaProdutoLote> getVendas() {
        return vendas;
    }

    public void setVendas(List<VendaProdutoLote> vendas) {
        this.vendas = vendas;
    }

    @Transient
    public EstadoLote getEstadoLote() {
        return estadoLote;
    }

    public void setEstadoLote(EstadoLote estadoLote) {
        this.estadoLote = estadoLote;
    }

    /**
     * The comparison is strict. On the validade day itself the lot is still VALIDO, and from the
     * following day it is VENCIDO. A lot without validade is VALIDO.
     */
    public void validarEstadoDoLote() {
        // LocalDate.now() uses the system clock and default zone, so the state can flip between
        // two calls on an unchanged object.
        if (this.validade != null && LocalDate.now().isAfter(this.validade)) {
            estadoLote = EstadoLote.VENCIDO;
        } else {
            estadoLote = EstadoLote.VALIDO;
        }
    }

    @Override
    public String toString() {
        String mensagem = "";
        // Recomputes first so that the VENCIDO prefix reflects today even for a lot loaded
        // earlier. For example, a quantity of 3.5 prints as 3,50.
        validarEstadoDoLote();

        if (estadoLote.equals(EstadoLote.VENCIDO)) {
            mensagem = "*VENCIDO* - ";
        }
        return mensagem + "Código : " + this.id + ", Lote :  " + this.numero + " - Qtd : " + this.quantidade.setScale(2).toString().replace(".", ",")
                + " Validade " + DataUtil.asString(this.validade);
    }

    public String descricaoLote() {
        // A short label built from the number and expiry only. Unlike toString, it does not
        // refresh estadoLote.
        return "L.  " + this.numero + " V. " + DataUtil.asString(this.validade);
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Uses the same two fields as equals. Changing produto or numero after the lot is placed
        // in a hash set changes its bucket.
        hash = 59 * hash + Objects.hashCode(this.produto);
        hash = 59 * hash + Objects.hashCode(this.numero);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoEstoqueLote other = (ProdutoEstoqueLote) obj;
        // id, quantity and dates are ignored, so two lots with the same number and product are
        // equal even when their ids differ.
        if (!Objects.equals(this.numero, other.numero)) {
            return false;
        }
        if (!Objects.equals(this.produto, other.produto)) {
            return false;
        }
        return true;
    }

    public void adicionarEstoque(BigDecimal quantidade) {
        // Needs produto and its tipo item to be set, and only PRODUTO items change quantity.
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            this.quantidade = this.quantidade.add(quantidade);
            this.produto.setDataAlteracao(LocalDateTime.now());
        }
    }

    public void baixarEstoque(BigDecimal quantidade) {
        if (produto.getTipoItem().equals(ETipoItem.PRODUTO)) {
            // Always subtracts, unlike the grade record, and sets no lower bound. For example, 2
            // minus 3 gives -1.
            this.quantidade = this.quantidade.subtract(quantidade);
            this.produto.setDataAlteracao(LocalDateTime.now());
        }

    }

}
