package com.galrinia.helpers.estoque;

import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.PedidoCompraItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sums the total of every non-null item of a purchase order.
 */
public class PedidoCompraTotalizar {
    public static BigDecimal totalizar(PedidoCompra pedido){
        BigDecimal total = pedido.getItens().stream().filter(v -> v != null)
                .map(PedidoCompraItem::getValorTotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // The order keeps the sum rounded HALF_DOWN to two places, while the unrounded sum is
        // returned. For example, 1.005 + 2.000 stores 3.00 and returns 3.005; with no items both
        // are zero.
        pedido.setValorTotal(total.setScale(2, RoundingMode.HALF_DOWN));

        return total;
    }
}
