/*
 * Prints Java source that fills a list with the name of each regular file under a fixed local
 * folder, one libs.add line per file. The walk is recursive, so files in subfolders are included,
 * but only by name. If the folder cannot be read, the stack trace is printed and nothing else.
 */
package com.galrinia.integracao.atualizador;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ListaLibsSistema {

  public static void main(String[] args) {
    try (Stream<Path> walk = Files.walk(Paths.get("C:\\projetos-java\\softjava-pdv\\target\\classes\\dist\\Lib"))) {

      List<File> result = walk.filter(Files::isRegularFile)
              .map(x -> x.toFile()).collect(Collectors.toList());

      StringBuilder list = new StringBuilder();
      list.append("List<String> libs = new ArrayList<>();\n");
      result.forEach(lib -> list.append("libs.add(\"").append(lib.getName()).append("\");\n"));
      System.out.println(list.toString());

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
