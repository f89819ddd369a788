/*
 * Tells whether a product is already among the sale's items by comparing ids and stopping at the
 * first match; an empty item list gives false.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

public class VendaVerificaProdutos {

    public static boolean constaProdutoNaVenda(Venda venda, Produto p) {
        Boolean retorno = Boolean.FALSE;

        for (VendaProduto vpLista : venda.getVendaProdutoList()) {
            if (vpLista.getProduto().getId().equals(p.getId())) {
                retorno = Boolean.TRUE;
                break;
            }
        }

        return retorno;
    }
}
