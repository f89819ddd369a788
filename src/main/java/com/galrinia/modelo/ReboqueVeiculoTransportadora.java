/*
 * Stores one trailer of a carrier vehicle: plate, state, RNTC, tare, capacities and body type, all
 * as text columns of reboque_veiculo_transportadora, linked to its VeiculoTransportadora through
 * idveiculo. Equality and hashing use only the generated id.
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
@Table(name = "reboque_veiculo_transportadora")
@Getter
@Setter
public class ReboqueVeiculoTransportadora implements Serializable {

    @Id
    @SequenceGenerator(name = "seq_hibernate", sequenceName = "seq_hibernate", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_hibernate")
    @Column(name = "id")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "idveiculo")
    private VeiculoTransportadora veiculo;

    @Column(name = "tara")
    private String tara;

    @Column(name = "tipo_rodo")
    private String tipoRodo;

    @Column(name = "rntc")
    private String rntc;

    @Column(name = "placa")
    private String placa;

    @Column(name = "uf")
    private String uf;

    @Column(name = "cap_kg")
    private String capKG;

    @Column(name = "cap_m3")
    private String capM3;

    @Column(name = "tipo_car")
    private String tipoCar;

    /**
     * Sets this trailer's veiculo, then calls the vehicle's adicionarReboque with this trailer, so
     * both sides refer to each other in memory. A null argument first clears the field and then
     * throws NullPointerException on the second call.
     */
    public void adicionarVeiculo(VeiculoTransportadora veiculo) {
        this.veiculo = veiculo;
        veiculo.adicionarReboque(this);
    }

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
        // Two unsaved trailers both have a null id, so Objects.equals makes them equal to each
        // other.
        return Objects.equals(id, ((ReboqueVeiculoTransportadora) obj).id);
    }
}
