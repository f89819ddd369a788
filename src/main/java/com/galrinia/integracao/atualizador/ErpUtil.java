/*
 * Provides filesystem helpers for the updater. It extracts a zip into the application folder,
 * checking each entry path to stay inside the target. It also backs up, restores or removes the
 * ERP executable by renaming it to and from a .bkp file in the same folder. Default paths come
 * from the working directory captured when the class loads.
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
  public static ZoneId AMERICA_SAO_PAULO = ZoneId.of("America/Sao_Paulo");
  public static ZoneId UTC = ZoneId.of("UTC");
  /**
   * Ends with the separator so a file name can be appended directly, as the executable methods
   * below do.
   */
  public static String PASTA_LOCAL_APP = System.getProperty("user.dir") + File.separator;
  public static String ERP_EXE = "galrinia-pdv.exe";
  public static String ERP_EXE_BKP = "galrinia-pdv.bkp";
  
  public static void unZipFolder(Path source) throws IOException {
    unZipFolder(source, Paths.get(PASTA_LOCAL_APP));
  }

  /**
   * Entries are extracted in stream order, creating directories and overwriting existing files. A
   * rejected entry aborts with IOException, and files already written stay in place.
   */
  public static void unZipFolder(Path source, Path target) throws IOException {
    try (ZipInputStream zis = new ZipInputStream(new FileInputStream(source.toFile()))) {
      
      ZipEntry zipEntry = zis.getNextEntry();
      
      while (zipEntry != null) {
        boolean isDirectory = false;
        
        // Entradas de diretório no zip sempre terminam com "/"
        if (zipEntry.getName().endsWith("/")) {
          isDirectory = true;
        }
        
        Path newPath = zipSlipProtect(zipEntry, target);
        
        if (isDirectory) {
          Files.createDirectories(newPath);
        } else {
          
          // File entries get their parent folders created because a zip may list a file without a
          // separate entry for its folder.
          if (newPath.getParent() != null) {
            if (Files.notExists(newPath.getParent())) {
              Files.createDirectories(newPath.getParent());
            }
          }

          // Sobrescrevendo arquivos existentes
          Files.copy(zis, newPath, StandardCopyOption.REPLACE_EXISTING);
        }
        
        zipEntry = zis.getNextEntry();
      }
      
      zis.closeEntry();
    }
  }
  
  public static Path zipSlipProtect(ZipEntry zipEntry, Path targetDir) throws IOException {
    // Resolves the entry against the target, normalizes it and rejects any result outside the
    // target. With target /app, lib/a.jar gives /app/lib/a.jar, while ../a.jar normalizes to
    // /a.jar and throws. startsWith compares whole path elements, so /app2 is not inside /app.
    Path targetDirResolved = targetDir.resolve(zipEntry.getName());
    Path normalizePath = targetDirResolved.normalize();
    
    if (!normalizePath.startsWith(targetDir)) {
      throw new IOException("Bad zip entry: " + zipEntry.getName());
    }
    
    return normalizePath;
  }


  /**
   * Método para fazer backup do .exe do erp
   * @throws IOException 
   */
  public static void backupArquivoExe() throws IOException{
    // Replaces any older .bkp, so only the latest backup is kept; without an executable nothing
    // happens.
    Path arquivoExeLocal = Paths.get(PASTA_LOCAL_APP + ERP_EXE);
    
    if (Files.exists(arquivoExeLocal)) {
      Files.move(arquivoExeLocal, arquivoExeLocal.resolveSibling(ERP_EXE_BKP), StandardCopyOption.REPLACE_EXISTING);
    }
  }
  
  /**
   * Método para restaurar o .exe do erp a partir do backup
   * @throws IOException 
   */
  public static void restauraArquivoExe() throws IOException{
    // Reverses backupArquivoExe, replacing any executable present with the backup; without a
    // backup nothing happens.
    Path arquivoExeLocal = Paths.get(PASTA_LOCAL_APP + ERP_EXE_BKP);
    
    if (Files.exists(arquivoExeLocal)) {
      Files.move(arquivoExeLocal, arquivoExeLocal.resolveSibling(ERP_EXE), StandardCopyOption.REPLACE_EXISTING);
    }
  }
  
  /**
   * Método para remover o backup (.bkp) do .exe do erp
   * @throws IOException 
   */
  public static void removeExeBpk() throws IOException{
    // When no backup exists this does nothing.
    Path arquivoExeBpk = Paths.get(PASTA_LOCAL_APP + ERP_EXE_BKP);
    Files.deleteIfExists(arquivoExeBpk);
  }
}
