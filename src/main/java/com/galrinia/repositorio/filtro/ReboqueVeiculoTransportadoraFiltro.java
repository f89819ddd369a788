/*
 * Holds two strings, placa and uf, with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReboqueVeiculoTransportadoraFiltro implements Serializable {

    private String placa;
    private String uf;

}
