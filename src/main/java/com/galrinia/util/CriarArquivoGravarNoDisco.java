/*
 * Implements MontaArquivo by wrapping the path in a File; nothing is written to disk.
 */
package com.galrinia.util;

import com.galrinia.interfaces.MontaArquivo;

import java.io.File;

public class CriarArquivoGravarNoDisco implements MontaArquivo {

    @Override
    public File montar(String path) {
        File arquivo = new File(path);
        return arquivo;
    }
}
