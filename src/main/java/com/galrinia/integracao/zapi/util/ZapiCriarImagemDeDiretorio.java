package com.galrinia.integracao.zapi.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ZapiCriarImagemDeDiretorio {
  /**
   * Reads the whole file into memory and returns null on any IOException, such as a missing file.
   */
  public static byte[] criarImg(String diretorio) {
    try {
      File img = new File(diretorio);
      Path path = Paths.get(diretorio, new String[0]);
      byte[] foto = Files.readAllBytes(path);
      return foto;
    } catch (IOException ex) {
      return null;
    } 
  }
}
