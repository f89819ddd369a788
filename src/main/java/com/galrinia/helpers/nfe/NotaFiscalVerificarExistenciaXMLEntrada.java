/*
 * Searches the configured incoming-XML folder for a file whose name contains the given access key
 * and returns that file's location, or null when none matches. It lists files ending in ".xml"
 * through ProcessadorXMLPastaNFeEntrada and wraps each in NotaFiscalEntradaXML. The search stops
 * at the first match in listing order.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.ProcessadorXMLPastaNFeEntrada;
import com.galrinia.modelo.NotaFiscalEntradaXML;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotaFiscalVerificarExistenciaXMLEntrada {

    public static String verificar(String chave) {

        String localXML = null;

        List<NotaFiscalEntradaXML> notas = new ArrayList<>();

        ProcessadorXMLPastaNFeEntrada e = new ProcessadorXMLPastaNFeEntrada();
        List<String> extensions = Arrays.asList(".xml");
        List<File> files = e.listFiles(new File(FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada()), extensions);

        files.forEach((f) -> {
            notas.add(new NotaFiscalEntradaXML(f));
        });
        if (!notas.isEmpty()) {
            for (NotaFiscalEntradaXML notaXML : notas) {
                if (notaXML.getNome().contains(chave)) {
                    localXML = notaXML.getArquivo();
                    break;
                }
            }
        }
        return localXML;
    }

}
