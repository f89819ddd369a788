/*
 * Stores an amount for a user, a payment type and a Caixa, along with a date and time, as one
 * cached database row. The three references load lazily, and a non-persisted flag marks rows as
 * selected while the object is in use. Lombok adds getters and setters only, so equality stays
 * identity-based.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "caixa_fechamento_cego")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
@Getter
@Setter
public class CaixaFechamentoCego implements Serializable{

    /**
     * A fixed serialization version keeps older serialized instances readable after the class
     * changes in compatible ways.
     */
    private static final long serialVersionUID = 1L;
    
    @Id
    @SequenceGenerator(name = "seq_caixa_fechamento_cego", sequenceName = "seq_caixa_fechamento_cego", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_fechamento_cego")
    @Column(name = "id")
    private Long id;
    
    /**
     * Kept in memory only and never written to the table; as a Boolean it starts null rather than
     * false.
     */
    @Transient
    private Boolean selecionado;

    /**
     * Lazy loading reads the Usuario row only on first access, and that access needs an open
     * persistence session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idusuario") 
    private Usuario usuario;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idtipo_pagamento") 
    private TipoPagamento tipoPagamento;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idcaixa") 
    private Caixa caixa;

    /**
     * Precision 10 with scale 2 allows up to eight integer digits and two decimals, for example
     * 12345678.90.
     */
    @Column(name = "valor", precision = 10, scale = 2)
    private BigDecimal valor;

    /**
     * Unlike the ids, this has no default, so it stays null until it is set.
     */
    @Column(name = "data_hora")
    private LocalDateTime dataHora;
    
}
