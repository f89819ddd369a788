/*
 * JPA entity storing one lacre string for an MdfeObj, one row per value in mdfe_lacre, linked to
 * its parent through the idmdfe column, with Lombok generating accessors, equals, hashCode and
 * toString.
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

import lombok.Data;

@Entity
@Table(name = "mdfe_lacre")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class MdfeLacre implements Serializable {

    /**
     * allocationSize 1 makes every insert fetch exactly one value from seq_mdfe_lacre, so ids come
     * straight from the database sequence with no pooled block held in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_mdfe_lacre", sequenceName = "seq_mdfe_lacre", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_lacre")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idmdfe")
    private MdfeObj mdfe;

    @Column(name = "lacre")
    private String lacre;

    /**
     * Set when the object is constructed; an entity read from the table gets the stored value
     * instead.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
}
