package com.galrinia.util.ean;

/**
 * A GTIN bar code (GTIN-8, 12, 13 or 14) checked when it is built: digits only, one of those
 * lengths, and a right check digit. With the GS1 check, a code whose prefix GS1 keeps for
 * in-store use (020-029, 040-049, 200-299) or for coupons and refunds (980-999) is refused too,
 * as it identifies no product outside the shop.
 */
public class GTIN {

    /** The GS1 prefix of a code: its first three digits in the 13-digit form. */
    public static class CountryCode {

        private final String countrCode;
        private final String specialType;

        CountryCode(String countrCode, String specialType) {
            this.countrCode = countrCode;
            this.specialType = specialType;
        }

        public String getCountrCode() {
            return countrCode;
        }

        /** RESTRITO, CUPOM or null for a prefix of an ordinary product. */
        public String getSpecialType() {
            return specialType;
        }
    }

    private final String codigo;
    private final int checksum;
    private final CountryCode countryCode;

    public GTIN(String codigo, boolean validarGS1) throws GTINException {
        if (codigo == null || !codigo.matches("\\d+")) {
            throw new GTINException("GTIN deve conter somente números: " + codigo);
        }
        int n = codigo.length();
        if (n != 8 && n != 12 && n != 13 && n != 14) {
            throw new GTINException("GTIN deve ter 8, 12, 13 ou 14 dígitos: " + codigo);
        }
        this.codigo = codigo;
        this.checksum = digitoVerificador(codigo.substring(0, n - 1));
        if (checksum != codigo.charAt(n - 1) - '0') {
            throw new GTINException("Dígito verificador inválido no GTIN " + codigo);
        }
        this.countryCode = prefixo(codigo);
        if (validarGS1 && countryCode.getSpecialType() != null) {
            throw new GTINException("Prefixo GS1 " + countryCode.getCountrCode() + " não identifica produto (" + countryCode.getSpecialType() + "): " + codigo);
        }
    }

    public int getChecksum() {
        return checksum;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    /** GTIN-8, GTIN-12, GTIN-13 or GTIN-14. */
    public String getGTINType() {
        return "GTIN-" + codigo.length();
    }

    /** Weights 3 and 1 alternating from the rightmost digit of the body. */
    private static int digitoVerificador(String corpo) {
        int soma = 0;
        for (int i = corpo.length() - 1, peso = 3; i >= 0; i--, peso = 4 - peso) {
            soma += (corpo.charAt(i) - '0') * peso;
        }
        return (10 - soma % 10) % 10;
    }

    private static CountryCode prefixo(String codigo) {
        if (codigo.length() == 8) {
            return new CountryCode(codigo.substring(0, 3), codigo.charAt(0) == '0' || codigo.charAt(0) == '2' ? "RESTRITO" : null);
        }
        // GTIN-12 gains a leading zero and GTIN-14 drops its packaging digit.
        String gtin13 = codigo.length() == 12 ? "0" + codigo : codigo.length() == 14 ? codigo.substring(1) : codigo;
        String prefixo = gtin13.substring(0, 3);
        int p = Integer.parseInt(prefixo);
        String especial = null;
        if ((p >= 20 && p <= 29) || (p >= 40 && p <= 49) || (p >= 200 && p <= 299)) {
            especial = "RESTRITO";
        } else if (p >= 980) {
            especial = "CUPOM";
        }
        return new CountryCode(prefixo, especial);
    }
}
