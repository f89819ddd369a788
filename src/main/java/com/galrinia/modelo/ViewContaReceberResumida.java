/*
 * Exposes one row of a database view that summarises an account receivable as a read-only
 * Hibernate entity. Each row carries the client, the payment type, gross, paid and net values, due
 * and receipt dates, overdue days, grace period, state and situation. Lombok generates the
 * accessors, equals and hashCode.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import lombok.Data;

@Entity
@Immutable
@Table(name = "VIEW_CONTA_RECEBER_RESUMIDA")
@Cache(usage = CacheConcurrencyStrategy.NONE)
@Cacheable
@Data
public class ViewContaReceberResumida implements Serializable {

    /**
     * Hibernate treats id_conta as the row identity, so view rows sharing one id_conta would be
     * returned as the same instance within a session.
     */
    @Id
    @Column(name = "id_conta")
    private Long id;

    @Column(name = "cliente_id")
    private Long cliente;

    @Column(name = "idtipo_pagamento")
    private Long tipoPagamento;

    @Column(name = "cliente_nome_fantasia")
    private String clienteNomeFantasia;

    /**
     * The BigDecimal.ZERO defaults only hold for objects built in code; loaded rows take the
     * view's values, which may be null.
     */
    @Column(name = "valor_bruto", scale = 20, precision = 2)
    private BigDecimal valorBruto = BigDecimal.ZERO;

    @Column(name = "valor_pagamentos", scale = 20, precision = 2)
    private BigDecimal valorPagamentos = BigDecimal.ZERO;

    @Column(name = "valor_liquido", scale = 20, precision = 2)
    private BigDecimal valorLiquido = BigDecimal.ZERO;

    @Column(name = "data_criacao")
    private LocalDate dataCriacao;

    @Column(name = "data_recebimento")
    private LocalDateTime dataRecebimento;

    @Column(name = "data_vencimento")
    private LocalDate dataVencimento;

    /**
     * The due date also arrives as text pieces, read exactly as the view formats them, beside the
     * typed dataVencimento.
     */
    @Column(name = "dia_mes_ano_vencimento")
    private String diaMesAnoVencimento;

    @Column(name = "mes_ano_vencimento")
    private String mesAnoVencimento;

    @Column(name = "dia_vencimento")
    private String diaVencimento;

    @Column(name = "mes_vencimento")
    private String mesVencimento;

    @Column(name = "ano_vencimento")
    private String anoVencimento;

    @Column(name = "dias_vencido")
    private Integer diasVencido;

    @Column(name = "carencia")
    private Integer carencia;

    @Column(name = "estado")
    private String estado;

    @Column(name = "situacao_conta")
    private String situacao;

    @Override
    public String toString() {
        // Absent fields print as "null" through string concatenation, and the id is left out of
        // the text.
        return "CLIENTE : " + clienteNomeFantasia + ", VALOR : " + valorBruto + ", SITUACAO : " + situacao + ", VENCIMENTO " + diaMesAnoVencimento + ", SITUACAO : " + situacao;
    }
}
