/*
 * Holds an id, a ProdutoGrupo reference named grupo and a nome, with @Data accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.ProdutoGrupo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoSubGrupoFiltro implements Serializable {

    private Long id;
    private ProdutoGrupo grupo;
    private String nome;

}
