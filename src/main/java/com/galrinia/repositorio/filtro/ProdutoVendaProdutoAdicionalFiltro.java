/*
 * Holds an id, a Produto, a VendaProdutoAdicional named adicional, a BigDecimal valor and an
 * Integer quantidadeRegistros, all nullable, with generated accessors and equality.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProdutoAdicional;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProdutoVendaProdutoAdicionalFiltro implements Serializable {

    private Long id;
    private Produto produto;
    private VendaProdutoAdicional adicional;
    private BigDecimal valor;
    private Integer quantidadeRegistros;

}
