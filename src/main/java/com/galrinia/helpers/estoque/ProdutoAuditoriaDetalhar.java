/*
 * Takes a product audit and returns without acting on it.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.modelo.ProdutoAuditoria;

public class ProdutoAuditoriaDetalhar {

    public static void detalhar(ProdutoAuditoria produtoAuditoria){
    }

}
