/*
 * Persists a reseller entry in the revenda table, tying it to one Cliente with a type and a
 * description; Hibernate keeps instances in its second-level cache with nonstrict read-write, and
 * Lombok generates the getters, setters and toString.
 */
package com.galrinia.modelo;

import com.galrinia.enumerador.TipoRevenda;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "revenda")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
@ToString
public class Revenda implements Serializable {

    /**
     * Each new row takes its id from seq_revenda one value at a time, because allocationSize is 1.
     */
    @Id

    @SequenceGenerator(name = "seq_revenda", sequenceName = "seq_revenda", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_revenda")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    /**
     * Stored by constant name, so reordering TipoRevenda is harmless but renaming a constant
     * leaves older rows unmatched.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo")
    private TipoRevenda tipo;

    @Column(name = "descricao")
    private String descricao;

    /**
     * Both dates default to the moment the object is built, and nothing here updates dataAlteracao
     * when fields change.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();
}
