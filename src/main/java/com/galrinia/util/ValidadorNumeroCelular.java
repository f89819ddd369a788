/*
 * True only for exactly 11 digits; any separator or plus sign fails.
 */
package com.galrinia.util;

import java.util.regex.Pattern;

public class ValidadorNumeroCelular {
    public static boolean isNumeroCelular(String numeroCelular) {
        String padraoRegex = "^\\d{11}$";
        return Pattern.matches(padraoRegex, numeroCelular);
    }
}
