/*
 * Writes a string as a UTF-8 ".xml" file in a given folder, logging the path and turning write
 * failures into NegocioException.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CriarXML {

    private static final Log log = LogFactory.getLog("(CriarXML)");

    public static void criar(String conteudo, String nome, String path) {
        // ".xml" is appended here, and FileOutputStream replaces any existing file with that name.
        String filePath = path + File.separator + nome + ".xml";
        log.info("Criando arquivo xml " + filePath);

        // Try-with-resources closes the writer even on failure, and UTF-8 is set explicitly
        // instead of the platform default.
        try (Writer fileWriter = new OutputStreamWriter(new FileOutputStream(filePath), StandardCharsets.UTF_8)) {
            fileWriter.write(conteudo);
            log.info("Arquivo XML criado com sucesso em: " + filePath);
        } catch (IOException e) {
            log.error("Erro ao gravar xml " + e.getMessage());
            // The folder must already exist or opening the stream fails here; NegocioException is
            // unchecked, since criar declares no throws.
            throw new NegocioException("Erro ao gravar o xml\n" + e.getMessage());
        }
    }

}
