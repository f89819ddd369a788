/*
 * Maps a database view of pending receivables as a read-only JPA entity: each row is one account
 * keyed by its id, with customer contact details, gross, paid and net amounts, and the due date
 * both as a LocalDate and split into text parts. @Immutable keeps Hibernate from writing changes
 * back to the view, and Lombok generates accessors plus equals and hashCode over every field.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Immutable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Entity
@Immutable
@Table(name = "VIEW_CONTA_RECEBER_RESUMIDA_PENDENTE")
@Cache(usage= CacheConcurrencyStrategy.NONE)
@Cacheable
@Getter
@Setter
@EqualsAndHashCode
public class ViewContaReceberResumidaPendente implements Serializable {

    /**
     * Builds a short label from four fields only; a null field is printed as the text null by
     * string concatenation.
     */
    @Override
    public String toString() {
        return "CLIENTE : "+clienteNomeFantasia+", VALOR : "+valorBruto+", SITUACAO : "+situacao+", VENCIMENTO "+diaMesAnoVencimento;
    }

    @Id
    @Column(name = "id_conta")
    private Long id;

    @Column(name = "cliente_id")
    private Long cliente;

    @Column(name = "idtipo_pagamento")
    private Long tipoPagamento;

    @Column(name = "cliente_nome_fantasia")
    private String clienteNomeFantasia;

    @Column(name = "cliente_cpf_cnpj")
    private String clienteCpfCnpj;

    @Column(name = "cliente_celular")
    private String clienteCelular;

    @Column(name = "cliente_email")
    private String clienteEmail;

    /**
     * The ZERO default only covers instances built with new; an entity loaded from the view gets
     * the column value, which may be null.
     */
    @Column(name = "valor_bruto", scale = 20, precision = 2)
    private BigDecimal valorBruto = BigDecimal.ZERO;

    @Column(name = "valor_pagamentos", scale = 20, precision = 2 )
    private BigDecimal valorPagamentos = BigDecimal.ZERO;

    @Column(name = "valor_liquido", scale = 20, precision =  2)
    private BigDecimal valorLiquido = BigDecimal.ZERO;

    @Column(name = "data_criacao")
    private LocalDate dataCriacao;

    @Column(name = "data_vencimento")
    private LocalDate dataVencimento;

    /**
     * Due-date parts arrive as strings from the view and are never recomputed from dataVencimento
     * in this class.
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

    @Column(name = "situacao_conta")
    private String situacao;


}
