/*
 * Link row joining one CaixaContaReceber to one ContaReceber, stored in its own table with its own
 * sequence id and creation and change timestamps. It is the owning side of the parent's
 * contasReceber list, so the foreign key lives here.
 */
package com.galrinia.modelo;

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

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Data
@Table(name = "caixa_conta_receber_conta_receber")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class CaixaContaReceberContaReceber implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_caixa_conta_receber_conta_receber", sequenceName = "seq_caixa_conta_receber_conta_receber", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_caixa_conta_receber_conta_receber")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idconta_receber")
    private ContaReceber contaReceber;

    /**
     * The column written here is the one the parent's mappedBy list reads back; Lombok's equals,
     * hashCode and toString include it.
     */
    @ManyToOne
    @JoinColumn(name = "idcaixa_conta_receber")
    private CaixaContaReceber caixaContaReceber;

    @Column(name = "data_criacao")
    private LocalDateTime dataCriacao = LocalDateTime.now();

    @Column(name = "data_alteracao")
    private LocalDateTime dataAlteracao = LocalDateTime.now();

    public BigDecimal valor() {
        // Returns zero when no ContaReceber is linked; otherwise it returns the whole amount of
        // the parent entry, so every link under one parent gives the same figure, e.g. a parent of
        // 150.00 with two links gives 150.00 for each.
        return this.contaReceber == null ? BigDecimal.ZERO : this.caixaContaReceber.getValor();
    }
}
