package com.galrinia.helpers.nfe.gtin;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Check-digit and GS1 prefix rules for barcodes. Every failure path in validar returns the text
 * "SEM GTIN", never null.
 */
public class GTINUtil {
    private static final String SEM_GTIN = "SEM GTIN";

    public static Boolean isGTIN(int GTIN) {
        return GTIN == 8 || GTIN == 12 || GTIN == 13 || GTIN == 14;
    }

    public static Boolean isGTIN(String barras) {
        // Digits only are counted, and any count from 8 to 14 passes, so 9 to 11 digits get
        // through here. The prefix is matched against the raw string.
        return barras != null && barras.replaceAll("\\D", "").length() >= 8
                                && barras.replaceAll("\\D", "").length() <= 14
                                && validaPrefixos(barras);
    }

    public static Boolean isValido(String barras){
        String gtin = validar(barras);
        return !SEM_GTIN.equals(gtin);
    }

    /**
     * Valida usando regras gerais da SEFAZ
     * @param barras String que deve ser 8, 12, 13 ou 14 caracteres
     * @return SEM GTIN caso barras não seja um GTIN válido
     */
    public static String validar(String barras) {
        if (!isGTIN(barras)) return SEM_GTIN;
        // Uses the raw length, not the digit count. A length with no GTINEnum maps to SEM_GTIN,
        // whose code 0 fails isGTIN(int): "78900000000" (11 digits) returns "SEM GTIN". A
        // non-digit character also returns "SEM GTIN".
        return barras.matches("\\d+") ? validar(barras, GTINEnum.get(barras.length())) : SEM_GTIN;
    }

    /**
     * Valida de acordo com as regras para a entrega da obrigação do EFD-ICMS/IPI
     *
     * @param barras String que deve ser 8, 12, 13 ou 14 caracteres
     * @return vazio caso barras não seja um GTIN; SEM GTIN caso o dígito de controle não confira
     */
    public static String validarEFD(String barras) {
        // The empty string separates "not a GTIN" from a failed check digit.
        if (!isGTIN(barras)) return "";
        return validar(barras, GTINEnum.get(barras.length()));
    }

    /**
     * Faz a validação do código de barras de acordo com o formato do GTIN e regras da SEFAZ
     * @param barras String que deve ser 8, 12, 13 ou 14 caracteres
     * @param gtin tipo de GTIN, que deve ser compatível com o comprimento de barras
     * @return SEM GTIN caso barras não seja um GTIN válido
     */
    public static String validar(String barras, GTINEnum gtin) {
        if (!isGTIN(barras)) return SEM_GTIN;
        // gtin must not be null. Its length is not checked against barras, so a mismatched type
        // weights the wrong positions.
        if (!isGTIN(gtin.getCodigo())) return SEM_GTIN;
        switch (gtin) {
            case GTIN8:
                return validaGTIN8(barras);
            case GTIN12:
                return validaGTIN12(barras);
            case GTIN13:
                return validaGTIN13(barras);
            case GTIN14:
                return validaGTIN14(barras);
            default:
                return SEM_GTIN;
        }

    }

