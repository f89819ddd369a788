/*
 * Maps a transport vehicle's placa, uf, rntc and nested reboque as columns inside the owning
 * entity's table, with Lombok generating accessors.
 */
package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;

import lombok.Getter;
import lombok.Setter;

@Embeddable
@Access(AccessType.FIELD)
@Getter
@Setter
public class VeiculoTransporteNotaFiscal implements Serializable {

    @Column(name = "transportador_veiculo_placa")
    private String placa;

    /**
     * Nested embeddable whose mapped columns are also stored in the owning table.
     */
    @Embedded
    private ReboqueVeiculoTransporteNotaFiscal reboque;

    @Column(name = "transportador_veiculo_uf")
    private String uf;

    @Column(name = "transportador_veiculo_rntc")
    private String rntc;
}
