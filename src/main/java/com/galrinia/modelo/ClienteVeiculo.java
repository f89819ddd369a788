/*
 * Persists a vehicle of a Cliente with plate, state, chassis, renavam, colour, model and year, all
 * as strings, plus an ativo flag that starts false. Identity for equals and hashCode rests on the
 * id alone, and toString gives the plate and model.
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
@Table(name = "cliente_veiculo")
@Getter
@Setter
public class ClienteVeiculo implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @Column(name = "chassi")
    private String chassi;

    /**
     * Kept as text, so the year is neither validated nor usable in numeric comparisons here.
     */
    @Column(name = "ano")
    private String ano;

    @ManyToOne
    @JoinColumn(name = "idcliente")
    private Cliente cliente;

    @Column(name = "ativo")
    private Boolean ativo = Boolean.FALSE;

    @Column(name = "nome")
    private String nome;

    @Column(name = "placa")
    private String placa;

    @Column(name = "uf")
    private String uf;

    @Column(name = "cor")
    private String cor;

    @Column(name = "modelo")
    private String modelo;

    @Column(name = "renavam")
    private String renavam;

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
        // Two unsaved vehicles both have null ids and compare equal.
        return Objects.equals(id, ((ClienteVeiculo) obj).id);
    }

    /** What the sale's vehicle choice lists and adds to the item's description. */
    @Override
    public String toString() {
        // An unset plate or model prints as "null"; placa ABC1D23 and modelo Sedan give "ABC1D23 -
        // Sedan".
        return placa + " - " + modelo;
    }
}
