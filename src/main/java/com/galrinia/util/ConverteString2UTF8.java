package com.galrinia.util;

import java.nio.charset.StandardCharsets;

/**
 * Text for the XML of the fiscal documents: characters that UTF-8 cannot carry are dropped and
 * the ends trimmed.
 */
public class ConverteString2UTF8 {

    private ConverteString2UTF8() {
    }

    public static String converter(String texto) {
        if (texto == null) {
            return null;
        }
        return new String(texto.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8).replace("\uFFFD", "").trim();
    }
}
