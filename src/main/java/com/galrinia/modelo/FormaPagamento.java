/*
 * JPA entity for a payment method in table forma_pagamento, kept in Hibernate's second-level cache
 * with nonstrict read-write concurrency. It carries a display name, two rates, the NF-e payment
 * form as an enum, visibility and behaviour flags, a grace period in days, an embedded acquirer
 * and the payment types that point back to it. The mapping annotations sit on the getters, so
 * Hibernate reads and writes state through these accessors rather than through the fields.
 * Identity for equals and hashCode is the database id alone.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.EFormaPagamento;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "forma_pagamento")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class FormaPagamento implements Serializable {

    /**
     * Assigned from sequence seq_forma_pagamento when the entity is persisted, and null before
     * that.
     */
    private Long id;
    private String nome;
    /**
     * Both rates default to zero, so a new instance starts with zero instead of null.
     */
    private BigDecimal taxa = BigDecimal.ZERO;
    private BigDecimal taxaAtraso = BigDecimal.ZERO;
    private EFormaPagamento formaNFe;
    private Boolean exibirPDV = Boolean.FALSE;
    private Boolean exibirRetaguarda = Boolean.FALSE;
    private Boolean gerarMovimentoCarteira = Boolean.FALSE;
    private Boolean jurosAoMes = Boolean.FALSE;
    private Boolean jurosAoDia = Boolean.FALSE;
    private Integer carencia = new Integer("0");

    private Adiquirente adiquirente;

    private List<TipoPagamento> tiposPagamentos = new ArrayList<>();

    public FormaPagamento() {
    }

    @Id
    @SequenceGenerator(name = "seq_forma_pagamento", sequenceName = "seq_forma_pagamento", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_forma_pagamento")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Embedded, so the acquirer's columns live in the forma_pagamento row itself rather than in a
     * separate table.
     */
    @Embedded
    public Adiquirente getAdiquirente() {
        return adiquirente;
    }

    public void setAdiquirente(Adiquirente adiquirente) {
        this.adiquirente = adiquirente;
    }

    @Column(name = "nome")
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Precision 4 with scale 2 leaves two integer digits, so the column holds values up to 99.99.
     */
    @Column(name = "taxa", precision = 4, scale = 2)
    public BigDecimal getTaxa() {
        return taxa;
    }

    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }

    @Column(name = "taxa_atraso", precision = 4, scale = 2)
    public BigDecimal getTaxaAtraso() {
        return taxaAtraso;
    }

    public void setTaxaAtraso(BigDecimal taxaAtraso) {
        this.taxaAtraso = taxaAtraso;
    }

    /**
     * Stored as the enum constant's name, so renaming a constant leaves rows that were already
     * saved unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "forma_nfe")
    public EFormaPagamento getFormaNFe() {
        return formaNFe;
    }

    public void setFormaNFe(EFormaPagamento formaNFe) {
        this.formaNFe = formaNFe;
    }

    @Column(name = "exibir_pdv")
    public Boolean getExibirPDV() {
        return exibirPDV;
    }

    public void setExibirPDV(Boolean exibirPDV) {
        this.exibirPDV = exibirPDV;
    }

    @Column(name = "juros_ao_mes")
    public Boolean getJurosAoMes() {
        return jurosAoMes;
    }

    public void setJurosAoMes(Boolean jurosAoMes) {
        this.jurosAoMes = jurosAoMes;
    }

    @Column(name = "juros_ao_dia")
    public Boolean getJurosAoDia() {
        return jurosAoDia;
    }

    public void setJurosAoDia(Boolean jurosAoDia) {
        this.jurosAoDia = jurosAoDia;
    }

    @Column(name = "exibir_retaguarda")
    public Boolean getExibirRetaguarda() {
        return exibirRetaguarda;
    }

    public void setExibirRetaguarda(Boolean exibirRetaguarda) {
        this.exibirRetaguarda = exibirRetaguarda;
    }

    @Column(name = "gerar_movimento_carteira")
    public Boolean getGerarMovimentoCarteira() {
        return gerarMovimentoCarteira;
    }

    public void setGerarMovimentoCarteira(Boolean gerarMovimentoCarteira) {
        this.gerarMovimentoCarteira = gerarMovimentoCarteira;
    }

    @Column(name = "dias_carencia")
    public Integer getCarencia() {
        return carencia;
    }

    public void setCarencia(Integer carencia) {
        this.carencia = carencia;
    }

    /**
     * Inverse side of the relation: TipoPagamento.formaPagamento owns the foreign key, so adding
     * to this list alone does not link a payment type in the database. The list is loaded lazily
     * on first access.
     */
    @OneToMany(mappedBy = "formaPagamento", fetch = FetchType.LAZY)
    public List<TipoPagamento> getTiposPagamentos() {
        return tiposPagamentos;
    }

    public void setTiposPagamentos(List<TipoPagamento> tiposPagamentos) {
        this.tiposPagamentos = tiposPagamentos;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.id);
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
        final FormaPagamento other = (FormaPagamento) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return nome;
    }
}
