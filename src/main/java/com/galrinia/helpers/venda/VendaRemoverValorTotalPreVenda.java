/*
 * Subtracts an amount from the sale's valorTotal and returns the new total; for example, 50.00
 * minus 12.50 gives 37.50.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Venda;

import java.math.BigDecimal;

public class VendaRemoverValorTotalPreVenda {

    public static BigDecimal remover(Venda venda, BigDecimal valor) {
        BigDecimal total = BigDecimal.ZERO;
        venda.setValorTotal(venda.getValorTotal().subtract(valor));
        return venda.getValorTotal();
    }
}
