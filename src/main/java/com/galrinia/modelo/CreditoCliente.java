/*
 * Persisted credit record that ties a sale and a client to an amount, and moves that amount into
 * or out of the client's running credit balance. Both balance methods read the current balance
 * through valorCreditoCliente, which turns a missing balance into zero, then write the sum or
 * difference back onto the Cliente object. Identity rests only on the database id.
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
@Table(name = "credito_cliente")
@Getter
@Setter
public class CreditoCliente implements Serializable {

    /**
     * Ids come from the seq_hibernate sequence, one value per insert because allocationSize is 1;
     * the other entities declaring the same sequence draw from it too, so ids never repeat across
     * their tables.
     */
    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idvenda")
    private Venda venda;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    /**
     * Starts at zero so the balance methods never add or subtract null on a fresh record; set to
     * null through the setter, both of them throw NullPointerException.
     */
    @Column(name = "valor")
    private BigDecimal valor = BigDecimal.ZERO;

    @Column(name = "descricao")
    private String descricao;

    @Column(name = "data_cadastro")
    private Date dataCadastro;

    /**
     * Adds valor to the client's credit.
     */
    public void calcularCreditoCliente() {
        // Requires cliente to be set. Example: balance null and valor 50 gives 50, and a second
        // call gives 100, because nothing records that this amount was already added. Only the
        // in-memory Cliente changes, so the new balance lasts only if that Cliente is saved.
        cliente.setValorCredito(valorCreditoCliente().add(valor));
    }

    /**
     * Takes valor off the client's credit.
     */
    public void consumirCreditoCliente() {
        // Example: balance 30 and valor 50 gives -20; no check here keeps the balance at or above
        // zero.
        cliente.setValorCredito(valorCreditoCliente().subtract(valor));
    }

    private BigDecimal valorCreditoCliente() {
        // Treats a null balance as zero, so the first movement on a client with no stored balance
        // starts from 0 instead of failing.
        return cliente.getValorCredito() == null ? BigDecimal.ZERO : cliente.getValorCredito();
    }

    @Override
    public int hashCode() {
        // Two unsaved records both have a null id, so they share hash 0 and equals treats them as
        // equal; the hash also changes once the sequence assigns the id.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requiring the exact same runtime class means a proxy subclass of this entity never
        // equals a plain instance with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(id, ((CreditoCliente) obj).id);
    }
}
