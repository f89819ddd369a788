/*
 * Asks the user for an address and emails a note's XML and DANFe to it on a separate thread. run
 * shows the shared FormRotina window and writes the stored XML into a year-month SaidaNFe folder
 * under the application path. It then prompts for the address and hands off to
 * enviarNFeSemCliente. That method chooses the consumer or the regular DANFe export by document
 * model before sending through EnviadorDeEmailNFe. The path field is set in run and read by the
 * send methods, so run must set it before they are called.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.EnviadorDeEmailNFe;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class EnviarNotaFiscalPorMail extends Thread {

    private FormRotina rotina;
    /**
     * mes, ano and pathGravar are fixed when the object is built, not when run starts; month 3
     * becomes "03" after the four-digit year.
     */
    int mes = LocalDate.now().getMonth().getValue();
    int ano = LocalDate.now().getYear();
    String path;
    String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
    private NotaFiscal notaFiscal;

    public EnviarNotaFiscalPorMail(NotaFiscal notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    @Override
    public void run() {
        rotina = FormRotina.getInstancia();
        rotina.setVisible(true);
        File diretorio = new File(PathAplicacao.path() + File.separator + "NFe" + File.separator
                + "XML" + File.separator + pathGravar + File.separator + "SaidaNFe");
        // mkdirs also creates any missing parent folders, so the write below has its folder.
        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }
        path = PathAplicacao.path() + File.separator + "NFe" + File.separator + "XML" + File.separator + pathGravar
                + File.separator + "SaidaNFe" + File.separator
                + notaFiscal.getCabecalho().getChaveNF() + "-procNFe.xml";
        File arquivo = new File(path);
        try {
            // The XML is written before the address is asked for, so the attachment path exists
            // when sending. The bytes are encoded as UTF-8 to match the XML declaration.
            new GravarArquivoEmDisco(arquivo, BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8)).gravar();
            // A cancelled prompt gives null and ends with a message; any non-null text, even
            // blank, goes on and is filtered in enviarNFeSemCliente.
            Optional<String> email = Optional.ofNullable(MensagemUtil.retornaInformacao("Informe o endereço de e-mail"));
            if (email.isPresent()) {
                rotina.setarFrase("Enviando e-mail...");
                enviarNFeSemCliente(email.get());
                rotina.fechar();
            } else {
                rotina.fechar();
                MensagemUtil.mensagemGrande("Endereço de e-mail não foi informado!\n");
            }
        } catch (Exception e) {
            rotina.fechar();
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            DialogExcecao.show(e);
        }
    }

    private void encaminharXML(String local, String chave, String email, String xml) {
        EnviadorDeEmailNFe enviadorEmail = new EnviadorDeEmailNFe(FormPrincipal.EMPRESA.getRazaoSocial() + " EMISSÃO DE NOTA FISCAL ELETRÔNICA",
                " SEGUE ANEXO OS ARQUIVOS XML E PDF DA NOTA FISCAL ELETRÔNICA CHAVE : [ " + chave + " ] GERADO PELA EMPRESA NOME FANTASIA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " RAZÃO SOCIAL " + FormPrincipal.EMPRESA.getRazaoSocial(),
                 chave,
                 local,
                 email);
        GeradorDANFe geradorDANFe = new GeradorDANFe(xml, chave);
        // The DANFe is exported before enviar is called, and the message text announces both the
        // XML and the PDF.
        geradorDANFe.exportarDANFeEnvioEmail();
        enviadorEmail.enviar();
    }

    private void encaminharXMLNFCe(String local, String chave, String email, String xml) {
        EnviadorDeEmailNFe enviadorEmail = new EnviadorDeEmailNFe(FormPrincipal.EMPRESA.getRazaoSocial() + " EMISSÃO DE NOTA FISCAL ELETRÔNICA",
                " SEGUE ANEXO OS ARQUIVOS XML E PDF DA NOTA FISCAL ELETRÔNICA CONSUMIDOR CHAVE : [ " + chave + " ] GERADO PELA EMPRESA NOME FANTASIA "
                + FormPrincipal.EMPRESA.getNomeFantasia() + " RAZÃO SOCIAL " + FormPrincipal.EMPRESA.getRazaoSocial(),
                 chave,
                 local,
                 email);
        GeradorDANFe geradorDANFe = new GeradorDANFe(xml, chave);
        geradorDANFe.exportarDANCFeEnvioEmail();
        enviadorEmail.enviar();
    }

    private void enviarNFeSemCliente(String email) {
        // Lower-casing serves only this blank check; the address is passed on in its original
        // case.
        if (StringUtils.isNotBlank(email.toLowerCase())) {
            // Here the model match is case-sensitive, unlike in the other senders, so only exactly
            // "NFCe" takes the consumer export.
            if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                encaminharXMLNFCe(path, notaFiscal.getCabecalho().getChaveNF(), email, BuscarArmazemNFe.buscar(notaFiscal).getXml());
            } else {
                encaminharXML(path, notaFiscal.getCabecalho().getChaveNF(), email, BuscarArmazemNFe.buscar(notaFiscal).getXml());
            }
        }
    }
}
