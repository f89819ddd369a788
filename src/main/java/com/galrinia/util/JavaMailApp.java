/*
 * Sends e-mail through Apache Commons Email using an SMTP mailbox (CaixaEmail) taken from the
 * company's configured boxes. The constructor fixes the subject, body, attachment name, attachment
 * path and recipient. Most send methods then scan the boxes for the default one of a given
 * ETipoEmail and store it in the caixaEmail field. Next they build a MultiPartEmail or HtmlEmail
 * from that box's host, port, decrypted password and sender, attach the file and send.
 * EmailException and port-parsing failures are logged with ManipularFile.gravaLogErroPdv in most
 * methods. enviarEmailXMLNFeUnica instead hands the whole job to EmailUtil's builder.
 */
package com.galrinia.util;

import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.NFeMontaEmail;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.Usuario;
import com.galrinia.util.email.EmailUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.commons.mail.MultiPartEmail;

/**
 * Each instance holds one message's data. caixaEmail is the only field written after construction,
 * and no method sets it back to null, so a box found by one call stays set for later calls on the
 * same instance.
 */
public class JavaMailApp {

    public JavaMailApp(String assunto, String mensagem, String nomeArquivoAnexo, String localArquivoAnexo, String emailEnviar) {
        this.assunto = assunto;
        this.mensagem = mensagem;
        this.nomeArquivoAnexo = nomeArquivoAnexo;
        this.localArquivoAnexo = localArquivoAnexo;
        this.emailEnviar = emailEnviar;
    }
    private final String assunto;
    private final String mensagem;
    private final String nomeArquivoAnexo;
    private final String localArquivoAnexo; // local do arquivo que será anexado
    private final String emailEnviar;
    /**
     * Filled inside the forEach lambdas, which can assign fields of the enclosing object but not
     * local variables of the enclosing method.
     */
    private CaixaEmail caixaEmail;

