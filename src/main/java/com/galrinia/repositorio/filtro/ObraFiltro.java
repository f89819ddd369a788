/*
 * Holds id, descricao, responsavel and observacao text with Lombok-generated accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraFiltro implements Serializable {

    private Long id;
    private String descricao;
    private String responsavel;
    private String observacao;

}
