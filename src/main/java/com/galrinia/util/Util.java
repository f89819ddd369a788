package com.galrinia.util;

import java.text.Normalizer;

/**
 * Text as the fiscal documents accept it: accents taken off the letters, so "São João" becomes
 * "Sao Joao", and Ç becomes C.
 */
public class Util {

    private Util() {
    }

    public static String normaliza(String texto) {
        if (texto == null) {
            return null;
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
