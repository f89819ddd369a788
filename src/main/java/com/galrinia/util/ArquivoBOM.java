package com.galrinia.util;

import java.nio.charset.StandardCharsets;

/**
 * Files that start with the UTF-8 byte-order mark (EF BB BF), as some XML arrive.
 */
public class ArquivoBOM {

    private ArquivoBOM() {
    }

    public static boolean isUTF8(byte[] conteudo) {
        return conteudo != null && conteudo.length >= 3
                && (conteudo[0] & 0xFF) == 0xEF && (conteudo[1] & 0xFF) == 0xBB && (conteudo[2] & 0xFF) == 0xBF;
    }

    /** The content as UTF-8 text, without the mark when it has one. */
    public static String semBOMString(byte[] conteudo) {
        int inicio = isUTF8(conteudo) ? 3 : 0;
        return new String(conteudo, inicio, conteudo.length - inicio, StandardCharsets.UTF_8);
    }
}
