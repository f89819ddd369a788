/*
 * Tells whether a product with the same codigo as item appears among the products of the given
 * table payment.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaPagamentoProdutoMesa;

public class PagamentoItemMesaVerificaProduto {
    public static boolean verificar(VendaPagamentoProdutoMesa venda, Produto item) {

        // Matches by codigo with equals, so every listed product needs a non-null codigo. Any
        // count above zero returns true.
        long total = venda.getProdutos().stream()
                .filter(itemLista -> itemLista.getProduto().getCodigo().equals(item.getCodigo()))
                .count();

        if (total > 0) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }
}
