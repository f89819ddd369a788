/*
 * Holds an id, a nome and an EstadoPromocao value, all nullable, with Lombok accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.enumerador.EstadoPromocao;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoPromocaoFiltro implements Serializable {

    private Long id;
    private String nome;
    private EstadoPromocao estado;

}
