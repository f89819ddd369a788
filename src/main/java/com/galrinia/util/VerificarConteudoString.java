package com.galrinia.util;

/**
 * Checks on the content of a text.
 */
public class VerificarConteudoString {

    private VerificarConteudoString() {
    }

    /** True when the text is made of digits only. */
    public static boolean inteiro(String texto) {
        return texto != null && texto.matches("\\d+");
    }
}
