/*
 * Maps a country's state, holding its two-letter abbreviation, its numeric code and the tax rates
 * for operations that originate in it or are destined for it. It is a JPA entity cached with
 * Hibernate's nonstrict read-write strategy. The @Resolvable annotations tell the com.towel
 * resolver which formatter to apply when showing each value. Lombok's @Data provides accessors and
 * toString, while the explicit equals and hashCode below take the place of the ones it would
 * generate, so identity rests on id alone.
 */
package com.galrinia.modelo;

import com.galrinia.util.cellrenderer.formatter.IntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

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

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "estado")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class Estado implements Serializable {
    
    /**
     * Draws from the shared seq_hibernate sequence one value per insert, since allocationSize is
     * 1.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    /**
     * As a many-to-one with no fetch type given, this uses the JPA default of eager fetching, so
     * loading a state also loads its country.
     */
    @ManyToOne
    @JoinColumn(name = "idpais")
    private Pais pais;
    
    @Column(name = "nome", length = 355)
    private String nome;

    @Column(name = "sigla", length = 2)
    private String sigla;
    
    /**
     * This is a primitive int, so it reads 0 rather than null until it is set.
     */
    @Column(name = "codigo", length = 2)
    @Resolvable(formatter = IntegerFormatter.class)
    private int codigo;
    
    /**
     * Precision 5 and scale 2 allow values up to 999.99. Each decimal rate in this class starts at
     * zero, so a new state carries no null amounts.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "icms_origem", precision = 5, scale = 2)
    private BigDecimal icms_origem = BigDecimal.ZERO;
    
    @Column(name = "alicota_fcp", precision = 5, scale = 2)
    private BigDecimal alicotaFcp = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "destacar_icms_inter", precision = 5, scale = 2)
    private Boolean destacarIcmsInter = Boolean.FALSE;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "icms_uf_dest_alicota", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicota = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "icms_uf_dest_alicota_inter", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicotaInter = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "icms_uf_dest_alicota_inter_part", precision = 5, scale = 2)
    private BigDecimal icmsUfDestAlicotaInterPart = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "ipi_origem", precision = 5, scale = 2)
    private BigDecimal ipi_origem = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "ii_origem", precision = 5, scale = 2)
    private BigDecimal ii_origem = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "pis_origem", precision = 5, scale = 2)
    private BigDecimal pis_origem = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "cofins_origem", precision = 5, scale = 2)
    private BigDecimal cofins_origem = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "icms_destino", precision = 5, scale = 2)
    private BigDecimal icms_destino = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "ipi_destino", precision = 5, scale = 2)
    private BigDecimal ipi_destino = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "ii_destino", precision = 5, scale = 2)
    private BigDecimal ii_destino = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "pis_destino", precision = 5, scale = 2)
    private BigDecimal pis_destino = BigDecimal.ZERO;
    
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "cofins_destino", precision = 5, scale = 2)
    private BigDecimal cofins_destino = BigDecimal.ZERO;
    

    /**
     * Starts from 5 and folds in the id. A null id hashes to 0, which gives 71 * 5 = 355, and id 3
     * gives 358.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Two states are equal only when both are exactly this class and their ids match. Two unsaved
     * states with null ids are therefore equal, and a null argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Estado other = (Estado) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }
}
