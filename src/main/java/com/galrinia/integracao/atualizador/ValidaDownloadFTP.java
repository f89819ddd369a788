/*
 * Runs one download from the command line in the required order. It loads the remote
 * configuration, builds and opens the FTP client, fetches Atualizador.zip into the working
 * directory with log-only progress, then disconnects. A failed open throws out of main before any
 * download.
 */
package com.galrinia.integracao.atualizador;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ValidaDownloadFTP {
  
  public static void main(String[] args) throws Exception {
    ErpConfig.init();
    ClienteFTP server = new ClienteFTP();
    server.open();
    
    Path atualizador2Zip = Paths.get(System.getProperty("user.dir") + File.separator + "Atualizador.zip");
    server.downloadFile("Atualizador.zip", atualizador2Zip.toFile(), false);
    
    server.disconnect();
  }
}
