/*
 * Writes image bytes to a file named codigo.png in the Temp folder under the application path and
 * returns that file.
 */
package com.galrinia.integracao.zapi.util;

import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class CriarArquivoImagemZapi {
  public static File criarFile(byte[] arquivo, String codigo) {
    try {
      File fotoFile = new File(PathAplicacao.path() + 
          File.separator + "Temp" + 
          File.separator + codigo + ".png");
      // Commons IO creates missing parent folders, and any failure is logged through ErroERPUtil
      // and gives null.
      FileUtils.writeByteArrayToFile(fotoFile, arquivo);
      return fotoFile;
    } catch (Exception e) {
      ErroERPUtil erroERPUtil = new ErroERPUtil();
      erroERPUtil.gravar(e);
      return null;
    } 
  }
}
