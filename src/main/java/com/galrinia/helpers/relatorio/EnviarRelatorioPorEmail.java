/*
 * Exports a JasperReports print to a PDF in the system temp directory on a SwingWorker background
 * thread and mails it as an attachment. doInBackground writes the file and takes the destination
 * from the constructor or from a dialog prompt. It then hands the path and address to enviar,
 * which builds the message with EmailUtil and shows a success message when sending returns true.
 * HeadlessException, JRException and NegocioException (enviar wraps its failures as the latter)
 * are written to the progress display, logged through ManipularFile and shown in a DialogExcecao.
 */
package com.galrinia.helpers.relatorio;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.ManipularFile;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.email.EmailUtil;

import java.awt.HeadlessException;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

/**
 * A SwingWorker runs only once, so each report send needs a new instance.
 */
public class EnviarRelatorioPorEmail extends SwingWorker<Void, Void> {

    int mes = LocalDate.now().getMonth().getValue();
    int ano = LocalDate.now().getYear();
    String path;
    String pathGravar;

    {
        // Runs when each instance is built: the month is left-padded to two digits, so month 3
        // gives "03" and pathGravar becomes the four-digit year followed by "03".
        pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
    }
    JasperPrint jasper;
    String nomeArquivo;
    String email;

    /**
     * Relatório sem e-mail definido; o endereço é solicitado no envio.
     */
    public EnviarRelatorioPorEmail(final JasperPrint jasper, String nomeArquivo) {
        this.jasper = jasper;
        this.nomeArquivo = nomeArquivo;
    }

    /**
     * Relatório com e-mail de destino definido.
     */
    public EnviarRelatorioPorEmail(final JasperPrint jasper, String email, String nomeArquivo) {
        this.jasper = jasper;
        this.nomeArquivo = nomeArquivo;
        this.email = email;
    }

    /**
     * Sends the single file at arquivo, wrapped in a one-element File array, to the lower-cased
     * address. With a null address it prompts instead, stores the reply in the email field and
     * sends the same way. Any exception is rethrown as a NegocioException carrying only the
     * message, which doInBackground catches.
     */
    private void enviar(String arquivo, String emailEnviar) {
        try {
            Optional<String> emailVerificado = Optional.ofNullable(emailEnviar);
            if (emailVerificado.isPresent()) {
                List< File> anexos = new ArrayList<>();
                anexos.add(new File(arquivo));
                boolean emailSendingRes = EmailUtil.builder().
                        setToAddress(emailEnviar.toLowerCase()).
                        setSubject("Relatório GalriNia ERP").
                        setMessage(RelatorioMontaEmail.criar()).
                        setAttachments(anexos.toArray(new File[anexos.size()])).
                        sendMail();
                // A false result from sendMail shows no message at all.
                if (emailSendingRes) {
                    MensagemUtil.mensagemGrande("E-mail enviado com sucesso...");
                }
            } else {
                String emailInformado = MensagemUtil.retornaInformacao("Informe o endereço de e-mail para qual será enviado esse documento!");
                email = emailInformado;
                Optional<String> emailVerificado2 = Optional.ofNullable(email);
                if (emailVerificado2.isPresent()) {
                    List< File> anexos = new ArrayList<>();
                    anexos.add(new File(arquivo));
                    boolean emailSendingRes = EmailUtil.builder().
                            setToAddress(email.toLowerCase()).
                            setSubject("Relatório GalriNia ERP").
                            setMessage(RelatorioMontaEmail.criar()).
                            setAttachments(anexos.toArray(new File[anexos.size()])).
                            sendMail();
                    if (emailSendingRes) {
                        MensagemUtil.mensagemGrande("E-mail enviado com sucesso...");
                    }
                }
            }
        } catch (Exception e) {
            throw new NegocioException(e.getMessage());
        }
    }

    @Override
    protected Void doInBackground() throws Exception {
        ProcessandoRotina.exibir("Enviado documento por e-mail...\n");
        ProcessandoRotina.exibir("Enviando documento por e-mail...\n");
        try {
            ProcessandoRotina.exibir("Criando arquivo para envio....\n");
            // For nomeArquivo "vendas" this is the temp directory, the separator, then
            // "vendas.pdf"; the same path is then passed to enviar as the attachment.
            path = System.getProperty("java.io.tmpdir") + File.separator + this.nomeArquivo + ".pdf";
            JasperExportManager.exportReportToPdfFile(jasper, path);
            ProcessandoRotina.exibir("Iniciando envio....\n");

            Optional<String> emailInformado = null;
            // The constructor's address is used only when it is not blank; null, empty or
            // whitespace-only falls through to the prompt.
            if (StringUtils.isNotBlank(email)) {
                emailInformado = Optional.ofNullable(email);
            } else {
                // A null, empty or whitespace-only reply leads to the error branch below; any other
                // reply is passed to enviar.
                emailInformado = Optional.ofNullable(MensagemUtil.retornaInformacao("Informe o endereço de e-mail para envio do documento!")).filter(StringUtils::isNotBlank);
            }

            if (emailInformado.isPresent()) {
                enviar(path, emailInformado.get());
            } else {
                ProcessandoRotina.exibir("O e-mail não foi informado!\n");
                MensagemUtil.mensagemGrande("O e-mail não foi informado!\n", "Envio de e-mail", JOptionPane.ERROR_MESSAGE);
            }
        } catch (HeadlessException | JRException | NegocioException e) {
            ProcessandoRotina.exibir("Houve um erro durante o processo!\n");
            ProcessandoRotina.exibir(e.getMessage());
            ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
            DialogExcecao.show(e);
        }
        // The result is always null, so callers learn the outcome only from the dialogs and the
        // progress display.
        return null;
    }

}
