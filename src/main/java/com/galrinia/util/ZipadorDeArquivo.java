package com.galrinia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes zip files: one file (the database backup) or every file under a folder (the XML of the
 * fiscal documents).
 */
public class ZipadorDeArquivo {

    /**
     * The zip holds one entry named after the file.
     */
    public static void ziparUmArquivo(File arquivo, File arquivoZip) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(arquivoZip))) {
            zip.putNextEntry(new ZipEntry(arquivo.getName()));
            Files.copy(arquivo.toPath(), zip);
            zip.closeEntry();
        }
    }

    /**
     * Entries keep their paths relative to the folder. The folder of the zip is created when
     * missing.
     */
    public static void ziparPasta(String pasta, String arquivoZip) throws IOException {
        Path origem = Paths.get(pasta);
        List<Path> arquivos;
        try (Stream<Path> caminhos = Files.walk(origem)) {
            arquivos = caminhos.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        File zipFile = new File(arquivoZip);
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (Path arquivo : arquivos) {
                zip.putNextEntry(new ZipEntry(origem.relativize(arquivo).toString().replace(File.separatorChar, '/')));
                Files.copy(arquivo, zip);
                zip.closeEntry();
            }
        }
    }
}
