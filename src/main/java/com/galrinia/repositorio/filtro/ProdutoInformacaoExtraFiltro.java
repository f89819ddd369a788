/*
 * Holds an id, a Produto reference and a nome string, each nullable, with @Data accessors.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoInformacaoExtraFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private String nome;

}
