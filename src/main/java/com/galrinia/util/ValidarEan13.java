package com.galrinia.util;

/**
 * Tells whether a code is a valid EAN-13: thirteen digits whose last is the check digit.
 */
public class ValidarEan13 {

    private ValidarEan13() {
    }

    public static boolean validar(String codigo) {
        if (codigo == null || !codigo.matches("\\d{13}")) {
            return false;
        }
        int soma = 0;
        for (int i = 0; i < 12; i++) {
            int digito = codigo.charAt(i) - '0';
            soma += (i % 2 == 0) ? digito : digito * 3;
        }
        int verificador = (10 - soma % 10) % 10;
        return verificador == codigo.charAt(12) - '0';
    }
}
