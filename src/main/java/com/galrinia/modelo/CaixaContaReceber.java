/*
 * Records an amount received at a cash register session for one payment type, with an optional
 * customer name and timestamps. It owns a list of links to receivable accounts. Lombok generates
 * the accessors, equals, hashCode and toString, all of which skip that list. dataRelatorio is
 * always derived from dataCriacao for reporting.
 */
package com.galrinia.modelo;

import com.galrinia.util.DataUtil;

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
import javax.persistence.FetchType;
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

@Entity
@Table(name = "caixa_conta_receber")
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Data
@EqualsAndHashCode(exclude = "contasReceber")
@ToString(exclude = "contasReceber")
public class CaixaContaReceber implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_caixa_conta_receber", sequenceName = "seq_caixa_conta_receber", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_conta_receber")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idtipo_pagamento")
    private TipoPagamento tipoPagamento;

    @ManyToOne
    @JoinColumn(name = "idcaixa")
    private Caixa caixa;

    /**
     * A valor with a different scale makes equals false even when the numbers match, because
     * BigDecimal.equals compares scale too.
     */
    @Column(name = "valor", precision = 20, scale = 10)
    private BigDecimal valor = BigDecimal.ZERO;

    /**
     * Set when the object is constructed, in the JVM's default time zone. A row loaded from the
     * database overwrites it with the stored value.
     */
    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    /**
     * Saves and deletes cascade to the links. Removing an element from this list deletes its row
     * on flush. The children's caixaContaReceber field holds the foreign key, so each child must
     * point back to this instance.
     */
    @OneToMany(mappedBy = "caixaContaReceber", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    private List<CaixaContaReceberContaReceber> contasReceber = new ArrayList<>();

    @Transient
    private Date dataRelatorio;

    // Campo para exibir o nome do cliente
    @Column(name = "nome_cliente")
    private String nomeCliente;

    // Derivada da data de criacao
    public java.util.Date getDataRelatorio() {
        // Ignores the field and converts dataCriacao on every call.
        return DataUtil.asDate(dataCriacao);
    }

    /**
     * Discards the argument, since the report date always comes from dataCriacao.
     */
    public void setDataRelatorio(Date date) {}

}
