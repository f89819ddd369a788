/*
 * Maps one seal code to a sales volume as a persisted entity row. Each row stores the seal text, a
 * many-to-one link to its VendaVolume, and creation and change timestamps. Ids come from a
 * database sequence. Instances are kept in Hibernate's second-level cache.
 */
package com.galrinia.modelo;

import java.io.Serializable;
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
 * With NONSTRICT_READ_WRITE caching, a cached copy can be briefly stale after another transaction
 * updates the same row.
 */
@Entity
@Table(name = "venda_volume_lacre")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class VendaVolumeLacre implements Serializable {

    /**
     * Because allocationSize is 1, each insert takes exactly one value from
     * seq_venda_volume_lacre, so this must match the increment defined on the database sequence.
     */
    @Id
    @SequenceGenerator(name = "seq_venda_volume_lacre", sequenceName = "seq_venda_volume_lacre", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_venda_volume_lacre")
    @Column(name = "id")
    private Long id;

    /**
     * The link has no cascade, so the VendaVolume must already be persisted or managed before this
     * seal is saved.
     */
    @ManyToOne
    @JoinColumn(name = "idvenda_volume")
    private VendaVolume volume;

    @Column(name = "lacre")
    private String lacre;

    /**
     * Both timestamps are set when the object is built, not when it is inserted; loading a row
     * replaces them with the stored values, and no shown setter refreshes dataAlteracao on change.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    public Long getId() {
        return id;
    }

    public VendaVolume getVolume() {
        return volume;
    }

    public String getLacre() {
        return lacre;
    }

    public LocalDateTime getDataCriacao() {
        return dataCriacao;
    }

    public LocalDateTime getDataAlteracao() {
        return dataAlteracao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVolume(VendaVolume volume) {
        this.volume = volume;
    }

    public void setLacre(String lacre) {
        this.lacre = lacre;
    }

    public void setDataCriacao(LocalDateTime dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public void setDataAlteracao(LocalDateTime dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    @Override
    public String toString() {
        // The volume is shown only by identity, since its own toString prints its seals.
        return "VendaVolumeLacre(id=" + this.getId() + ", volume=" + (this.getVolume() == null ? "null" : "VendaVolume@" + Integer.toHexString(System.identityHashCode(this.getVolume()))) + ", lacre=" + this.getLacre() + ", dataCriacao=" + this.getDataCriacao() + ", dataAlteracao=" + this.getDataAlteracao() + ")";
    }
}
