package com.galrinia.util;

/**
 * Cuts imported text to the size of its column, after taking out dots and dashes.
 */
public class LimitaTexto {

    private LimitaTexto() {
    }

    public static String limitarRemovendoTracoPonto(String texto, int limite) {
        if (texto == null) {
            return null;
        }
        String limpo = texto.replace(".", "").replace("-", "").trim();
        return limpo.length() > limite ? limpo.substring(0, limite) : limpo;
    }
}
