/*
 * Runs the zip-and-email flow on its own thread once start() is called: run zips the folder into a
 * fixed C:/opt/GalriNia/Temp path and e-mails the zip to the company's accountant. Unlike
 * ZiparXMLNFeEnviaPorEmail, it has no notification step and saves no export record, and it reports
 * errors in a Swing message box.
 */
package com.galrinia.util;

import com.galrinia.modelo.Empresa;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ZiparXMLNFeEnviaPorEmailInvoiCy extends Thread{
    private String pathXMLAutorizados;
    private String nomeArquivo;
    private Empresa empresa;
    private String periodo;

    public ZiparXMLNFeEnviaPorEmailInvoiCy(String pathXMLAutorizados, String nomeArquivo, Empresa empresa, String periodo) {
        this.pathXMLAutorizados = pathXMLAutorizados;
        this.nomeArquivo = nomeArquivo;
        this.empresa = empresa;
        this.periodo = periodo;
    }

    @Override
    public void run() {
        // The directory is fixed rather than taken from PathAplicacao, so this path assumes a
        // Windows drive layout.
        String pathZip = "C:" + File.separator + "opt" + File.separator + "GalriNia" + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            encaminharEmail(empresa, pathZip, periodo);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(ZiparXMLNFeEnviaPorEmailInvoiCy.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void encaminharEmail(Empresa empresa, String arquivo, String periodo) {
        JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("XML NFe - NFCe " + periodo + "  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo os xml de NF-e e NFC-e emitidos pela  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj() + " no período de " + periodo, arquivo, arquivo, empresa.getContabilista().getEmail());
        // The boolean result of sending is ignored; exceptions raised here, such as a null
        // contabilista, propagate to run's catch.
        emissorDeEmailComAnexo.enviarEmailXMLNFe();
    }
}
