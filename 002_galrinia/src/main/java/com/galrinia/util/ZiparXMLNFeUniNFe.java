/*
 * Compresses a folder of authorized XML files into a zip, either in the application's Temp folder
 * or in a folder the user picks. Both paths call ZipadorDeArquivo.ziparPasta and report success in
 * a message. Any exception is shown to the user and logged at SEVERE.
 */
package com.galrinia.util;

import java.awt.Window;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ZiparXMLNFeUniNFe {

    public static void zipar(String pathXMLAutorizados, String nomeArquivo) {
        // Example: nomeArquivo "notas" gives the application path followed by Temp/notas.zip.
        String pathZip =  PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";

        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            MensagemUtil.mensagemGrande( "Arquivos exportados com sucesso...");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeUniNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
     public static void ziparInformandoDiretorio(Window window, String pathXMLAutorizados, String nomeArquivo) {
        String pathZip = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);                

        try {
            // A null or blank directory skips zipping and shows no message.
            if(StringUtils.isNotBlank(pathZip)) {
                ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip + File.separator + nomeArquivo + ".zip");
                MensagemUtil.mensagemGrande( "Arquivos exportados com sucesso...");
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeUniNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
