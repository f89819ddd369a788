/*
 * Exports the authorized XML folder as a zip in three ways: into the application's Temp folder,
 * into a directory the user picks, or into Temp followed by an e-mail to the company's accountant.
 * All three compress with ZipadorDeArquivo and report errors through a Swing dialog plus
 * java.util.logging, never rethrowing.
 */
package com.galrinia.util;

import com.galrinia.modelo.Empresa;

import java.awt.Window;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

public class ZiparXMLNFeUniNFe {

    public static void zipar(String pathXMLAutorizados, String nomeArquivo) {
        // nomeArquivo gets ".zip" appended, so it should be passed without an extension.
        String pathZip = PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            MensagemUtil.mensagemGrande("Arquivos exportados com sucesso...");
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeUniNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void ziparInformandoDiretorio(Window window, String pathXMLAutorizados, String nomeArquivo) {
        // The directory chooser is called before the try, so an exception from it reaches the
        // caller instead of the error dialog.
        String pathZip = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
        try {
            // A null or blank result skips both the zip and the success message, with nothing
            // shown to the user.
            if (StringUtils.isNotBlank(pathZip)) {
                ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip + File.separator + nomeArquivo + ".zip");
                MensagemUtil.mensagemGrande("Arquivos exportados com sucesso...");
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeUniNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * No success message is shown here; the user gets feedback only on failure.
     */
    public static void ziparEncaminharEmail(String pathXMLAutorizados, String nomeArquivo, Empresa empresa, String periodo) {
        String pathZip = PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            encaminharEmail(empresa, pathZip, periodo);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeUniNFe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static void encaminharEmail(Empresa empresa, String arquivo, String periodo) {
        // The send result is discarded; a null contabilista throws NullPointerException, which
        // ziparEncaminharEmail catches and shows.
        JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("XML NFe - NFCe " + periodo + "  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo os xml de NF-e e NFC-e emitidos pela  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj() + " no período de " + periodo, arquivo, arquivo, empresa.getContabilista().getEmail());
        emissorDeEmailComAnexo.enviarEmailXMLNFe();
    }
}
