package com.galrinia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;

public class MoveArquivo {

    public static void mover(String arquivo, String novoArquivo) {
        File arquivoOriginal = new File(arquivo);
        File arquivoRenomeado = new File(novoArquivo);
        try {
            if (!arquivoRenomeado.exists()) {
                /*Move o arquivo original para o novo nome*/
                FileUtils.moveFile(arquivoOriginal, arquivoRenomeado);
                /*Verificar se arquivo original ainda existe e, caso exista,
                    excluí-lo*/
                if (VerificaArquivo.arquivoExiste(arquivoOriginal.getPath())) {
                    Files.deleteIfExists(arquivoOriginal.toPath());
                }
            } else {
                /*Excluir arquivo com o mesmo nome*/
                if (VerificaArquivo.arquivoExiste(arquivoRenomeado.getPath())) {
                    Files.deleteIfExists(arquivoRenomeado.toPath());
                }
                /*Move o arquivo original para o novo nome*/
                FileUtils.moveFile(arquivoOriginal, arquivoRenomeado);
                /*Verificar se arquivo original ainda existe e, caso exista,
                    excluí-lo*/
                if (VerificaArquivo.arquivoExiste(arquivoOriginal.getPath())) {
                    Files.deleteIfExists(arquivoOriginal.toPath());
                }
            }
        } catch (IOException ex) {
            DialogExcecao.show(ex);
        }
    }
}
