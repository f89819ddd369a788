/*
 * Reads the whole file at the given path into a byte array and returns null on an IOException.
 */
package com.galrinia.integracao.zapi.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ZapiCriarImagemDeDiretorio {
  public static byte[] criarImg(String diretorio) {
    try {
      Path path = Paths.get(diretorio);
      return Files.readAllBytes(path);
    } catch (IOException ex) {
      return null;
    } 
  }
}
