/*
 * Holds an id, a descricao, a nullable exibirNoPdv flag and an EstadoCategoria, each null until
 * set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoCategoria;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoCategoriaFiltro implements Serializable {

    private Long id;
    private String descricao;
    private Boolean exibirNoPdv;
    private EstadoCategoria estado;

}
