/*
 * Holds placa, nome and modelo text with Lombok-generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class EquipamentoOrdemServicoFiltro implements Serializable {

    private String placa;
    private String nome;
    private String modelo;

}
