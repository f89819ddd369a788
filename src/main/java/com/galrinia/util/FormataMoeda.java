/*
 * Formats a `Double` with grouping and exactly two decimals using the default locale's separators,
 * e.g. 1234.5 becomes "1.234,50" under pt-BR.
 */
package com.galrinia.util;

import java.text.DecimalFormat;

public class FormataMoeda {
    
    public String formatar_valor(Double valor_a_formatar) {
        DecimalFormat formatador = new DecimalFormat("#,##0.00");
        return formatador.format(valor_a_formatar);
    }
    
}
