/*
 * Keeps only the digits of a string, in their order, so a formatted key becomes a plain run of
 * digits.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ChaveSoNumeros {
    public static String chave(String input) {
        return Pattern.compile("\\D").splitAsStream(input).collect(Collectors.joining());
    }
}
