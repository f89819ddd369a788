/*
 * Maps one row of the estado table to a JPA entity holding a state's name, two-letter sigla,
 * numeric code, its owning Pais and two groups of tax rates, one for origin and one for
 * destination. Hibernate keeps loaded instances in its second-level cache, so repeated reads by id
 * can skip the database. Identity rests on the generated id alone: equals and hashCode read only
 * that field, while toString prints every field, including the Pais reached through the
 * many-to-one link.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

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
 * NONSTRICT_READ_WRITE does not lock cache entries, so right after an update another session can
 * briefly read the old values from the cache.
 */
@Entity
@Table(name = "estado")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class Estado implements Serializable {

    /**
     * Each new id comes from the seq_hibernate database sequence; with allocationSize 1 Hibernate
     * asks the sequence once per inserted row instead of reserving a block, and the id stays null
     * until the entity is persisted.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    /**
     * Stored as the foreign key column idpais; a JPA many-to-one fetches eagerly by default, so
     * loading a state also loads its Pais.
     */
    @ManyToOne
    @JoinColumn(name = "idpais")
    private Pais pais;

    /**
     * The length only shapes the generated column; the setter does not check it.
     */
    @Column(name = "nome", length = 355)
    private String nome;

    /**
     * Like nome, the two-character limit lives only in the column definition, not in setSigla.
     */
    @Column(name = "sigla", length = 2)
    private String sigla;

    /**
     * A primitive int, so a state whose code was never set reads as 0 rather than null.
     */
    @Column(name = "codigo", length = 2)
    private int codigo;

    // ICMS ORIGEM, IPI, II, PIS, COFINS
    @Column(name = "icms_origem", precision = 5, scale = 2)
    private BigDecimal icms_origem = BigDecimal.ZERO;
    /**
     * Starts as FALSE on new instances so the flag is never null unless a caller passes null to
     * the setter.
     */
    @Column(name = "destacar_icms_inter", precision = 5, scale = 2)
    private Boolean destacarIcmsInter = Boolean.FALSE;
    /**
     * These ICMS fields also start at zero; with precision 5 and scale 2 each rate column holds at
     * most three integer digits and two decimals, from -999.99 to 999.99.
     */
    @Column(name = "icms_uf_dest_alicota", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicota = BigDecimal.ZERO;
    @Column(name = "icms_uf_dest_alicota_inter", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicotaInter = BigDecimal.ZERO;
    @Column(name = "icms_uf_dest_alicota_inter_part", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicotaInterPart = BigDecimal.ZERO;
    /**
     * Like every rate here it defaults to BigDecimal.ZERO, so a freshly built Estado can take part
     * in arithmetic before any setter runs.
     */
    @Column(name = "ipi_origem", precision = 5, scale = 2)
    private BigDecimal ipi_origem = BigDecimal.ZERO;
    @Column(name = "ii_origem", precision = 5, scale = 2)
    private BigDecimal ii_origem = BigDecimal.ZERO;
    @Column(name = "pis_origem", precision = 5, scale = 2)
    private BigDecimal pis_origem = BigDecimal.ZERO;
    @Column(name = "cofins_origem", precision = 5, scale = 2)
    private BigDecimal cofins_origem = BigDecimal.ZERO;
    
    // ICMS DESTINO, IPI, II, PIS, COFINS
    @Column(name = "icms_destino", precision = 5, scale = 2)
    private BigDecimal icms_destino = BigDecimal.ZERO;
    @Column(name = "ipi_destino", precision = 5, scale = 2)
    private BigDecimal ipi_destino = BigDecimal.ZERO;
    @Column(name = "ii_destino", precision = 5, scale = 2)
    private BigDecimal ii_destino = BigDecimal.ZERO;
    @Column(name = "pis_destino", precision = 5, scale = 2)
    private BigDecimal pis_destino = BigDecimal.ZERO;
    @Column(name = "cofins_destino", precision = 5, scale = 2)
    private BigDecimal cofins_destino = BigDecimal.ZERO;

    @Override
    public int hashCode() {
        // Hash is 71 * 5 plus the id's hash: a null id gives 355, an id of 7 gives 355 + 7 = 362.
        // Using only id keeps it consistent with equals.
        int hash = 5;
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing runtime classes means an instance of a subclass is never equal to a plain
        // Estado, even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final com.galrinia.modelo.Estado other = (com.galrinia.modelo.Estado) obj;
        // Objects.equals treats two null ids as equal, so two Estado objects that have not been
        // persisted yet compare equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Getters hand back the stored references; the BigDecimal rates are immutable, but the
     * returned Pais is the same object this entity holds.
     */
    public Long getId() {
        return id;
    }

    public Pais getPais() {
        return pais;
    }

    public String getNome() {
        return nome;
    }

    public String getSigla() {
        return sigla;
    }

    public int getCodigo() {
        return codigo;
    }

    public BigDecimal getIcms_origem() {
        return icms_origem;
    }

    public Boolean getDestacarIcmsInter() {
        return destacarIcmsInter;
    }

    public BigDecimal getIcmsUfDestAlicota() {
        return icmsUfDestAlicota;
    }

    public BigDecimal getIcmsUfDestAlicotaInter() {
        return icmsUfDestAlicotaInter;
    }

    public BigDecimal getIcmsUfDestAlicotaInterPart() {
        return icmsUfDestAlicotaInterPart;
    }

    public BigDecimal getIpi_origem() {
        return ipi_origem;
    }

    public BigDecimal getIi_origem() {
        return ii_origem;
    }

    public BigDecimal getPis_origem() {
        return pis_origem;
    }

    public BigDecimal getCofins_origem() {
        return cofins_origem;
    }

    public BigDecimal getIcms_destino() {
        return icms_destino;
    }

    public BigDecimal getIpi_destino() {
        return ipi_destino;
    }

    public BigDecimal getIi_destino() {
        return ii_destino;
    }

    public BigDecimal getPis_destino() {
        return pis_destino;
    }

    public BigDecimal getCofins_destino() {
        return cofins_destino;
    }

    /**
     * Setters store whatever they receive without checks, so a null rate replaces the zero default
     * and a later calculation with it would throw.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setPais(Pais pais) {
        this.pais = pais;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public void setIcms_origem(BigDecimal icms_origem) {
        this.icms_origem = icms_origem;
    }

    public void setDestacarIcmsInter(Boolean destacarIcmsInter) {
        this.destacarIcmsInter = destacarIcmsInter;
    }

    public void setIcmsUfDestAlicota(BigDecimal icmsUfDestAlicota) {
        this.icmsUfDestAlicota = icmsUfDestAlicota;
    }

    public void setIcmsUfDestAlicotaInter(BigDecimal icmsUfDestAlicotaInter) {
        this.icmsUfDestAlicotaInter = icmsUfDestAlicotaInter;
    }

    public void setIcmsUfDestAlicotaInterPart(BigDecimal icmsUfDestAlicotaInterPart) {
        this.icmsUfDestAlicotaInterPart = icmsUfDestAlicotaInterPart;
    }

    public void setIpi_origem(BigDecimal ipi_origem) {
        this.ipi_origem = ipi_origem;
    }

    public void setIi_origem(BigDecimal ii_origem) {
        this.ii_origem = ii_origem;
    }

    public void setPis_origem(BigDecimal pis_origem) {
        this.pis_origem = pis_origem;
    }

    public void setCofins_origem(BigDecimal cofins_origem) {
        this.cofins_origem = cofins_origem;
    }

    public void setIcms_destino(BigDecimal icms_destino) {
        this.icms_destino = icms_destino;
    }

    public void setIpi_destino(BigDecimal ipi_destino) {
        this.ipi_destino = ipi_destino;
    }

    public void setIi_destino(BigDecimal ii_destino) {
        this.ii_destino = ii_destino;
    }

    public void setPis_destino(BigDecimal pis_destino) {
        this.pis_destino = pis_destino;
    }

    public void setCofins_destino(BigDecimal cofins_destino) {
        this.cofins_destino = cofins_destino;
    }

    @Override
    public String toString() {
        // Embeds the Pais's own toString, so the output length and content depend on that class as
        // well.
        return "Estado(id=" + this.getId() + ", pais=" + this.getPais() + ", nome=" + this.getNome() + ", sigla=" + this.getSigla() + ", codigo=" + this.getCodigo() + ", icms_origem=" + this.getIcms_origem() + ", destacarIcmsInter=" + this.getDestacarIcmsInter() + ", icmsUfDestAlicota=" + this.getIcmsUfDestAlicota() + ", icmsUfDestAlicotaInter=" + this.getIcmsUfDestAlicotaInter() + ", icmsUfDestAlicotaInterPart=" + this.getIcmsUfDestAlicotaInterPart() + ", ipi_origem=" + this.getIpi_origem() + ", ii_origem=" + this.getIi_origem() + ", pis_origem=" + this.getPis_origem() + ", cofins_origem=" + this.getCofins_origem() + ", icms_destino=" + this.getIcms_destino() + ", ipi_destino=" + this.getIpi_destino() + ", ii_destino=" + this.getIi_destino() + ", pis_destino=" + this.getPis_destino() + ", cofins_destino=" + this.getCofins_destino() + ")";
    }

}
