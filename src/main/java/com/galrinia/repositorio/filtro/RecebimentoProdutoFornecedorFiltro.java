/*
 * Holds an id, codigoFornecedor and descricao strings, and Fornecedor and Produto references, and
 * @Data's equals and hashCode take in all five.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecebimentoProdutoFornecedorFiltro implements Serializable {

    private Long id;
    private String codigoFornecedor;
    private String descricao;
    private Fornecedor fornecedor;
    private Produto produto;

}
