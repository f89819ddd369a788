/*
 * References only a Produto and a Requisicao, with no id, and takes its accessors and equality
 * from @Data.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Requisicao;

import java.io.Serializable;

import lombok.Data;

@Data
public class RequisicaoProdutoFiltro implements Serializable {

    private Produto produto;
    private Requisicao requisicao;

}
