/*
 * Spreads a discount amount over a sale's items in list order, giving each item up to its full
 * total until the amount runs out, without recalculating the sale or touching any form.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;

import java.math.BigDecimal;

public class VendaAplicaDescontoQuantidade {

    public static void aplicarDesconto(Venda venda, BigDecimal desconto) {
        for (VendaProduto vendaProduto : venda.getVendaProdutoList()) {
            vendaProduto.processarDescontoAcrescimos();
            BigDecimal valorTotalProduto = vendaProduto.getValorTotalAcrescimosDesconto();
            if (desconto.compareTo(valorTotalProduto) > 0) {
                vendaProduto.setValorDesconto(valorTotalProduto);
            } else if (desconto.compareTo(valorTotalProduto) <= 0) {
                vendaProduto.setValorDesconto(desconto);
                break;
            }
            // Reassigns only the local parameter, so the caller's value is unchanged.
            desconto = desconto.subtract(valorTotalProduto);
        }
    }

}
