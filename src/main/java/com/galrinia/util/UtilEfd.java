/*
 * Formats positive values as plain decimal text with a comma, e.g. 1234.5 becomes "1234,5";
 * otherwise returns "0".
 */
package com.galrinia.util;

public class UtilEfd {

    public static String converter(Double valor) {
        String valorRetorno = "0";
        if (valor > 0) {
            valorRetorno = java.math.BigDecimal.valueOf(valor).toPlainString();
            valorRetorno = valorRetorno.replace(".", ",");
        }
        return valorRetorno;
    }
}