    public static String validaGTIN8(String barras) {
        /*Algorítmo para calcular o dígito de controle do tipo GTIN-08*/
        /*Multiplicar por 3 os algarismos dos índices pares (Iniciar em 0)*/
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6));
    }

    public static String validaGTIN12(String barras) {
        /*Algorítmo para calcular o dígito de controle do tipo GTIN-12*/
        /*Multiplicar por 3 os algarismos dos índices pares (Iniciar em 0)*/
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6, 8, 10));
    }

    /**
     * Weight 3 always falls on the digit just before the check digit and alternates leftward. So
     * GTIN-13 weights odd indices and the other lengths weight even ones.
     */
    public static String validaGTIN13(String barras) {
        /*Algorítmo para calcular o dígito de controle do tipo GTIN-13*/
        /*Multiplicar por 3 os algarismos dos índices ímpares (Iniciar em 0)*/
        return calculaIndices(barras, Arrays.asList(1, 3, 5, 7, 9, 11));
    }

    public static String validaGTIN14(String barras) {
        /* Algorítmo para calcular o dígito de controle do tipo GTIN-14*/
        /* Multiplicar por 3 os algarismos dos índices pares (Iniciar em 0)*/
        return calculaIndices(barras, Arrays.asList(0, 2, 4, 6, 8, 10, 12));
    }

    /**
     * Every character must be a digit, or Integer.valueOf throws NumberFormatException. Example
     * "12345670": 1*3+2+3*3+4+5*3+6+7*3 = 60; the multiple is 60, and 60-60 = 0 matches the last
     * digit, so it is valid.
     */
    private static String calculaIndices(String barras, List<Integer> indices) {
        /*Conversão para Array de tipo String para converter em possiveis números para iterativa*/
        List<Integer> barrasArray = Arrays.asList(barras.split("")).stream().map(Integer::valueOf).collect(Collectors.toList());
        AtomicInteger soma = new AtomicInteger(0);
        // The range stops one short, so the check digit stays out of the sum.
        IntStream.range(0, barrasArray.size() -1).forEach(i -> {
            int n = barrasArray.get(i);
            if (indices.contains(i)) {
                n *= 3;
            }
            soma.addAndGet(n);
        });

        /*Obter o algarismo que variando de 0 a 9 somado ao total produz o menor múltiplo de dez*/
        int multiplo = obterMultiploDeDez(soma.get());

        // Always 0 to 9, because the multiple is the nearest one at or above the sum.
        int resultado = (multiplo - soma.get());
        /*O resultado deve ser igual ao último algarismo (dígito de controle)*/
        boolean isValido = resultado == barrasArray.get(barrasArray.size() - 1);

        return isValido ? barras:SEM_GTIN;
    }

    private static int obterMultiploDeDez(int soma) {
        // Rounds up to the next multiple of ten and keeps exact ones: 47 gives 50, 60 gives 60.
        return soma % 10 == 0 ? soma : soma -(soma % 10) + 10;
    }

    /**
     * Valida os códigos de país (3 primeiros algarismos) conforme os prefixos GS1
     */
    public static boolean validaPrefixos(String barras) {
        boolean valida = Arrays.stream(GS1Prefixo.values())
                               .anyMatch(gs1 -> validaPrefixo(gs1, barras));
        return valida;
    }

    public static boolean validaPrefixo(GS1Prefixo gs1, String barras) {
        // The ^ anchor makes find() test only the start of the string. The pattern is compiled
        // again on every call.
        Matcher matcher = Pattern.compile(gs1.getPrefixos())
                                 .matcher(barras);
        return matcher.find();
    }

    public enum GS1Prefixo {

        GS1_BRASIL("^(789|790)"),
        GS1_CHINA("^(489|958|69[0-9])"),
        GS1_US("^(03[0-9])");

        /*Expressão regular para comparação do início do código*/
        private final String prefixos;

        GS1Prefixo(String prefixos) {
            this.prefixos = prefixos;
        }

        public String getPrefixos() {
            return prefixos;
        }
    }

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

        public static GTINEnum get(int codigo) {
            // codigo is unboxed for ==, so this compares values. An unknown code gives SEM_GTIN,
            // not null.
            return Arrays
                    .stream(values())
                    .filter(enums -> enums.getCodigo() == codigo)
                    .findFirst().orElse(SEM_GTIN);
        }
    }

    public static void main(String[] args) {
        List<String> gtins = Arrays.asList("06400000000", "789000000000", "03998789989", "98798789989");
        boolean valido = Arrays.stream(GS1Prefixo.values())
                               .anyMatch(gs1 -> validaPrefixo(gs1, "78900000000"));
        System.out.println("Valida prefixo : "+valido);
        System.out.println("GTIN invalido: " + validar("78900000000"));
    }
}
