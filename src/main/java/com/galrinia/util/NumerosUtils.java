/*
 * Strips every non-digit from a string and can cut the result to a maximum length; null input
 * always becomes an empty string.
 */
package com.galrinia.util;

import java.util.Optional;

public class NumerosUtils {

    public static String extractNumbers(String input) {
        return extractNumbers(input, false, 0);
    }

    public static String extractNumbers(String input, int tamanho) {
        return extractNumbers(input, true, tamanho);
    }

    public static String limit(String input, int tamanho) {
        return validate(input, tamanho);
    }

    /**
     * With validar true, digits are kept first and then truncated, so "(11) 98-7" with tamanho 3
     * gives "119"; with validar false the whole "11987" comes back.
     */
    public static String extractNumbers(String input, boolean validar, int tamanho) {
        return validar
                ? validate(formalizer(input), tamanho)
                : formalizer(input);
    }

    private static String formalizer(String input) {
        return Optional.ofNullable(input)
                .map(str -> str.replaceAll("\\D", ""))
                .orElse("");
    }

    private static String validate(String input, int tamanhoMaximo) {
        return Optional.ofNullable(input)
                .map(str -> str.substring(0, Math.min(str.length(), tamanhoMaximo)))
                .orElse("");
    }
}
