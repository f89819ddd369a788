/*
 * Keeps a target file and its bytes, set by a constructor or informar, and writes them when gravar
 * is called; a String is stored as UTF-8 bytes.
 */
package com.galrinia.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a content to a file on disk, creating its folders and replacing a file already there.
 */
public class GravarArquivoEmDisco {

    private File arquivo;
    private byte[] conteudo;

    /**
     * After this constructor, informar must be called before gravar, or gravar fails on the null
     * file.
     */
    public GravarArquivoEmDisco() {
    }

    public GravarArquivoEmDisco(File arquivo, byte[] conteudo) {
        informar(arquivo, conteudo);
    }

    public GravarArquivoEmDisco(File arquivo, String conteudo) {
        informar(arquivo, conteudo.getBytes(StandardCharsets.UTF_8));
    }

    public void informar(File arquivo, byte[] conteudo) {
        this.arquivo = arquivo;
        this.conteudo = conteudo;
    }

    public void gravar() throws IOException {
        // Making the path absolute first gives a bare name such as "out.txt" the working directory
        // as its parent.
        File pasta = arquivo.getAbsoluteFile().getParentFile();
        if (pasta != null && !pasta.exists() && !pasta.mkdirs()) {
            throw new IOException("Não foi possível criar a pasta " + pasta.getAbsolutePath());
        }
        // With no options, Files.write creates the file or truncates an existing one.
        Files.write(arquivo.toPath(), conteudo);
    }
}
