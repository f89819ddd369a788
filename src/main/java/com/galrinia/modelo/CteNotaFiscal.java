/*
 * Maps one row of table cte_nota_fiscal, linking a `chave` string and a `valor` amount to one
 * CteObj through the idcte foreign key. Rows are kept in Hibernate's second-level cache with
 * nonstrict read-write, and Lombok generates accessors, equals, hashCode and toString from every
 * field.
 */
package com.galrinia.modelo;

import static java.time.LocalDateTime.now;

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

import lombok.Data;

@Entity
@Table(name = "cte_nota_fiscal")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CteNotaFiscal implements Serializable {
    /**
     * Each insert draws its own value from the sequence (allocation size 1), so id stays null
     * until the entity is persisted.
     */
    @Id
    @SequenceGenerator(name = "seq_cte_nota_fiscal", sequenceName = "seq_cte_nota_fiscal", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_cte_nota_fiscal")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idcte")
    private CteObj cte;

    @Column(name = "chave")
    private String chave;

    /**
     * Defaults to zero, so a record saved without a value stores 0 rather than null.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    /**
     * Both timestamps are set when the object is constructed, and nothing in this class refreshes
     * dataAlteracao on later changes.
     */
    @Column(name = "data_cadastro")
    private LocalDateTime dataCadastro = now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = now();
}
