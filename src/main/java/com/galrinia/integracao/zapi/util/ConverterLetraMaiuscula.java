/*
 * Lowercases the text and uppercases its first letter when it has two or more characters; null or
 * empty input gives a single space.
 */
package com.galrinia.integracao.zapi.util;

public class ConverterLetraMaiuscula {
  public static String convert(String texto) {
    if (texto == null || texto.length() == 0)
      return " "; 
    texto = texto.toLowerCase();
    return texto.substring(0, (texto.length() > 1) ? 1 : 0)
      .toUpperCase() + texto
      .substring((texto.length() > 1) ? 1 : 0);
  }
}
