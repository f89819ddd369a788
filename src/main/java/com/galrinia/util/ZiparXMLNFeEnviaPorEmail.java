/*
 * Zips a folder of authorized XML invoices into the application's Temp folder, sends it through
 * the zapi notification when the company configuration enables it, then e-mails it to the
 * company's accountant and saves an export record if sending succeeds. run is a plain method, not
 * a Thread override, so it executes on the caller's thread. Failures in each step are printed,
 * written to the PDV error log and to java.util.logging, and never rethrown.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.notificacao.NotificarContabilidadeXMLNFe;
import com.galrinia.modelo.ContabilidadeExportarXMLNotas;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.ContabilidadeExportarXmlNotasRepository;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZiparXMLNFeEnviaPorEmail {

    private String pathXMLAutorizados;
    private String nomeArquivo;
    private Empresa empresa;
    private String periodo;

    public ZiparXMLNFeEnviaPorEmail(String pathXMLAutorizados, String nomeArquivo, Empresa empresa, String periodo) {
        this.pathXMLAutorizados = pathXMLAutorizados;
        this.nomeArquivo = nomeArquivo;
        this.empresa = empresa;
        this.periodo = periodo;
    }

    public void run() {
        // Example: nomeArquivo "notas" gives <app path>/Temp/notas.zip, the same path used for the
        // notification and the e-mail.
        String pathZip = PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            // The notification goes out before the e-mail, so if it throws, the catch below skips
            // the e-mail and the export record.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar()) {
                NotificarContabilidadeXMLNFe.enviar(pathZip, nomeArquivo);
            }
            encaminharEmail(empresa, pathZip, periodo);
        } catch (Exception ex) {
            System.out.println("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage());
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            Logger.getLogger(ZiparXMLNFeEnviaPorEmail.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void encaminharEmail(Empresa empresa, String arquivo, String periodo) {
        try {
            // The zip path is passed as both file arguments and the recipient is the accountant's
            // e-mail; a null contabilista throws NullPointerException, which the catch below logs.
            JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("XML NFe - NFCe " + periodo + "  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(), "Segue anexo os xml de NF-e e NFC-e emitidos pela  da empresa " + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj() + " no período de " + periodo, arquivo, arquivo, empresa.getContabilista().getEmail());
            // The export record is saved only when enviarEmailXMLNFe returns true.
            if (emissorDeEmailComAnexo.enviarEmailXMLNFe()) {
                gravarExportacao();
            }
        } catch (Exception ex) {
            System.out.println("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage());
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            Logger.getLogger(ZiparXMLNFeEnviaPorEmail.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Saves a ContabilidadeExportarXMLNotas carrying only the current workstation; no period or
     * file name is set on it here.
     */
    private void gravarExportacao() {
        ContabilidadeExportarXmlNotasRepository repository = new ContabilidadeExportarXmlNotasRepository();
        ContabilidadeExportarXMLNotas contabilideExportarXMLNotas = new ContabilidadeExportarXMLNotas();
        contabilideExportarXMLNotas.setEstacaoDeTrabalho(FormPrincipal.ESTACAO_DE_TRABALHO);
        repository.salvar(contabilideExportarXMLNotas);
    }
}
