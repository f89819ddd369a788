/*
 * Holds an id, a Produto, a Tamanho, a BigDecimal valor and an Integer quantidadeRegistros, and
 * equals compares valor with BigDecimal.equals, so scale counts.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Tamanho;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProdutoTamanhoFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private Tamanho tamanho;
    private BigDecimal valor;
    private Integer quantidadeRegistros;

}
