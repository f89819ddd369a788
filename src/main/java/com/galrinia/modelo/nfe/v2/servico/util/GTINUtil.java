/*
 * Checks a barcode's GTIN form and check digit, and returns the barcode itself when it is valid or
 * "SEM GTIN" when it is not. validar(String) needs 8 to 14 digits, a start accepted by GS1Prefixo
 * and a string made only of digits. It then maps the length to a GTINEnum and dispatches to a
 * method for that length. That method's list of tripled positions is what calculaIndices uses to
 * recompute the check digit.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class GTINUtil {
    private static final String SEM_GTIN = "SEM GTIN";


    public enum GTINEnum {
        SEM_GTIN(0),
        GTIN8(8),
        GTIN12(12),
        GTIN13(13),
        GTIN14(14);

        private final Integer codigo;

        GTINEnum(Integer codigo) {
            this.codigo = codigo;
        }

        public Integer getCodigo() {
            return codigo;
        }

        /**
         * Lengths with no matching constant, such as 9, 10 or 11, yield SEM_GTIN, whose code 0
         * then fails isGTIN(int) in validar.
         */
        public static GTINEnum get(int codigo) {
            return Arrays.stream(GTINEnum.values())
                    .filter(enums -> enums.getCodigo() == codigo)
                    .findFirst().orElse(SEM_GTIN);
        }
    }

    public static Boolean isGTIN(int GTIN) {
        return GTIN == 8 || GTIN == 12 || GTIN == 13 || GTIN == 14;
    }

    /**
     * Digits are counted after every non-digit is stripped, but prefixes are matched on the raw
     * string, so a leading space fails every prefix.
     */
    public static Boolean isGTIN(String barras) {
        return barras != null && barras.replaceAll("\\D", "").length() >= 8 && barras.replaceAll("\\D", "").length() <= 14
                && validaPrefixos(barras);
    }

    public static Boolean isValido(String barras) {
        String gtin = validar(barras);
        return !SEM_GTIN.equals(gtin);
    }

    public static String validar(String barras) {
        if (!isGTIN(barras)) {
            return SEM_GTIN;
        }

        // The all-digits test keeps Integer.valueOf in calculaIndices from throwing
        // NumberFormatException on separators such as spaces or dashes.
        return barras.matches("\\d+") ? validar(barras, GTINEnum.get(barras.length())) : SEM_GTIN;
    }

    public static String validar(String barras, GTINEnum gtin) {
        if (!isGTIN(barras) || !isGTIN(gtin.getCodigo())) {
            return SEM_GTIN;
        }

        return switch (gtin) {
            case GTIN8 -> validaGTIN8(barras);
            case GTIN12 -> validaGTIN12(barras);
            case GTIN13 -> validaGTIN13(barras);
            case GTIN14 -> validaGTIN14(barras);
            default -> SEM_GTIN;
        };
    }

    public static String validaGTIN8(String barras) {
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6));
    }

    public static String validaGTIN12(String barras) {
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6, 8, 10));
    }

    public static String validaGTIN13(String barras) {
        // GTIN-13 triples odd positions because its length is odd, so in every length the tripled
        // digits sit an odd number of places before the check digit.
        return calculaIndices(barras, Arrays.asList(1, 3, 5, 7, 9, 11));
    }

    public static String validaGTIN14(String barras) {
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6, 8, 10, 12));
    }

    /**
     * Example for 7891000100103: tripled positions 1, 3 and 7 give 24+3+3=30 and the other digits
     * before the last give 17, so the sum is 47. It rounds up to 50, and 50-47=3 equals the last
     * digit, so the barcode is returned.
     */
    private static String calculaIndices(final String barras, List<Integer> indices) {
        List<Integer> barrasArray = Arrays.asList(barras.split(""))
                .stream()
                .map(Integer::valueOf)
                .collect(Collectors.toList());

        AtomicInteger soma = new AtomicInteger(0);

        // Stopping one short of the end keeps the check digit out of the sum.
        IntStream.range(0, barrasArray.size() - 1)
                .forEach(i -> {
                    int n = barrasArray.get(i);
                    if (indices.contains(i)) {
                        n = n * 3;
                    }
                    soma.addAndGet(n);
                });

        int multiplo = obterMultiploDeDez(soma.get());

        int resultado = multiplo - soma.get();

        boolean isValido = resultado == barrasArray.get(barrasArray.size() - 1);

        return isValido ? barras : SEM_GTIN;

    }

    private static int obterMultiploDeDez(int soma) {
        // A sum already divisible by ten is kept, which makes the expected check digit 0.
        return soma % 10 == 0 ? soma : soma - (soma % 10) + 10;
    }


    /**
     * Each pattern is anchored with ^, so it tests only the start of the barcode, and
     * validaPrefixos accepts a match with any one of them.
     */
    public enum GS1Prefixo {
        GS1_BRASIL("^(789|790)"),
        GS2_BRASIL("^(1)"),
        GS1_CHINA("^(489|958|69[0-9])"),
        GS1_US("^(03[0-9])");


        private final String prefixos;

        GS1Prefixo(String prefixos) {
            this.prefixos = prefixos;
        }

        public String getPrefixos() {
            return prefixos;
        }

    }


    public static boolean validaPrefixos(String barras) {
        return Arrays.stream(GS1Prefixo.values())
                .anyMatch(gs1 -> validaPrefixo(gs1, barras));
    }

    public static boolean validaPrefixo(GS1Prefixo gs1, String barras) {
        return Pattern.compile(gs1.getPrefixos()).matcher(barras).find();
    }
}
