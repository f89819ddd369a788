/*
 * Strips non-digits, rejects a wrong length or a single repeated digit, then recomputes both
 * modulo-11 check digits and compares them with the last two digits.
 */
package com.galrinia.util;

/**
 * Checks CPF and CNPJ numbers by their check digits; dots, dashes and slashes are ignored.
 */
public class GeraCpfCnpj {

    public boolean isCPF(String cpf) {
        String d = cpf == null ? "" : cpf.replaceAll("\\D", "");
        // A number such as 111.111.111-11 passes the check digit arithmetic, so repeated digits
        // are rejected here.
        if (d.length() != 11 || d.chars().distinct().count() == 1) {
            return false;
        }
        return d.charAt(9) - '0' == digito(d, 9, 10) && d.charAt(10) - '0' == digito(d, 10, 11);
    }

    public boolean isCNPJ(String cnpj) {
        String d = cnpj == null ? "" : cnpj.replaceAll("\\D", "");
        if (d.length() != 14 || d.chars().distinct().count() == 1) {
            return false;
        }
        return d.charAt(12) - '0' == digitoCnpj(d, 12) && d.charAt(13) - '0' == digitoCnpj(d, 13);
    }

    /**
     * Weights fall from pesoInicial over the first n digits, 10 to 2 for the first CPF digit and
     * 11 to 2 for the second.
     */
    private static int digito(String d, int n, int pesoInicial) {
        int soma = 0;
        for (int i = 0; i < n; i++) {
            soma += (d.charAt(i) - '0') * (pesoInicial - i);
        }
        int resto = soma % 11;
        // A remainder of 0 or 1 gives 0; a sum of 295 gives remainder 9 and digit 2.
        return resto < 2 ? 0 : 11 - resto;
    }

    /**
     * Weights start at 2 on the rightmost digit and cycle through 2 to 9 leftwards, so 12 digits
     * get 5,4,3,2,9,8,7,6,5,4,3,2.
     */
    private static int digitoCnpj(String d, int n) {
        int soma = 0;
        int peso = 2;
        for (int i = n - 1; i >= 0; i--) {
            soma += (d.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
