package com.galrinia.util;

/**
 * Keeps only the digits of a text, as a CPF or CNPJ is sent.
 */
public class RetornaNumeros {

    private RetornaNumeros() {
    }

    public static String extrairNumeros(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }
}
