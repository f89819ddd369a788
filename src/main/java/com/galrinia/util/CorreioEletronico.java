/*
 * Sends a plain or HTML e-mail through the company's default informative mail box, optionally
 * attaching a PDF from the temporary directory. The constructor fixes subject, body, attachment
 * base name and recipient. Each send method then scans the authenticated user's company mail
 * boxes, stores the match in the caixaEmail field and builds an Apache Commons Email message from
 * it. The three methods differ in where SSL comes from, in the sender display name and in the
 * message type. Success is appended to the process form's message label, and an EmailException is
 * shown in an exception dialog.
 */
package com.galrinia.util;

import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormProcesso;
import com.galrinia.modelo.CaixaEmail;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;

public class CorreioEletronico {

    private final String assunto;
    private final String mensagem;
    /**
     * Base file name without extension. The send methods append ".pdf" both to locate the file and
     * to name the attachment, so "pedido12" sends pedido12.pdf. A blank value means no attachment.
     */
    private final String nomeArquivoAnexo;
    private final String emailEnviar;
    /**
     * Filled by the box scan inside each send method and not reset before it, so on a repeated
     * call on the same instance a previously found box stays in place when the current scan finds
     * none.
     */
    private CaixaEmail caixaEmail;

    public CorreioEletronico(String assunto, String mensagem, String nomeArquivoAnexo, String emailEnviar) {
        this.assunto = assunto;
        this.mensagem = mensagem;
        this.nomeArquivoAnexo = nomeArquivoAnexo;
        this.emailEnviar = emailEnviar;
    }

    public void enviar() {
        try {

            //selecionando a caixa de email informativa padrão da empresa
            FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach(caixa -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {
                    if (caixa.getPadrao()) {
                        caixaEmail = caixa;
                    }
                }
            });
            MultiPartEmail email = new MultiPartEmail();

            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());
            // The port is stored as text. A non-numeric value throws NumberFormatException, which
            // the EmailException handler does not catch, so it reaches the caller.
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));
            // The stored password is kept encrypted and is decrypted with Encrypter.CHAVE just
            // before authenticating.
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(caixaEmail.getSsl());
            // Recipient and sender addresses are lowercased, and the sender display name here is
            // the logged-in company's trade name.
            email.addTo(emailEnviar.toLowerCase());
            email.setFrom(caixaEmail.getUsuario().toLowerCase(), FormPrincipal.EMPRESA.getNomeFantasia());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            if (StringUtils.isNotBlank(nomeArquivoAnexo)) {
                EmailAttachment attachmentPDF = new EmailAttachment();
                // The PDF that the caller wrote in java.io.tmpdir, for example "/tmp/pedido12.pdf".
                attachmentPDF.setPath(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf").getPath());
                attachmentPDF.setDisposition(EmailAttachment.ATTACHMENT);
                attachmentPDF.setDescription(mensagem);
                attachmentPDF.setName(nomeArquivoAnexo + ".pdf");
                email.attach(attachmentPDF);
            }
            email.send();
            FormProcesso.getInstancia().getLbMensagem().append("Enviado com sucesso!");

        } catch (EmailException ex) {
            DialogExcecao.show(ex);
        }
    }

    public void enviarOff() {
        try {

            //selecionando a caixa de email informativa padrão da empresa
            FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach(caixa -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {
                    if (caixa.getPadrao()) {
                        caixaEmail = caixa;
                    }
                }
            });
            MultiPartEmail email = new MultiPartEmail();

            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            // Unlike enviar, SSL is always on regardless of the box's flag, and the sender display
            // name is a fixed literal rather than the company's trade name.
            email.setSSL(true);
            email.addTo(emailEnviar.toLowerCase());
            email.setFrom(caixaEmail.getUsuario().toLowerCase(), "Fornecedora Exemplo Sistemas Ltda");
            email.setSubject(assunto);
            email.setMsg(mensagem);
            if (StringUtils.isNotBlank(nomeArquivoAnexo)) {
                EmailAttachment attachmentPDF = new EmailAttachment();
                attachmentPDF.setPath(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf").getPath());
                attachmentPDF.setDisposition(EmailAttachment.ATTACHMENT);
                attachmentPDF.setDescription(mensagem);
                attachmentPDF.setName(nomeArquivoAnexo + ".pdf");
                //anexando o arquivo ao e-mail
                email.attach(attachmentPDF);
            }
            //enviando o e-mail
            email.send();
            FormProcesso.getInstancia().getLbMensagem().append("Enviado com sucesso!");

        } catch (EmailException ex) {
            DialogExcecao.show(ex);
        }
    }

    public void enviarOffHtml() {
        try {

            //selecionando a caixa de email informativa padrão da empresa
            FormPrincipal.USUARIO_AUTENTICADO.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach(caixa -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {
                    if (caixa.getPadrao()) {
                        caixaEmail = caixa;
                    }
                }
            });
            HtmlEmail email = new HtmlEmail();

            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(true);
            email.addTo(emailEnviar.toLowerCase());
            email.setFrom(caixaEmail.getUsuario().toLowerCase(), "Fornecedora Exemplo Sistemas Ltda");
            email.setSubject(assunto);
            // The body is sent as HTML, and the attachment description below still reuses this
            // same text.
            email.setHtmlMsg(mensagem);
            if (StringUtils.isNotBlank(nomeArquivoAnexo)) {
                EmailAttachment attachmentPDF = new EmailAttachment();
                attachmentPDF.setPath(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf").getPath());
                attachmentPDF.setDisposition(EmailAttachment.ATTACHMENT);
                attachmentPDF.setDescription(mensagem);
                attachmentPDF.setName(nomeArquivoAnexo + ".pdf");
                //anexando o arquivo ao e-mail
                email.attach(attachmentPDF);
            }
            //enviando o e-mail
            email.send();
            FormProcesso.getInstancia().getLbMensagem().append("Enviado com sucesso!");

        } catch (EmailException ex) {
            DialogExcecao.show(ex);
        }
    }
}
