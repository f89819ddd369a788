package com.galrinia.util;

import java.io.File;

/**
 * Tells whether a file is there on disk.
 */
public class VerificaArquivo {

    public boolean verificaArquivo(String caminho) {
        return arquivoExiste(caminho);
    }

    public static boolean arquivoExiste(String caminho) {
        return caminho != null && new File(caminho).isFile();
    }
}
