/*
 * JPA entity, kept in the Hibernate second-level cache, that stores one row of
 * peso_divergente_pdv. Each row holds a product code and name, two weights and their difference,
 * the user linked through idusuario, and creation and change times. It holds no logic beyond
 * getters, setters and toString, so callers fill every value, including the difference and both
 * dates.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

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

/**
 * NONSTRICT_READ_WRITE updates cached copies after commit without locking, so another session may
 * briefly read a stale row.
 */
@Entity
@Table(name = "peso_divergente_pdv")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class PesoDivergentePdv implements Serializable{
    
    /**
     * Hibernate fetches one value from seq_peso_divergente_pdv per new row instead of reserving a
     * block, which matches a sequence that increments by 1.
     */
    @Id
    @SequenceGenerator(name = "seq_peso_divergente_pdv", sequenceName = "seq_peso_divergente_pdv", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_peso_divergente_pdv")
    @Column(name = "id")
    private Long id;
    
    @ManyToOne
    @JoinColumn(name = "idusuario")
    private Usuario usuario;
    
    @Column(name = "codigo_produto")
    private String codigoProduto;
    
    @Column(name = "produto")
    private String produto;
    
    /**
     * precision 20 and scale 5 allow up to 15 digits before the decimal point and 5 after; the
     * three weights start at zero, so an unset weight is saved as 0, not null.
     */
    @Column(name = "peso_etiqueta", precision = 20, scale = 5)
    private BigDecimal pesoEtiqueta = BigDecimal.ZERO;
    
    @Column(name = "peso_balcao", precision = 20, scale = 5)
    private BigDecimal pesoBalcao = BigDecimal.ZERO;
    
    /**
     * Stored, not computed: setPesoEtiqueta and setPesoBalcao do not update it, so the caller must
     * set it to match the two weights.
     */
    @Column(name = "peso_diferenca", precision = 20, scale = 5)
    private BigDecimal pesoDiferenca = BigDecimal.ZERO;
    
    /**
     * Neither date is filled here; both stay null unless set before saving.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro;
    
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao;

    public Long getId() {
        return id;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public String getProduto() {
        return produto;
    }

    public BigDecimal getPesoEtiqueta() {
        return pesoEtiqueta;
    }

    public BigDecimal getPesoBalcao() {
        return pesoBalcao;
    }

    public BigDecimal getPesoDiferenca() {
        return pesoDiferenca;
    }

    public LocalDateTime getDataCadastro() {
        return dataCadastro;
    }

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    public void setPesoEtiqueta(BigDecimal pesoEtiqueta) {
        this.pesoEtiqueta = pesoEtiqueta;
    }

    public void setPesoBalcao(BigDecimal pesoBalcao) {
        this.pesoBalcao = pesoBalcao;
    }

    public void setPesoDiferenca(BigDecimal pesoDiferenca) {
        this.pesoDiferenca = pesoDiferenca;
    }

    public void setDataCadastro(LocalDateTime dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    /**
     * Calls getUsuario(), so the text of the linked user's own toString is embedded in the result.
     */
    @Override
    public String toString() {
        return "PesoDivergentePdv(id=" + this.getId() + ", usuario=" + this.getUsuario() + ", codigoProduto=" + this.getCodigoProduto() + ", produto=" + this.getProduto() + ", pesoEtiqueta=" + this.getPesoEtiqueta() + ", pesoBalcao=" + this.getPesoBalcao() + ", pesoDiferenca=" + this.getPesoDiferenca() + ", dataCadastro=" + this.getDataCadastro() + ", dataAlteracao=" + this.getDataAlteracao() + ")";
    }
}
