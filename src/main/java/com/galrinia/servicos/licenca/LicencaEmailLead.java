/*
 * Sends one HTML email describing a lead who asked for a demo licence. The lead's details and
 * today's date are formatted into an inline-styled template. The message goes to a fixed,
 * comma-separated recipient list over authenticated SMTP on port 465 through an SSL socket
 * factory. Exceptions from building or sending the message propagate to the caller.
 */
package com.galrinia.servicos.licenca;

import java.time.LocalDate;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serviço responsável por enviar por e-mail os dados de leads que solicitaram licença demo.
 */
public class LicencaEmailLead {

    private static final Logger log = LoggerFactory.getLogger(LicencaEmailLead.class);

    public static void enviarLead(String nome, String documento, String whatsapp, String emailLead) throws Exception {
        log.info("Iniciando envio de e-mail de lead...");

        final String remetente = "remetente@empresa.example";
        final String senha = "SENHA_SMTP_AQUI";
        final String destinatarios = "comercial1@empresa.example, contato@empresa.example, comercial2@empresa.example";

        // Arguments must follow the placeholder order; emailLead is passed twice because it fills
        // both the mailto target and the link text, and LocalDate.now() prints as year-month-day.
        String corpoHtml = String.format(
                "<div style='font-family: Arial, sans-serif; font-size: 14px; color: #222;'>" +
                        "  <p style='font-size:16px;'>🆕 <strong>NOVO LEAD SOLICITANDO LICENÇA DEMO DO SISTEMA PRÁTICO</strong></p>" +
                        "  <p>👤 <strong>Nome:</strong> %s</p>" +
                        "  <p>🪪 <strong>CPF/CNPJ:</strong> %s</p>" +
                        "  <p>📞 <strong>WhatsApp:</strong> %s</p>" +
                        "  <p>📧 <strong>E-mail:</strong> <a href='mailto:%s'>%s</a></p>" +
                        "  <p>📅 <strong>Data de Cadastro:</strong> %s</p>" +
                        "  <hr style='border: none; border-top: 1px solid #ccc; margin: 16px 0;'/>" +
                        "  <p style='color: #555;'>🟡 Enviado automaticamente pelo sistema <strong>Prático</strong>.</p>" +
                        "</div>",
                nome, documento, whatsapp, emailLead, emailLead, LocalDate.now()
        );

        Properties props = new Properties();
        props.put("mail.smtp.host", "smtp.hostinger.com");
        props.put("mail.smtp.port", "465");
        props.put("mail.smtp.auth", "true");
        // Routing the same port through the SSL socket factory makes the connection encrypted from
        // the start; with fallback false, a failed SSL connection is not retried as a plain one.
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");

        log.info("Configurando sessão SMTP segura...");

        // The authenticator returns the fixed sender credentials whenever the session needs to log
        // in.
        Session session = Session.getInstance(props, new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(remetente, senha);
            }
        });

        log.info("Montando mensagem...");

        Message mensagem = new MimeMessage(session);
        mensagem.setFrom(new InternetAddress(remetente));
        // InternetAddress.parse splits the comma-separated string into separate addresses and
        // throws AddressException on malformed input.
        mensagem.setRecipients(Message.RecipientType.TO, InternetAddress.parse(destinatarios));
        mensagem.setSubject("🎯 Novo Lead - Sistema Prático [Licença Demo]");
        // The utf-8 charset keeps the emoji and accented characters in the body intact.
        mensagem.setContent(corpoHtml, "text/html; charset=utf-8");

        log.info("Enviando mensagem...");
        // Transport.send connects, sends and closes within this call, blocking the calling thread
        // until it finishes or throws.
        Transport.send(mensagem);

        log.info("Mensagem enviada com sucesso para {}", destinatarios);
    }
}
