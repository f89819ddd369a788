/*
 * Persists a CNH record of number, name and validity text linked to a Cliente, with an ativo flag
 * that starts false. Equality and hashing use only the id.
 */
package com.galrinia.modelo;

import java.io.Serializable;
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
@Table(name = "cliente_cnh")
@Getter
@Setter
public class ClienteCNH implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "numero")
    private String numero;

    @Column(name = "nome")
    private String nome;

    /**
     * Stored as free text, so no date format is checked here.
     */
    @Column(name = "validade")
    private String validade;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @Override
    public int hashCode() {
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
        // Two unsaved records both have null ids and so compare equal.
        return Objects.equals(id, ((ClienteCNH) obj).id);
    }

    /** What the sale's CNH choice lists and adds to the item's description. */
    @Override
    public String toString() {
        // Concatenation prints "null" for an unset part; numero 123 gives text starting with "CNH
        // 123 - ".
        return "CNH " + numero + " - " + nome;
    }
}
