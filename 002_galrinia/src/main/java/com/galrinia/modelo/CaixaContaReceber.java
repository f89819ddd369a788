/*
 * Persistent cash-register entry for money received, with payment type, register, amount, client
 * name and timestamps. It owns a list of link rows to receivable accounts, and saving or deleting
 * the entry cascades to them. Lombok's @Data generates accessors, equals, hashCode and toString,
 * but the list is left out of the last three. The child link class includes its back-reference in
 * its own generated methods, so excluding the list here keeps the two classes from calling each
 * other without end. The report date is derived from the creation time rather than stored.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;
import com.galrinia.util.cellrenderer.formatter.LocalDateTimeFormatter;
import com.galrinia.util.cellrenderer.formatter.LongFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 *Tabela que contém todos os valores de contas recebidas.
 * <p>
 */
@Entity
@Data
@EqualsAndHashCode(exclude = "contasReceber")
@ToString(exclude = "contasReceber")
@Table(name = "caixa_conta_receber")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class CaixaContaReceber implements Serializable {

    /**
     * With allocationSize 1, each insert takes the next sequence value directly, so ids match the
     * database sequence one for one.
     */
    @Id
    @SequenceGenerator(name = "seq_caixa_conta_receber", sequenceName = "seq_caixa_conta_receber", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_conta_receber")
    @Column(name = "id")
    @Resolvable(formatter = LongFormatter.class)
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    private TipoPagamento tipoPagamento;

    @ManyToOne
    @JoinColumn(name = "idcaixa")
    private Caixa caixa;

    /**
     * Starts at zero so a new entry never carries a null amount; the column keeps up to ten
     * decimal places.
     */
    @Column(name = "valor", precision = 20, scale = 10)
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor = BigDecimal.ZERO;

    /**
     * Set when the object is constructed; for a loaded entity the persisted column value replaces
     * it.
     */
    @Column(name = "data_criacao")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    @Resolvable(formatter = LocalDateTimeFormatter.class)
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * mappedBy makes the child's caixaContaReceber field own the foreign key, so each child must
     * have that field set or the link is not stored; orphanRemoval deletes a child row once it is
     * removed from this list.
     */
    @OneToMany(mappedBy = "caixaContaReceber", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<CaixaContaReceberContaReceber> contasReceber = new ArrayList<>();

    @Transient
    private Date dataRelatorio;

    @Column(name = "nome_cliente")
    private String nomeCliente;

    public Date getDataRelatorio() {
        // Computed from dataCriacao on each call, so the transient dataRelatorio field is never
        // what this returns.
        return DataUtil.asDate(dataCriacao);
    }

    public void setDataRelatorio(Date dataRelatorio) {

    }

}
