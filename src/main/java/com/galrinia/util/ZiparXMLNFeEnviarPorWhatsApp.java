/*
 * Zips the authorized XML folder into the application's Temp folder and sends the zip through the
 * zapi accounting notification, without checking whether that integration is enabled.
 */
package com.galrinia.util;

import com.galrinia.integracao.zapi.notificacao.NotificarContabilidadeXMLNFe;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ZiparXMLNFeEnviarPorWhatsApp {

    public static void zipar(String pathXMLAutorizados, String nomeArquivo) {
        String pathZip = PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            // The notification runs only after zipping succeeds; an exception from either step
            // shows an error dialog and is logged, not rethrown.
            NotificarContabilidadeXMLNFe.enviar(pathZip, nomeArquivo);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeEnviarPorWhatsApp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
