/*
 * Persistent record of a value entered for one user, payment type and cash register, with its date
 * and time. Only getters and setters are generated, so equality and hashing stay those of Object
 * and two instances with the same id are not equal. The three associations are lazy, so they load
 * on first access and that needs an open persistence session.
 */
package com.galrinia.modelo;

import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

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

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Getter
@Setter
@Table(name = "caixa_fechamento_cego")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class CaixaFechamentoCego implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @SequenceGenerator(name = "seq_caixa_fechamento_cego", sequenceName = "seq_caixa_fechamento_cego", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_fechamento_cego")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    /**
     * Not stored; as a Boolean it is null until set, so callers must not unbox it without a check.
     */
    @Transient
    private Boolean selecionado;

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
     * Stored with two decimal places, unlike the ten used for the amount in CaixaContaReceber, so
     * finer values are rounded by the database.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    @Column(name = "valor", precision = 10, scale = 2)
    private BigDecimal valor;

    /**
     * Has no default and stays null until set, unlike the timestamps in the other entities.
     */
    @Column(name = "data_hora")
    private LocalDateTime dataHora;
}
