/*
 * Splits a total into `quantidade` installments that share one common value, with the first
 * installment also carrying the remainder. For example, 100 in 3 gives 34.00, 33.00, 33.00.
 */
package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GeradorDeParcelas {

    public List<BigDecimal> parcelas(BigDecimal quantidade, BigDecimal valorTotal) {
        List<BigDecimal> parcelasGeradas = new ArrayList<>();
        // A quantity of 1 or less, including 0 or negative values, returns a single installment
        // equal to the total.
        if (quantidade.compareTo(BigDecimal.ONE) > 0) {
            // The remainder comes from dividing by the quantity, so it also holds every cent. For
            // example, 10.50 in 3 gives a remainder of 1.50.
            BigDecimal resto = valorTotal.remainder(quantidade).setScale(2, RoundingMode.DOWN);
            BigDecimal valorDivisao = valorTotal.subtract(resto);
            // The base amount is now an exact multiple of the quantity: 9.00 divided by 3 gives
            // 3.00, so the 10.50 example yields 4.50, 3.00, 3.00.
            BigDecimal valorParcela = valorDivisao.divide(quantidade, 2, RoundingMode.DOWN);
            // `intValue` truncates, so a fractional quantity such as 2.5 produces 2 installments.
            for (int i = 0; i < quantidade.intValue(); i++) {
                if (i == 0) {
                    parcelasGeradas.add(valorParcela.add(resto));
                } else {
                    parcelasGeradas.add(valorParcela);
                }
            }
        } else {
            parcelasGeradas.add(valorTotal);
        }
        return parcelasGeradas;

    }
}
