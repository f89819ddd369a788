/*
 * Looks a product up by SKU only when it has no remote id yet (null or 0); otherwise it does
 * nothing.
 */
package com.galrinia.integracao.lojaintegrada.cadastro.produto;

import com.galrinia.modelo.Produto;

public class ConsultarProduto {

    public void consultar(Produto produto) {
        if (produto.getIdVendaOnline() == null || produto.getIdVendaOnline() == 0) {
            ConsultarProdutoPorSku consultarProdutoPorSku = new ConsultarProdutoPorSku();
            consultarProdutoPorSku.consultar(produto);
        }
    }

}
