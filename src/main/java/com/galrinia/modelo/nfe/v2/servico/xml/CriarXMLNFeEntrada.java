/*
 * Writes incoming NFe XML into the configured entry folder and returns the written file's path.
 * criar stores raw content in a Temp subfolder under a unique name. criarPathEntrada stores a
 * note's authorized XML in a month subfolder named from the note's key. Both create missing
 * folders with their parents, write UTF-8 and turn any IOException into NegocioException.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.util.NFeExtrairNumerosChave;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CriarXMLNFeEntrada {
    private static final Logger log = LoggerFactory.getLogger(CriarXMLNFeEntrada.class);

    public static String criar(String conteudo) {
        try {
            log.info("Criando path para armazenar xml de entrada");

            // Names carry the second plus a random suffix, so calls in the same second write
            // distinct files.
            String nome = "NFeEntrada_" + convertToLong(LocalDateTime.now()) + "_" + UUID.randomUUID();

            // The Temp folder and any missing parents are created below, and createDirectories
            // does not fail if the folder appeared after the exists check.
            String path = FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada()
                    + File.separator + File.separator + "Temp";

            // Create a Path object from the string path
            Path pathObj = Paths.get(path);

            // Check if the directory exists
            if (!Files.exists(pathObj)) {
                // Create the directory and any necessary parent directories
                Files.createDirectories(pathObj);
                log.info("Criando diretorio para armazenar o xml de entrada da nota fiscal {}", path);
            }

            // ".xml" is added here, and with the UUID suffix no earlier file is overwritten.
            String filePath = path + File.separator + nome + ".xml";

            // Failures of the write are caught here with their own message, so the outer catch
            // sees only failures in creating the folder.
            try (Writer fileWriter = Files.newBufferedWriter(Paths.get(filePath), StandardCharsets.UTF_8)) {
                fileWriter.write(conteudo);
                // Returning inside try-with-resources still closes and flushes the writer before
                // the caller gets the path.
                return filePath;
            } catch (IOException e) {
                log.error("Erro ao gravar o xml NFe \n" + e.getMessage());
                throw new NegocioException("Erro ao gravar o xml NFe " +
                        "\n" +
                        e.getMessage());
            }

        } catch (IOException e) {
            log.error("Erro ao gravar o xml Classe com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNFeEntrada.criar(xml); \n" + e.getMessage());
            throw new NegocioException("Erro ao gravar o xml Classe com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNFeEntrada.criar(xml); " +
                    "\n" +
                    e.getMessage());
        }
    }

    public static String criarPathEntrada(NFe nfe) {
        log.info("Criando path para armazenar xml de entrada");


        // The extracted key fixes both the file name and, through ExtrairAnoMesNFeChave, the month
        // folder, so the same note always maps to one path.
        String chave = NFeExtrairNumerosChave.extrair(nfe);

        String nome = "NFeEntrada_" + chave;
        String pathStr = FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada()
                + File.separator + ExtrairAnoMesNFeChave.extrair(chave);

        Path path = Paths.get(pathStr);

        String filePath = pathStr + File.separator + nome + ".xml";

        try {
            // Check if the directory exists
            if (!Files.exists(path)) {
                // Create the directory and any necessary parent directories
                Files.createDirectories(path);

                log.info("Criando diretorio para armazenar o xml de entrada da nota fiscal {}", pathStr);
            }

            // Create a UTF-8 writer with the file path as the parameter
            try (Writer fileWriter = Files.newBufferedWriter(Paths.get(filePath), StandardCharsets.UTF_8)) {
                // newBufferedWriter with default options creates the file or truncates an existing
                // one, so saving the same note again replaces its earlier XML.
                fileWriter.write(nfe.getXml().getXmlAutorizado());
                return filePath;
            }

        } catch (IOException e) {
            log.error("Erro ao gravar o xml Classe com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNFeEntrada.criar(xml); \n" + e.getMessage());
            throw new NegocioException("Erro ao gravar o xml Classe com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNFeEntrada.criar(xml); " +
                    "\n" +
                    e.getMessage());
        }
    }

    /**
     * The local wall-clock time is read as if it were UTC, so the count differs from true epoch
     * seconds by the zone offset; here it serves only as part of a file name.
     */
    private static long convertToLong(LocalDateTime localDateTime) {
        // Convert LocalDateTime to epoch seconds in UTC
        return localDateTime.toEpochSecond(ZoneOffset.UTC);
    }
}
