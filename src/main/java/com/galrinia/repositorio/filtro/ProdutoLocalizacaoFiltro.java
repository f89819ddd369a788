/*
 * Holds an id and a nome, each nullable, with generated accessors.
 */
package com.galrinia.repositorio.filtro;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoLocalizacaoFiltro implements Serializable {

    private Long id;
    private String nome;

}
