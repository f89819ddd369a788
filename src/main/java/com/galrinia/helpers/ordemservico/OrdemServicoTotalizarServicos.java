/*
 * Computes a service order's total from its items, its discount and its markup, stores it on the
 * order and returns it.
 */
package com.galrinia.helpers.ordemservico;

import com.galrinia.modelo.OrdemServico;
import com.galrinia.modelo.OrdemServicoItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OrdemServicoTotalizarServicos {

    public static BigDecimal totalizar(OrdemServico os){

        // Null items are skipped; an order with no items starts from zero.
        BigDecimal total = os.getServicos().stream().filter(v -> v != null)
                                .map(OrdemServicoItem::getTotal)
                                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Rounding is HALF_DOWN at two places: items of 10.005 and 5.00 with a discount of 1 give
        // 14.005, which rounds to 14.00, and a markup of 0 leaves 14.00.
        total = total.subtract(  os.getDesconto()  ).setScale(2, RoundingMode.HALF_DOWN);

        total = total.add(  os.getAcrescimo()  ).setScale(2, RoundingMode.HALF_DOWN);

        os.setTotal(  total.setScale(2, RoundingMode.HALF_DOWN)  );

        return total;

    }

}
