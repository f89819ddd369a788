/*
 * Sends an HTML e-mail over SMTP, optionally with file attachments, using the company's default
 * informative mailbox for the sender and credentials. The constructor reads that mailbox from
 * FormPrincipal.EMPRESA and fills in the host, port, login and sender. The chainable setters can
 * then override any field. Before sendMail, callers must at least supply the recipient, subject
 * and message. sendMail validates the fields, builds a session and message, connects, sends, and
 * reports success as a boolean.
 */
package com.galrinia.util.email;

import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.Encrypter;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EmailUtil {

    static final Logger log = Logger.getLogger("EmailService");

    private String host = "";
    private int port = 0;
    private String fromName = "";
    private String fromAdd = "";
    private String toAdd = "";
    private String toAddCC = "";
    private String replyTo = "";
    private String username = "";
    private String password = "";
    private String subject = "";
    private String msg = "";
    private File[] attachments;
    
    /**
     * This is the mailbox chosen by the constructor. sendMail also reads its SSL flag, so it must
     * be non-null by then.
     */
    private CaixaEmail caixaEmail;

    public EmailUtil() {
        log.setLevel(Level.INFO);
        // Scans every mailbox and keeps the last one that is both INFORMATIVO and default. If none
        // matches, caixaEmail stays null and the next line throws NullPointerException.
        FormPrincipal.EMPRESA.getCaixaEmails().stream().forEach((email) -> {
            if (email.getTipo().equals(ETipoEmail.INFORMATIVO) && email.getPadrao())
                caixaEmail = email;
        });

        host = caixaEmail.getServidor();
        port = CampoUtil.converteInt(caixaEmail.getPorta());
        username = caixaEmail.getUsuario().toLowerCase(); // Sempre minusculo
        // The stored password is decrypted with Encrypter.CHAVE, and the plain value is kept in
        // the field for both the Authenticator and transport.connect.
        password = Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha());
        
        fromName = FormPrincipal.EMPRESA.getNomeFantasia();
        fromAdd = caixaEmail.getUsuario().toLowerCase(); // Sempre minusculo
    }

    /**
     * Returns a fresh instance, so each builder call re-reads the mailbox from the company data.
     */
    public static EmailUtil builder() {
        return new EmailUtil();
    }

    public EmailUtil setHost(String host) {
        this.host = host;
        return this;
    }

    public EmailUtil setPort(int port) {
        this.port = port;
        return this;
    }

    public EmailUtil setFromAddress(String fromAdd) {
        this.fromAdd = fromAdd;
        return this;
    }

    public EmailUtil setFromName(String fromName) {
        this.fromName = fromName;
        return this;
    }

    public EmailUtil setToAddress(String toAdd) {
        this.toAdd = toAdd;
        return this;
    }

    public EmailUtil setToAddressCC(String toAddCC) {
        this.toAddCC = toAddCC;
        return this;
    }

    public EmailUtil setReplyTo(String replyTo) {
        this.replyTo = replyTo;
        return this;
    }

    public EmailUtil setUsername(String username) {
        this.username = username;
        return this;
    }

    public EmailUtil setPassword(String password) {
        this.password = password;
        return this;
    }

    public EmailUtil setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailUtil setMessage(String message) {
        this.msg = message;
        return this;
    }

    public EmailUtil setAttachments(File[] files) {
        this.attachments = files;
        return this;
    }

    /**
     * Only these eight fields are required; CC, reply-to, sender name and attachments may stay
     * empty. A port of 0 fails the check. Missing fields are only logged and reported as false,
     * never thrown.
     */
    private boolean isPropertiesSet() {
        return !host.isEmpty()
                && port > 0
                && !username.isEmpty()
                && !password.isEmpty()
                && !toAdd.isEmpty()
                && !fromAdd.isEmpty()
                && !subject.isEmpty()
                && !msg.isEmpty();
    }

    public boolean sendMail() {

        if (!isPropertiesSet()) {
            log.info("Required Mail Properties are not set. Attachments will not be sent");
            return false;
        }
        boolean sucesso = false;

        Properties prop = new Properties();
        prop.put("mail.smtp.auth", true);
        // STARTTLS is switched on or off by the mailbox's SSL flag, not by any setter.
        prop.put("mail.smtp.starttls.enable", caixaEmail.getSsl());
        prop.put("mail.smtp.host", host);
        prop.put("mail.smtp.port", port);
        // Over TLS the server's certificate must chain to a trusted authority and name the host.
        prop.put("mail.smtp.ssl.checkserveridentity", true);
        log.info("Propriedades de E-mail criadas");

        // The Authenticator reads the fields when the session asks, so it uses the username and
        // password current at send time.
        Session session = Session.getInstance(prop, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });

        session.setDebug(false);

        log.info("Sessao de E-mail criada");
        try {
            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(fromAdd, fromName));
            
            if (StringUtils.isNotBlank(replyTo)) {
                // Semicolons and spaces become commas, so lists written with any of the three
                // separators parse as several addresses. The same conversion is applied to TO and
                // CC below.
                message.setReplyTo(InternetAddress.parse(replyTo.replace(";", ",").replace(" ", ",")));
            } else {
                // With no reply-to set, the company e-mail is used. It is written into the field,
                // so a second sendMail on this instance treats it as already set.
                replyTo = FormPrincipal.EMPRESA.getEmail();
                if (StringUtils.isNotBlank(replyTo)) {
                    message.setReplyTo(InternetAddress.parse(replyTo.replace(";", ",").replace(" ", ",")));
                }
            }
            
            message.setRecipients(Message.RecipientType.TO,
                    InternetAddress.parse(toAdd.replace(";", ",").replace(" ", ","))
            );

            if (StringUtils.isNotBlank(toAddCC)) {
                // Addresses from setToAddressCC are added as BCC, so other recipients don't see
                // them in the headers.
                message.setRecipients(Message.RecipientType.BCC,
                        InternetAddress.parse(toAddCC.replace(";", ",").replace(" ", ","))
                );
            }

            message.setSubject(subject);

            // With attachments, the HTML body becomes the first part of a multipart message and
            // each file follows as its own part. An unreadable file makes attachFile throw
            // IOException, which is caught below as a failed send.
            if (attachments != null && attachments.length > 0) {
                //1) get the message part for the body
                MimeBodyPart mimeBodyPart = new MimeBodyPart();
                mimeBodyPart.setContent(msg, "text/html; charset=UTF-8");
                //2) create Multipart object for message
                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(mimeBodyPart);
                log.info(attachments.length + " anexos encontrados");
                for (File file : attachments) {
                    //1) get a new MimeBodyPart object
                    MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                    //2) attach the file to the part
                    attachmentBodyPart.attachFile(file);
                    //3) add the part to the Multipart
                    multipart.addBodyPart(attachmentBodyPart);
                }
                
                message.setContent(multipart);
            } else { //  sem anexos
                message.setContent(msg, "text/html; charset=UTF-8");
            }

            //3) Send Email Now
            Transport transport = session.getTransport("smtp");
            try {
                // Credentials are also passed explicitly here. close runs in finally, so the
                // connection is released even when connect or sendMessage throws.
                transport.connect(host, port, username, password);
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
            log.info("MENSAGEM ENVIADA COM SUCESSO!");
            sucesso = true;
        } catch (IOException | MessagingException e) {
            // Only IOException and MessagingException are turned into false; runtime exceptions
            // propagate to the caller.
            log.error("######## MENSAGEM NÃO ENVIADA!. ########");
            log.error(ExceptionUtils.getStackTrace(e));
            sucesso = false;
        }
        return sucesso;
    }
}
