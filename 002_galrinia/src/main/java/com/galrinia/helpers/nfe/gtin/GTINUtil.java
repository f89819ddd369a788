/*
 * Validates barcodes as GTIN-8, 12, 13 or 14 using the mod-10 check digit. In the validar path,
 * isGTIN first requires 8 to 14 digits and a known GS1 prefix. The barcode length then picks a
 * GTINEnum, and the matching validaGTINn passes the 0-based positions weighted by 3 to
 * calculaIndices. Results come back as the barcode itself or the text "SEM GTIN", except that
 * validarEFD returns an empty string when isGTIN fails. isPadraoGtin checks only the check digit
 * with no prefix rule, and isValidGtin uses its own arithmetic for digit strings of any length.
 */
package com.galrinia.helpers.nfe.gtin;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class GTINUtil {


    /**
     * Each regex is anchored at the start of the barcode, and a barcode passes if any one of these
     * entries matches.
     */
    public enum GS1Prefixo {
        GS1_BRASIL("^(789|790)"),
        GS1_CHINA("^(489|958|69[0-9])"),
        GS1_US("^(03[0-9])");

        private final String prefixos;
        GS1Prefixo(String prefixos) {
            this.prefixos = prefixos;
        }
        public String getPrefixos(){
            return this.prefixos;
        }

    }

    public enum GTINEnum {

        SEM_GTIN(0),
        GTIN8(8),
        GTIN12(12),
        GTIN13(13),
        GTIN14(14);

        private final Integer codigo;

        private GTINEnum(Integer codigo ) {
            this.codigo = codigo;
        }

        public Integer getCodigo() {
            return codigo;
        }

        /**
         * Any length without a constant, such as 10, maps to SEM_GTIN. Its code 0 then fails
         * isGTIN(int), so validar returns the text "SEM GTIN".
         */
        public static GTINEnum get(int codigo ) {
            return Arrays.stream(GTINEnum.values())
                    .filter( enums -> enums.getCodigo() == codigo )
                    .findFirst()
                    .orElse(SEM_GTIN );
        }
    }

    private static final String SEM_GTIN = "SEM GTIN";

    public static Boolean isGTIN( int GTIN )  {
        return  (GTIN == 8 || GTIN == 12 || GTIN == 13 || GTIN == 14 );
    }

    public static Boolean isGTIN( String barras )  {
        // Length is counted after removing non-digits, but the prefix regex runs on the raw
        // string.
        return Objects.nonNull(barras) && barras.replaceAll("\\D", "").length() >= 8 && barras.replaceAll("\\D", "").length() <= 14 && validaPrefixos(barras);
    }

    public static Boolean isValido( String barras )  {
        String gtin = validar(barras);
        return !SEM_GTIN.equals( gtin );
    }

    public static String validar( String barras ) {

        if( !isGTIN( barras ) ){
            return SEM_GTIN;
        }

        // The GTIN kind is chosen from the raw length, including any non-digit characters.
        return validar( barras, GTINEnum.get( barras.length() ) );
    }

    public static String validarEFD( String barras ) {

        if( !isGTIN( barras ) ){
            // Only a failed isGTIN gives an empty string. A wrong check digit still returns "SEM
            // GTIN" from validar.
            return "";
        }

        return validar( barras, GTINEnum.get( barras.length() ));
    }

    public static String validar( String barras, GTINEnum gtin ){

        if( !isGTIN( barras ) || !isGTIN( gtin.getCodigo() ) ){
            return SEM_GTIN;
        }

        switch ( gtin ) {
            case GTIN8:
                return validaGTIN8( barras );
            case GTIN12:
                return validaGTIN12( barras );
            case GTIN13:
                return validaGTIN13( barras );
            case GTIN14:
                return validaGTIN14( barras );
            default:
                return SEM_GTIN;
        }
    }

    /**
     * Unlike validar, no GS1 prefix is required here. Any length other than 8, 12, 13 or 14
     * returns false.
     */
    public static boolean isPadraoGtin( String barras ) {

        if( barras.length() == 8 ){
            return !SEM_GTIN.equals( validaGTIN8( barras ) );
        }

        if( barras.length() == 12 ){
            return !SEM_GTIN.equals( validaGTIN12( barras ) );
        }

        if( barras.length() == 13 ){
            return !SEM_GTIN.equals( validaGTIN13( barras ) );
        }

        return barras.length() == 14 && !SEM_GTIN.equals( validaGTIN14( barras ) );

    }

    public static String validaGTIN8( String barras ){
        return calculaIndices(
                barras,
                Arrays.asList(0,2,4,6)
        );
    }

    public static String validaGTIN12( String barras ){
        return calculaIndices(
                barras,
                Arrays.asList(0,2,4,6,8,10)
        );
    }

    /**
     * Weight 3 falls on positions an odd distance from the check digit. With 13 digits those are
     * the odd indices, while with 8, 12 or 14 digits they are the even ones.
     */
    public static String validaGTIN13( String barras ){
        return calculaIndices(
                barras,
                Arrays.asList(1,3,5,7,9,11)
        );
    }

    public static String validaGTIN14( String barras ){
        return calculaIndices(
                barras,
                Arrays.asList(0,2,4,6,8,10,12)
        );
    }

    /**
     * Example "7890000000000" as GTIN-13: 7 + 8×3 + 9 = 40, the next multiple of ten is 40, 40 −
     * 40 = 0, which matches the last digit, so the barcode is returned.
     */
    private static String calculaIndices( String barras, List<Integer> indices ) {

        List<Integer> barrasArray = Arrays.asList(barras.split(""))
                .stream()
                .map(Integer::valueOf)
                .collect(Collectors.toList());

        AtomicInteger soma = new AtomicInteger(0);
        // The range stops before the last index, leaving the check digit out of the sum so it can
        // be compared afterwards.
        IntStream.range(0, barrasArray.size() - 1).forEach(i -> {
            int n = barrasArray.get(i);
            if (indices.contains(i)) {
                n *= 3;
            }
            soma.addAndGet(n);
        });

        int multiplo = obterMultiploDeDez(soma.get());
        int resultado = (multiplo - soma.get());
        boolean isValido = resultado == barrasArray.get(barrasArray.size() - 1);

        return isValido ? barras : SEM_GTIN;
    }

    private static int obterMultiploDeDez(int soma) {
        // Rounds up to the next multiple of ten, or keeps the value if it already is one. For
        // example, 86 becomes 90, while 40 stays 40.
        return (soma % 10 == 0) ? soma : (soma - (soma % 10)) + 10;
    }

    public static boolean validaPrefixos( String barras ){
       return Arrays.stream( GS1Prefixo.values() ).anyMatch(
            gs1 -> validaPrefixo( gs1, barras )
        );
    }

    public static boolean validaPrefixo( GS1Prefixo gs1, String barras ){
        // find() would match anywhere in the string, but the ^ in each pattern limits the match to
        // the start.
        return Pattern.compile( gs1.getPrefixos() ).matcher( barras ).find();
    }


    /**
     * Null, empty or non-digit input returns false. The weight is 3 on the digit next to the
     * check digit and alternates with 1 from there towards the left.
     */
    public static boolean isValidGtin(String gtin) {
        // Any length of digits is accepted, and no GS1 prefix is required. A single "0" is valid,
        // while "5" is not, because the empty sum gives a check digit of 0.
        if (gtin == null || !gtin.matches("\\d+")) {
            return false;
        }

        int length = gtin.length();
        int checkDigit = Character.getNumericValue(gtin.charAt(length - 1));
        int sum = 0;

        for (int i = 0; i < length - 1; i++) {
            int digit = Character.getNumericValue(gtin.charAt(i));
            sum += ((length - 1 - i) % 2 == 0) ? digit : digit * 3;
        }

        // The outer % 10 turns a sum ending in 0 into check digit 0. Example "96385074": the
        // weighted sum is 86, so (10 - 6) % 10 = 4, which matches the last digit.
        int calculatedCheckDigit = (10 - (sum % 10)) % 10;

        return checkDigit == calculatedCheckDigit;
    }





}
