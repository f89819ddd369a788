/*
 * Builds a numeric code of at most eight characters from the two-digit year, the unpadded month
 * and a random 0–9998, left-padded with zeros; for 2024, month 3 and draw 57, "24357" becomes
 * "00024357".
 */
package com.galrinia.helpers.mfde;

import java.time.LocalDateTime;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GeradorNumeroAleatorioChaveMdfeSefaz {
    public static String numero() {
        LocalDateTime dataHora = LocalDateTime.now();
        String ano = String.valueOf(dataHora.getYear()).substring(2, 4);
        String mes = String.valueOf(dataHora.getMonth().getValue());
        Random r = new Random();
        return StringUtils.leftPad((ano + mes + String.valueOf(r.nextInt(9999))), 8,"0");
    }
}
