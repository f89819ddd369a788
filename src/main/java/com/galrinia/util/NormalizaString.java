package com.galrinia.util;

import java.text.Normalizer;

/**
 * Normalised text for matching: processar drops the accents; processarAll keeps only letters and
 * digits, so a CPF "123.456.789-00" becomes "12345678900".
 */
public class NormalizaString {

    private NormalizaString() {
    }

    public static String processar(String texto) {
        if (texto == null) {
            return null;
        }
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static String processarAll(String texto) {
        String semAcento = processar(texto);
        return semAcento == null ? null : semAcento.replaceAll("[^A-Za-z0-9]", "");
    }
}
