/*
 * Converts between BigDecimal and text in comma-decimal format.
 */
package com.galrinia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalFormatado {

    /**
     * Dots are dropped as thousands separators and the comma becomes the point. "1.234,561" gives
     * 1234.561, which rounds away from zero to 1234.57.
     */
    public static BigDecimal retornoBigDecimal(String valor){
        return new BigDecimal(valor
                .replace(".", "")
                .replace(",", "."))
                .setScale(2, BigDecimal.ROUND_UP); 
    }

    public static String retornoString(BigDecimal valor){
        return String.valueOf(valor).replace(".",",");
    }

    public static String retornoString2Casas(BigDecimal valor){
        // This truncates: 1.239 gives "1,23".
        return String.valueOf(valor.setScale(2, RoundingMode.DOWN)).replace(".",",");
    }
}
