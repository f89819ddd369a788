/*
 * A thread that zips a folder of authorised XML files into the application's Temp folder and
 * emails the zip to the company's accountant. The subject and body name the period, the company
 * name and the CNPJ. A failure to zip, or any exception while sending, shows an error dialog and
 * is logged, while a send reported as unsuccessful ends quietly. A successful send is recorded
 * through the class-wide repository.
 */
package com.galrinia.helpers.sped;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.ContabilidadeExportarXMLNotas;
import com.galrinia.modelo.Empresa;
import com.galrinia.repositorio.ContabilidadeExportarXmlNotasRepository;
import com.galrinia.util.JavaMailApp;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ZipadorDeArquivo;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ZiparXMLNFeEnviaPorEmailContabilidadeEstacao extends Thread {

    /**
     * One repository instance is shared by every instance of this class.
     */
    private static ContabilidadeExportarXmlNotasRepository repository = new ContabilidadeExportarXmlNotasRepository();


    private String pathXMLAutorizados;
    private String nomeArquivo;
    private Empresa empresa;
    private String periodo;

    public ZiparXMLNFeEnviaPorEmailContabilidadeEstacao(String pathXMLAutorizados, String nomeArquivo, Empresa empresa, String periodo) {
        this.pathXMLAutorizados = pathXMLAutorizados;
        this.nomeArquivo = nomeArquivo;
        this.empresa = empresa;
        this.periodo = periodo;
    }

    @Override
    public void run() {
        // For example nomeArquivo xml_notas gives the application path, then Temp, then
        // xml_notas.zip, joined with the platform's separator.
        String pathZip = PathAplicacao.path() + File.separator + "Temp" + File.separator + nomeArquivo + ".zip";
        try {
            ZipadorDeArquivo.ziparPasta(pathXMLAutorizados, pathZip);
            encaminharEmail(empresa, pathZip, periodo);
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande("Ocorreu um erro ao zipar os arquivos\n" + ex.getMessage(), "Erro ao zipar arquivos", JOptionPane.ERROR_MESSAGE);
            // The log gets the exception message and the current thread's stack.
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            Logger.getLogger(ZiparXMLNFeEnviaPorEmailContabilidadeEstacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The recipient is the e-mail of the given company's contabilista.
     */
    private void encaminharEmail(Empresa empresa, String arquivo, String periodo) {
        JavaMailApp emissorDeEmailComAnexo = new JavaMailApp("XML NFe - NFCe "
                + "" + periodo + "  da empresa "
                + empresa.getRazaoSocial() + " CNPJ " + empresa.getCnpj(),
                "Segue anexo os xml de NF-e e NFC-e emitidos pela "
                + " da empresa " + empresa.getRazaoSocial()
                + " CNPJ " + empresa.getCnpj()
                + " no período de " + periodo,
                arquivo,
                arquivo,
                empresa.getContabilista().getEmail());
       
        // A false result returns without a message and without saving any export record.
        if (!emissorDeEmailComAnexo.enviarEmailXMLNFe()) {
            return;
        }

        // The export record is saved only when the mail was sent, and it stores only the
        // workstation.
        ContabilidadeExportarXMLNotas contabilideExportarXMLNotas = new ContabilidadeExportarXMLNotas();
        contabilideExportarXMLNotas.setEstacaoDeTrabalho(FormPrincipal.ESTACAO_DE_TRABALHO);
        repository.salvar(contabilideExportarXMLNotas);

    }

}
