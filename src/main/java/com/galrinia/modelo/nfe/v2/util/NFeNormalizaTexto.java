package com.galrinia.modelo.nfe.v2.util;

import com.galrinia.util.Util;

/**
 * Text of the note's free fields as SEFAZ accepts it: no accents, no line breaks or tabs, single
 * spaces and no spaces at the ends. Null becomes empty.
 */
public class NFeNormalizaTexto {

    public static String normalizar(String texto) {
        if (texto == null) {
            return "";
        }
        return Util.normaliza(texto).replaceAll("\\s+", " ").trim();
    }
}
