package com.galrinia.util;

/**
 * Takes out of a text everything that is not a digit.
 */
public class TiraCaractereEspecial {

    private TiraCaractereEspecial() {
    }

    public static String soNumeros(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }
}