    //para enviar um arquivo de texto normal
    public void enviarEmail() {
        try {  
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            // If several default SPED_FISCAL boxes exist, the last one visited by forEach wins.
            // The user, employee, company and box list must all be non-null, because a
            // NullPointerException here is not caught.
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.SPED_FISCAL)) {//escolhe e-mail do Contador             
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });
            // With no matching box, the method logs and returns without sending anything or
            // telling the user.
            if (caixaEmail == null) {
                ManipularFile.gravaLogErroPdv("Não existe e-mail SPED_FISCAL padrão configurado no sistema", Thread.currentThread().getStackTrace());
                return;
            }

            MultiPartEmail  email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linuxsmt.googlemail.com
            // The port is stored as text, so "587" parses to 587. A non-numeric value raises
            // NumberFormatException, which the catch below logs.
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
            // The stored password is decrypted with Encrypter.CHAVE just before it is used for
            // authentication.
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(caixaEmail.getSsl());
            email.addTo(emailEnviar);
            email.setFrom(caixaEmail.getUsuario());
            email.setSubject(assunto);
            // The same text serves as the mail body and as the attachment description.
            email.setMsg(mensagem);
            EmailAttachment anexo = new EmailAttachment();
            anexo.setPath(localArquivoAnexo);
            anexo.setDisposition(EmailAttachment.ATTACHMENT);
            anexo.setDescription(mensagem);
            // The name always ends in ".txt", whatever the file at localArquivoAnexo is:
            // nomeArquivoAnexo "vendas" gives "vendas.txt".
            anexo.setName(nomeArquivoAnexo + ".txt");
            email.attach(anexo);
            email.send();

        } catch (EmailException | NumberFormatException exn) {
            ManipularFile.gravaLogErroPdv(exn.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    /**
     * Same flow as enviarEmail(), but the body comes from the mensagem parameter, which hides the
     * field. The caller supplies the extension including its dot, as in ".pdf" giving
     * "vendas.pdf".
     */
    public void enviarEmail(String mensagem, String extensao) {
        try {
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.SPED_FISCAL)) {//escolhe e-mail do Contador             
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });
            if (caixaEmail == null) {
                ManipularFile.gravaLogErroPdv("Não existe e-mail SPED_FISCAL padrão configurado no sistema", Thread.currentThread().getStackTrace());
                return;
            }
            MultiPartEmail email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linux smt.googlemail.com
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(caixaEmail.getSsl());
            email.addTo(emailEnviar);
            email.setFrom(caixaEmail.getUsuario());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            EmailAttachment anexo = new EmailAttachment();
            anexo.setPath(localArquivoAnexo);
            anexo.setDisposition(EmailAttachment.ATTACHMENT);
            anexo.setDescription(mensagem);
            anexo.setName(nomeArquivoAnexo + extensao);
            email.attach(anexo);
            email.send();
        } catch (EmailException | NumberFormatException exn) {
            ManipularFile.gravaLogErroPdv(exn.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    //envia o arquivo como anexo inline
    public void enviarEmailAnexoNoCorpoExibindoJanela(String mensagem, String extensao) {
        try {
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                // Picks the default INFORMATIVO box instead of SPED_FISCAL.
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {//escolhe e-mail do Cliente
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });
            if (caixaEmail == null) {
                ManipularFile.gravaLogErroPdv("Não existe e-mail INFORMATIVO padrão configurado no sistema", Thread.currentThread().getStackTrace());
                return;
            }
            MultiPartEmail email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linux smt.googlemail.com
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(caixaEmail.getSsl());
            email.addTo(emailEnviar);
            email.setFrom(caixaEmail.getUsuario());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            EmailAttachment anexo = new EmailAttachment();
            anexo.setPath(localArquivoAnexo);
            // The INLINE disposition asks the mail client to show the file within the message
            // rather than as a separate download.
            anexo.setDisposition(EmailAttachment.INLINE);
            anexo.setDescription(mensagem);
            anexo.setName(nomeArquivoAnexo + extensao);
            email.attach(anexo);

            email.send();
        } catch (EmailException | NumberFormatException exn) {
            ManipularFile.gravaLogErroPdv(exn.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    //Imagem de Oferta de Promoção
    public void enviarEmailPromocaoAnexoNoCorpo(String mensagem, String extensao, Boolean exibirMsgEnviada) {
        try {
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {//escolhe e-mail do Cliente
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });

            // Unlike the MultiPartEmail senders, a missing box here is reported to the user
            // through MensagemUtil instead of only being logged.
            if (caixaEmail != null) {
                // HtmlEmail is needed so the image can be embedded and referenced from the HTML
                // body by content id.
                HtmlEmail email = new HtmlEmail();
                email.setDebug(false);
                email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linux smt.googlemail.com
                email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
                email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
                email.setSSL(caixaEmail.getSsl());
                email.addTo(emailEnviar);
                email.setFrom(caixaEmail.getUsuario());
                email.setSubject(assunto);
                // On an HtmlEmail, setMsg fills both the plain-text part and an HTML part. The
                // later setHtmlMsg call replaces only the HTML part, so these two calls must stay
                // in this order.
                email.setMsg(mensagem);
                EmailAttachment anexo = new EmailAttachment();
                anexo.setPath(localArquivoAnexo);
                anexo.setDisposition(EmailAttachment.INLINE);
                anexo.setDescription(mensagem);
                anexo.setName(nomeArquivoAnexo + extensao);
                email.attach(anexo);

                // embed the image and get the content id
                String cid = email.embed(new File(localArquivoAnexo));
                // getFax() is appended right after the digits 55 in the link's phone parameter.
                // The link text also carries today's date as dd-MM-yyyy.
                String telefone = FormPrincipal.EMPRESA.getFax();
                String txtHtml = ""
                        + "<html>"
                        + "<head>"
                        + "<font size=\"5\" face=\"Arial\" color=\"DodgerBlue\">Oferta Exclusiva da " + FormPrincipal.EMPRESA.getNomeFantasia() + ".</font><br>"
                        + "<font size=\"5\" face=\"Arial\" color=\"DodgerBlue\">Entre em contato conosco, sua chance de lucrar &eacute; essa.</font><br>"
                        + "<font size=\"5\" face=\"Arial\" color=\"red\">Sim, &eacute; isso mesmo, Voc&ecirc; foi selecionado, vamos garanta seu pedido.</font><br>"
                        + "<a href=\"https://api.whatsapp.com/send?phone=55" + telefone + "&text=Promoção Exclusiva " + com.towel.time.DateUtils.format(new Date(), "dd-MM-yyyy") + "\"><img src=\"cid:" + cid + " \"></a>"
                        + "</html>";
                // set the html message
                email.setHtmlMsg(txtHtml);

                email.send();
                // exibirMsgEnviada is unboxed here, so it must not be null. The dialog appears
                // only after send() returns without an exception.
                if (exibirMsgEnviada) {
                    MensagemUtil.mensagemGrande("E-mail de promoção  enviado com sucesso...");
                }

            } else {
                MensagemUtil.mensagemGrande("Não existe e-mail de ofertas/vendas configurado no sistema");
            }

        } catch (EmailException | NumberFormatException exn) {
            ManipularFile.gravaLogErroPdv(exn.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    public void emailFechamentoDeCaixa(String mensagem, String extensao, Boolean exibirMsgEnviada) {

        try {
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {//escolhe e-mail do Cliente
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });

            if (caixaEmail != null) {
                // Same HtmlEmail flow as the promotion mail but without the link. The HTML shows
                // the company's fantasy name, the send date and the embedded image.
                HtmlEmail email = new HtmlEmail();
                email.setDebug(false);
                email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linux smt.googlemail.com
                email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
                email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
                email.setSSL(caixaEmail.getSsl());
                email.addTo(emailEnviar);
                email.setFrom(caixaEmail.getUsuario());
                email.setSubject(assunto);
                email.setMsg(mensagem);
                EmailAttachment anexo = new EmailAttachment();
                anexo.setPath(localArquivoAnexo);
                anexo.setDisposition(EmailAttachment.INLINE);
                anexo.setDescription(mensagem);
                anexo.setName(nomeArquivoAnexo + extensao);
                email.attach(anexo);

                // embed the image and get the content id
                String cid = email.embed(new File(localArquivoAnexo));
                // The quoted 'de' parts of the date pattern are literal text placed between the
                // day, month and year numbers.
                String txtHtml = ""
                        + "<html>"
                        + "<head>"
                        + "<font size=\"5\" face=\"Arial\" color=\"DodgerBlue\">Fechamento de caixa " + FormPrincipal.EMPRESA.getNomeFantasia() + ".</font><br/>"
                        + "<font size=\"5\" face=\"Arial\" color=\"DodgerBlue\">Enviado em " + com.towel.time.DateUtils.format(new Date(), "dd 'de' MM 'de' yyyy") + ".</font><br/>"
                        + "<img src=\"cid:" + cid + " \"></a>"
                        + "</html>";
                // set the html message
                email.setHtmlMsg(txtHtml);

                email.send();
                if (exibirMsgEnviada) {
                    MensagemUtil.mensagemGrande("E-mail de fechamento de caixa  enviado com sucesso...");
                }

            } else {
                MensagemUtil.mensagemGrande("Não existe e-mail de ode fechamento de caixa configurado no sistema");
            }

        } catch (EmailException | NumberFormatException exn) {
            ManipularFile.gravaLogErroPdv(exn.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

    /**
     * Takes the mailbox from FormPrincipal.EMPRESA, not from the logged-in user's company, and
     * forces SSL on whatever the box says. Gives true only when the mail was sent.
     */
    public boolean enviarEmailXMLNFe() {

        //para encaminhar os arquivos XML de NF-e/NFC-e
        try {

            FormPrincipal.EMPRESA.getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {//escolhe e-mail do Cliente
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });
            if (caixaEmail == null) {
                ManipularFile.gravaLogErroPdv("Não existe e-mail INFORMATIVO padrão configurado no sistema", Thread.currentThread().getStackTrace());
                return false;
            }

            MultiPartEmail email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linuxsmt.googlemail.com
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(true);
            email.addTo(emailEnviar);
            email.setFrom(caixaEmail.getUsuario());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            // When localArquivoAnexo is null, the mail goes out with no attachment. Otherwise the
            // attachment always gets the fixed name "XML NF-e/NFC-e emitidos.zip", whatever
            // nomeArquivoAnexo holds.
            if (localArquivoAnexo != null) {
                EmailAttachment anexo = new EmailAttachment();
                anexo.setPath(localArquivoAnexo);
                anexo.setDisposition(EmailAttachment.ATTACHMENT);
                anexo.setDescription(mensagem);
                anexo.setName("XML NF-e/NFC-e emitidos" + ".zip");
                email.attach(anexo);
            }

            email.send();
            // Shown only after a successful send, naming this workstation through
            // DadosEstacao.NOME_MAQUINA.
            DialogInformacao.show("\nArquivos XML de NF-e e NFC-e encaminhado com sucesso.....\n"
                    + "Estação de trabalho : " + DadosEstacao.NOME_MAQUINA);
            return true;

        } catch (NumberFormatException | EmailException ex) {
            // Failures are printed to standard output and also logged before the method returns
            // false.
            System.out.println("Ocorreu um erro ao encaminhar os arquivos de XML de NF-e e NFC-e para seu contador..\n"
                    + ex.getMessage());
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
            return false;
        }

    }

    /**
     * Both files are in java.io.tmpdir: nomeArquivoAnexo "123" gives "NFe123.xml" and
     * "123.pdf" there. There is no try here, so errors from EmailUtil
     * reach the caller, and emailEnviar must be non-null for toLowerCase.
     */
    public void enviarEmailXMLNFeUnica(NotaFiscal nota) {

        // Only nomeArquivoAnexo and emailEnviar from this instance feed the mail. The subject is
        // "NOTA FISCAL " plus the note's nNF, the body comes from NFeMontaEmail.criar(nota), and
        // the SMTP settings are left to EmailUtil.
        List<File> anexos = new ArrayList<>();
        anexos.add(new File(System.getProperty("java.io.tmpdir"), "NFe" + nomeArquivoAnexo + ".xml"));
        anexos.add(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf"));

        EmailUtil.builder()
                .setToAddress(emailEnviar.toLowerCase())
                .setSubject("NOTA FISCAL " + nota.getCabecalho().getnNF())
                .setMessage(NFeMontaEmail.criar(nota))
                .setAttachments(anexos.toArray(new File[]{}))
                .sendMail();


    }

    /**
     * Sends the XML at localArquivoAnexo and the matching PDF from java.io.tmpdir through the
     * default INFORMATIVO box of the logged-in user's company, with SSL forced on whatever the box
     * says.
     */
    public void enviarEmailXMLNFeUnicaComConfirmacao() {
        try {
            Usuario usuarioEmail = FormPrincipal.USUARIO_AUTENTICADO;
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach((caixa) -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {//escolhe e-mail do Cliente
                    if (caixa.getPadrao()) {
                        this.caixaEmail = caixa;
                    }
                }
            });
            if (caixaEmail == null) {
                ManipularFile.gravaLogErroPdv("Não existe e-mail INFORMATIVO padrão configurado no sistema", Thread.currentThread().getStackTrace());
                return;
            }

            MultiPartEmail email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());//em ambiente Windows: smtp.gmail.com, no Linuxsmt.googlemail.com
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));//587 ou 465 ou 25
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(true);
            email.addTo(emailEnviar);
            email.setFrom(caixaEmail.getUsuario());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            EmailAttachment anexo = new EmailAttachment();
            anexo.setPath(localArquivoAnexo);
            anexo.setDisposition(EmailAttachment.ATTACHMENT);
            anexo.setDescription(mensagem);
            // The name is nomeArquivoAnexo plus ".xml", whatever the file at localArquivoAnexo is
            // called. For "123" the mail carries "123.xml", and the PDF is read from tmpdir as
            // "123.pdf".
            anexo.setName(nomeArquivoAnexo + ".xml");
            email.attach(anexo);

            EmailAttachment anexoPDF = new EmailAttachment();
            anexoPDF.setPath(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf").getPath());
            anexoPDF.setDisposition(EmailAttachment.ATTACHMENT);
            anexoPDF.setDescription(mensagem);
            anexoPDF.setName(nomeArquivoAnexo + ".pdf");
            email.attach(anexoPDF);

            email.send();
            System.out.println("\n###################\nEmail encaminhado\n");
            // The success dialog appears only after send() completes without an exception.
            MensagemUtil.mensagemGrande("NF-e/NFC-e envida via e-mail com sucesso!");
        } catch (EmailException ex) {
            ManipularFile.gravaLogErroPdv(ex.getMessage(), Thread.currentThread().getStackTrace());
        }

    }

}
