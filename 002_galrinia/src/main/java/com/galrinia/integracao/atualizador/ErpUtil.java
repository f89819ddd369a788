/*
 * Extracts an update zip into the application folder, which by default is the JVM working
 * directory, and keeps one backup of the PDV executable beside it. unZipFolder walks the entries
 * in order, checks each destination with zipSlipProtect, and then creates directories or copies
 * file bytes, overwriting existing files. The backup, restore and remove methods move, move back
 * and delete the same two fixed file names in that folder.
 */
package com.galrinia.integracao.atualizador;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.ZoneId;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ErpUtil {

    public static ZoneId AMERICA_CUIABA = ZoneId.of("America/Cuiaba");
    public static ZoneId UTC = ZoneId.of("UTC");
    public static String PASTA_LOCAL_APP = System.getProperty("user.dir") + File.separator;
    public static String ERP_EXE = "galrinia-pdv.exe";
    public static String ERP_EXE_BKP = "galrinia-pdv.bkp";
    
    public static void unZipFolder(Path source) throws IOException {
        unZipFolder(source, Paths.get(PASTA_LOCAL_APP));
    }

    public static void unZipFolder(Path source, Path target) throws IOException {
        try ( ZipInputStream zis = new ZipInputStream(new FileInputStream(source.toFile()))) {
            // list files in zip
            ZipEntry zipEntry = zis.getNextEntry();
            boolean isDirectory = false;

            while (zipEntry != null) {
                isDirectory = false;
                // some zip stored files and folders separately
                // e.g data/
                //     data/folder/
                //     data/folder/file.txt
                if (zipEntry.isDirectory() || zipEntry.getName().endsWith(File.separator)) {
                    isDirectory = true;
                }

                // The check runs before anything is written for this entry. A rejected entry
                // throws and stops extraction, and earlier entries stay on disk.
                Path newPath = zipSlipProtect(zipEntry, target);

                if (isDirectory) {
                    Files.createDirectories(newPath);
                } else {

                    // some zip stored file path only, need create parent directories
                    // e.g data/folder/file.txt            
                    if (newPath.getParent() != null) {
                        if (Files.notExists(newPath.getParent())) {
                            Files.createDirectories(newPath.getParent());
                        }
                    }
                    // copy files, nio
                    Files.copy(zis, newPath, StandardCopyOption.REPLACE_EXISTING);
                }

                zipEntry = zis.getNextEntry();
            }

            zis.closeEntry();
        }
    }

    // protect zip slip attack
    public static Path zipSlipProtect(ZipEntry zipEntry, Path targetDir) throws IOException {

        // Example: target C:\app and entry "../run.exe" resolve to C:\app\..\run.exe, which
        // normalizes to C:\run.exe. startsWith compares whole path elements, so the check fails
        // and the entry is refused.
        Path targetDirResolved = targetDir.resolve(zipEntry.getName());

        // make sure normalized file still has targetDir as its prefix
        // else throws exception
        Path normalizePath = targetDirResolved.normalize();

        if (!normalizePath.startsWith(targetDir)) {
            throw new IOException("Bad zip entry: " + zipEntry.getName());
        }

        return normalizePath;
    }

    public static void backupArquivoExe() throws IOException {
        Path arquivoExeLocal = Paths.get(PASTA_LOCAL_APP + ERP_EXE);

        // Nothing happens if the executable is absent. An existing backup is overwritten, so only
        // one previous copy is kept.
        if (Files.exists(arquivoExeLocal)) {
            Files.move(arquivoExeLocal, arquivoExeLocal.resolveSibling(ERP_EXE_BKP), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void restauraArquivoExe() throws IOException {
        Path arquivoExeLocal = Paths.get(PASTA_LOCAL_APP + ERP_EXE_BKP);

        if (Files.exists(arquivoExeLocal)) {
            Files.move(arquivoExeLocal, arquivoExeLocal.resolveSibling(ERP_EXE), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void removeExeBpk() throws IOException {
        Path arquivoExeBpk = Paths.get(PASTA_LOCAL_APP + ERP_EXE_BKP);
        Files.deleteIfExists(arquivoExeBpk);
    }
    
        
}
