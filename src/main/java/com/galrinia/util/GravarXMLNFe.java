/*
 * Writes an NFe XML string as UTF-8 bytes to two files with the same name. One goes in the JVM
 * temp directory and the other in the "temp" folder under `PathAplicacao.path()`. Any exception is
 * caught: the `FormAguarde` window stops being always-on-top and the error is shown in
 * `DialogExcecao`.
 */
package com.galrinia.util;

import com.galrinia.formulario.util.FormAguarde;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class GravarXMLNFe {

    public static void gravar(String xmlNFe, String nomeXML) {
        try {
            System.out.println("Gravando xml da NFe");
            // Creates a "Temp" directory under the current working directory if it is missing.
            File diretorio = new File(new File(".").getCanonicalPath() + File.separator + "Temp");
            if (!diretorio.exists()) {
                System.out.println("Criando diretorio temp da aplicação");
                diretorio.mkdirs();
            }
            // `nomeXML` is used as the full file name, so the caller must include any extension.
            String path = System.getProperty("java.io.tmpdir") + File.separator + nomeXML;
            String pathTempApp = PathAplicacao.path() + File.separator + "temp" + File.separator + nomeXML;

            /* Transformando o arquivo xml em bytes */
            byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
            /* instanciando o arquivo para receber o caminho do xml */
            File arquivo = new File(path);
            File arquivoTemp = new File(pathTempApp);

            /* metodo que grava o arquivo */
            new GravarArquivoEmDisco(arquivo, xml).gravar();
            // The second write runs only if the first succeeds; an exception in the first skips
            // it.
            new GravarArquivoEmDisco(arquivoTemp, xml).gravar();
        } catch (Exception e) {
            // Dropping always-on-top lets the exception dialog appear above the waiting window.
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            DialogExcecao.show(e);
        }
    }

}
