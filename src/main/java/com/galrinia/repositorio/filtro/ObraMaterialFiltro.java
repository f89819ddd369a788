/*
 * Holds Obra and Produto references with descricao, all compared by Lombok's generated equals.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Obra;
import com.galrinia.modelo.Produto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ObraMaterialFiltro implements Serializable {

    private Obra obra;
    private Produto produto;
    private String descricao;

}
