/*
 * Sums the totals of the items that VendaProdutosPendentes.processar returns for a sale, skipping
 * null entries; an empty result yields BigDecimal.ZERO.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoProdutoMesaItem;

import java.math.BigDecimal;

public class VendaTotalPagamentosParciais {

    public static BigDecimal total(Venda venda) {
        return VendaProdutosPendentes
                .processar(venda)
                .stream()
                .filter(v -> v != null)
                .map(VendaPagamentoProdutoMesaItem::getTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
