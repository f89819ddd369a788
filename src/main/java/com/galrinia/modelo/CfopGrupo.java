/*
 * Maps a row of the cfop_grupo table as a JPA entity: a name, four CFOP code strings for purchase,
 * entry, sale and NFC-e, an active flag and two timestamps. Lombok @Data generates accessors,
 * equals, hashCode and toString over every field. Rows are kept in the Hibernate second-level
 * cache.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Data;

@Entity
@Table(name = "cfop_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CfopGrupo implements Serializable {

    /**
     * allocationSize 1 makes each insert take its key straight from seq_cfop_grupo, with no block
     * of ids reserved ahead.
     */
    @Id
    @SequenceGenerator(name = "seq_cfop_grupo", sequenceName = "seq_cfop_grupo", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cfop_grupo")
    @Column(name = "id")
    private Long id;

    @Column(name = "nome")
    private String nome;

    @Column(name = "cfop_compra")
    private String cfopCompra;

    @Column(name = "cfop_entrada")
    private String cfopEntrada;

    @Column(name = "cfop_venda")
    private String cfopVenda;

    @Column(name = "cfop_nfce")
    private String cfopNfce;

    /**
     * A new group starts inactive unless ativa is set before saving.
     */
    @Column(name = "ativa")
    private Boolean ativa = Boolean.FALSE;

    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
