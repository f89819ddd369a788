/*
 * Persists one state code of a route as a row in mdfe_uf_percurso, linked many-to-one to its
 * MdfeObj through the idmdfe column; Lombok generates accessors and equality, and Hibernate may
 * keep rows in its second-level cache.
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

@Data
@Entity
@Table(name = "mdfe_uf_percurso")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class MdfeUfPercuso implements Serializable {
    /**
     * allocationSize 1 makes each new row fetch its own next value from seq_mdfe_uf_percurso, with
     * no block of ids reserved in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_mdfe_uf_percurso", sequenceName = "seq_mdfe_uf_percurso", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_mdfe_uf_percurso")
    @Column(name = "id")
    private Long id;
    @ManyToOne
    @JoinColumn(name = "idmdfe")
    private MdfeObj mdfe;
    @Column(name = "uf")
    private String uf;
    /**
     * Both timestamps take the time the object is constructed; nothing in this class changes
     * dataAlteracao afterwards.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
}
