// Stands in for java-efd-icms' Util (no registry serves java-efd-icms): saves the generated
// SPED text in a folder, in the ISO-8859-1 encoding the SPED programs read.
package br.com.swconsultoria.efd.icms.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Util {

    private Util() {
    }

    /** Creates the folder when missing and writes (or replaces) the file in it. */
    public static void criarPastaArquivo(String pasta, String nomeArquivo, String conteudo) throws IOException {
        File diretorio = new File(pasta);
        diretorio.mkdirs();
        Files.write(new File(diretorio, nomeArquivo).toPath(), conteudo.getBytes(StandardCharsets.ISO_8859_1));
    }
}
