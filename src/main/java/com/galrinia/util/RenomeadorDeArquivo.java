/*
 * Moves a file to a new path only when nothing exists there yet; if the target exists the call
 * does nothing, and move errors are shown in a dialog.
 */
package com.galrinia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;

public class RenomeadorDeArquivo {

    public static void renomear(String arquivo, String novoArquivo) {
        File arquivoOriginal = new File(arquivo);
        File arquivoRenomeado = new File(novoArquivo);
        try {
            if (!arquivoRenomeado.exists()) {
                FileUtils.moveFile(arquivoOriginal, arquivoRenomeado);
                Files.deleteIfExists(arquivoOriginal.toPath());
            }
        } catch (IOException ex) {
            DialogExcecao.show(ex);
        }
    }

}
