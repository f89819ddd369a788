/*
 * Turns digits taken from a barcode into a quantity by dividing the price they encode by
 * valorQuilo, to four decimal places with HALF_UP rounding.
 */
package com.galrinia.helpers.venda;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VendaProdutoPesavelEtiquetaPreco {

    /**
     * Uses positions 7 to 10 as whole units and 11 to 12 as cents. Example: code 2000120012505
     * gives "012" + "." + "50" = 12.50; with valorQuilo 25 the result is 0.5000.
     */
    public static BigDecimal quantidade(String codigo, BigDecimal valorQuilo) {

        // captura o valor sem os centavos
        String precoSemCentados = codigo.substring(6, 10).replaceFirst("^0", "");
        // captura centavos
        String centados = codigo.substring(10, 12);
        String precoFormatado = precoSemCentados + "." + centados;
        BigDecimal totalProduto = new BigDecimal(precoFormatado).divide(valorQuilo, 4, RoundingMode.HALF_UP);
        return totalProduto;
    }

    /**
     * Uses three integer and three decimal digits. The same code gives 12.505, and dividing by 25
     * gives 0.5002.
     */
    public static BigDecimal quantidadeCodigo6Digito(String codigo, BigDecimal valorQuilo) {
        String precoSemCentados = codigo.substring(7, 10);
        String centados = codigo.substring(10, 13);
        String precoFormatado = precoSemCentados + "." + centados;
        BigDecimal preco = new BigDecimal(precoFormatado).setScale(4, BigDecimal.ROUND_UP);
        BigDecimal quantidade = preco.divide(valorQuilo, 4, RoundingMode.HALF_UP);
        return quantidade;
    }
}
