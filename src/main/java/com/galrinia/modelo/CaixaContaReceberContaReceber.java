/*
 * Records a single link between one ContaReceber and one CaixaContaReceber as its own table row,
 * with creation and change timestamps, so one receivable can appear under several cash-register
 * entries and the reverse. Lombok's @Data supplies getters, setters, equals, hashCode and toString
 * over every field.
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
@Table(name = "caixa_conta_receber_conta_receber")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Data
public class CaixaContaReceberContaReceber implements Serializable{

    /**
     * With allocationSize 1, each insert draws exactly one value from the database sequence and no
     * block of ids is held in memory.
     */
    @Id
    @SequenceGenerator(name = "seq_caixa_conta_receber_conta_receber", sequenceName = "seq_caixa_conta_receber_conta_receber", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_conta_receber_conta_receber")
    @Column(name = "id")
    private Long id;

    /**
     * Many link rows may point to the same ContaReceber.
     */
    @ManyToOne
    @JoinColumn(name = "idconta_receber")
    private ContaReceber contaReceber;

    @ManyToOne
    @JoinColumn(name = "idcaixa_conta_receber")
    private CaixaContaReceber caixaContaReceber;

    /**
     * Both timestamps come from the JVM clock when the object is built, not when it is persisted.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    /**
     * Nothing in this class refreshes it on update; it changes only through its setter.
     */
    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

}
