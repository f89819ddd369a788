/*
 * Persisted row tying a client and a sale to four money amounts, each starting at zero, plus a
 * registration date. The class only holds data: no method here derives valorRestante or
 * valorAbatido from valorCredito or valor, so whoever fills the row must keep the four consistent.
 * Equality and hashing use only the id.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "credito_cliente_venda")
@Getter
@Setter
public class CreditoClienteVenda implements Serializable {

    /**
     * Draws from the shared seq_hibernate sequence, one value per insert, so its ids never collide
     * with those of the other entities using it.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "valor_credito")
    private BigDecimal valorCredito = BigDecimal.ZERO;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

    /**
     * Zero on new rows and never recalculated by this class when valorCredito or valor changes.
     */
    @Column(name = "valor_abatido")
    private BigDecimal valorAbatido = BigDecimal.ZERO;

    @Column(name = "valor_restante")
    private BigDecimal valorRestante = BigDecimal.ZERO;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @Override
    public int hashCode() {
        // Unsaved rows all have a null id and so hash alike and compare equal; the hash changes
        // when the id is assigned.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((CreditoClienteVenda) obj).id);
    }
}
