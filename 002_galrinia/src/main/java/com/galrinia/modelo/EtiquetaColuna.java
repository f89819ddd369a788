/*
 * JPA entity for table etiqueta_coluna, held in Hibernate's second-level cache with nonstrict
 * read-write. Each row belongs to one Etiqueta through the idetiqueta foreign key and stores a
 * name and a horizontal print position. Lombok generates the accessors, toString, equals and
 * hashCode over every field.
 */
package com.galrinia.modelo;

import java.io.Serializable;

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

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "etiqueta_coluna")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class EtiquetaColuna implements Serializable {

    /**
     * Allocation size 1 makes each new row fetch its own value from seq_etiqueta_coluna.
     */
    @Id
    @SequenceGenerator(name = "seq_etiqueta_coluna", sequenceName = "seq_etiqueta_coluna", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_etiqueta_coluna")
    @Column(name = "id")
    private Long id;

    /**
     * With JPA defaults a ManyToOne is fetched eagerly, so loading a column also loads its
     * Etiqueta.
     */
    @ManyToOne
    @JoinColumn(name = "idetiqueta")
    private Etiqueta etiqueta;

    @Column(name = "nome")
    private String nome;

    @Column(name = "posicao_horizontal_impressao")
    private Integer posicaoHorizontalImpressao;
}
