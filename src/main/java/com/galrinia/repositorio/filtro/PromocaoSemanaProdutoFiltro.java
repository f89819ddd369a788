/*
 * Holds only an id and a nullable ativo flag, with generated accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class PromocaoSemanaProdutoFiltro implements Serializable {

    private Long id;
    private Boolean ativo;

}
