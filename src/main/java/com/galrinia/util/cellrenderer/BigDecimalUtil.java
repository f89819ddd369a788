/*
 * Parses text into a BigDecimal, returning zero for null, empty or unparseable input; for example
 * "12.50" gives 12.50, but "12,50" gives zero because a comma is not accepted.
 */
package com.galrinia.util.cellrenderer;

import java.math.BigDecimal;

public class BigDecimalUtil {

    public static BigDecimal converterStringToBigDecimal(String valor) {
        BigDecimal retorno = BigDecimal.ZERO;
        try {
            if (valor != null && valor.length() > 0) {
                retorno = new BigDecimal(valor);
            }
        } catch (NumberFormatException e) {
            retorno = BigDecimal.ZERO;
        }
        return retorno;
    }
}
