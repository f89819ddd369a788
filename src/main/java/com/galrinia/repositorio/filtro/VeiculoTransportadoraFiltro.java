/*
 * Holds the same two fields as ReboqueVeiculoTransportadoraFiltro, placa and uf, with generated
 * accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class VeiculoTransportadoraFiltro implements Serializable {

    private String placa;
    private String uf;

}
