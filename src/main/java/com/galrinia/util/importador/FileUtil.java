package com.galrinia.util.importador;

import java.io.File;

/**
 * File-name helpers of the importers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** The extension of the file, in lower case and without the dot; "" when it has none. */
    public static String getExtencion(File arquivo) {
        String nome = arquivo.getName();
        int ponto = nome.lastIndexOf('.');
        return ponto < 0 ? "" : nome.substring(ponto + 1).toLowerCase();
    }
}
