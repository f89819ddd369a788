/*
 * Holds the system's remote settings in a static Properties table. init downloads an encrypted
 * text file, decrypts it with the key from FormSplash and loads each non-blank key=value line.
 * getProperty then answers lookups such as the FTP host, port, user and password read by
 * ClienteFTP. Until init has loaded a key, lookups return the supplied default.
 */
package com.galrinia.integracao.atualizador;

import com.galrinia.formulario.FormSplash;
import com.galrinia.util.DialogExcecao;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ErpConfig {

  public static final String HOST_NAME = "host.name";
  public static final String FTP_NAME = "ftp.name";
  public static final String FTP_PORT = "ftp.port";
  public static final String FTP_USER = "ftp.user";
  public static final String FTP_PASSWORD = "ftp.password";

  private static Properties properties = new Properties();

  public static void init() {
    try {
      String conteudo = readURLToString("https://updates.example/sistema/.app-config");
      AesCipher cipher = AesCipher.decrypt(FormSplash.getGalriNiaSecretKey(), StringUtils.trim(conteudo));

      List<String> linhas = Arrays.asList(cipher.getData().split("\\n"));
      linhas.stream()
            .filter(StringUtils::isNotBlank)
            .forEach(linha -> {
              // The limit of 2 splits only at the first "=", so a value may itself contain "=".
              // For example, "ftp.port = 21" gives key ftp.port and value 21, and trimming also
              // drops a trailing carriage return. A line with no "=" throws on colunas[1], which
              // stops the remaining lines and is shown by the catch below.
              String[] colunas = linha.split("=", 2);
              String parametro = StringUtils.trim(colunas[0]);
              String valor = StringUtils.trim(colunas[1]);
              properties.put(parametro, valor);
            });

    } catch (Exception ex) {
      DialogExcecao.show(ex);
    }
  }

  public static String getProperty(String name) {
    return getProperty(name, null);
  }

  public static String getProperty(String name, String defaultValue) {
    return properties.getProperty(name, defaultValue);
  }

  private static String readURLToString(String url) throws IOException {
    try (InputStream inputStream = new URL(url).openStream()) {
      return IOUtils.toString(inputStream, "UTF-8");
    }
  }

}
