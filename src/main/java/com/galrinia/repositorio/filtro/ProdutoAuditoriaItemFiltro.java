/*
 * References only a Produto and a ProdutoAuditoria, with no id, and both stay null until set.
 */
package com.galrinia.repositorio.filtro;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoAuditoria;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProdutoAuditoriaItemFiltro implements Serializable {

    private Produto produto;
    private ProdutoAuditoria produtoAuditoria;

}
