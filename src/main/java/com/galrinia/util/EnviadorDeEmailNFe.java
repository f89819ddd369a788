/*
 * Sends one email with two attachments through the company's SMTP mailbox. The constructor stores
 * the subject, body, attachment base name, XML path and recipient, and creates a
 * `UsuarioRepository`. `enviar` reloads the logged-in user, picks the company's default
 * informative mailbox into the `caixaEmail` field, and builds a `MultiPartEmail` with the XML and
 * a PDF read from the JVM temp directory. It then sends the email and shows a success
 * notification. Only `EmailException` is caught: it is shown as a warning and recorded through
 * `ErroERPUtil`.
 */
package com.galrinia.util;

import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.io.File;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public class EnviadorDeEmailNFe {

    private final String assunto;
    private final String mensagem;
    private final String nomeArquivoAnexo;
    private final String localArquivoAnexo;
    private final String emailEnviar;
    /**
     * Created in the constructor; `enviar` uses it to reload the authenticated user with their
     * employee, company and mailboxes.
     */
    private UsuarioRepository repository;
    /**
     * Set inside the forEach lambda in `enviar`, which cannot assign a local variable; it keeps
     * whatever mailbox matched during the most recent `enviar` call.
     */
    private CaixaEmail caixaEmail;

    public EnviadorDeEmailNFe(String assunto,
            String mensagem,
            String nomeArquivoAnexo,
            String localArquivoAnexo,
            String emailEnviar) {
        this.assunto = assunto;
        this.mensagem = mensagem;
        this.nomeArquivoAnexo = nomeArquivoAnexo;
        this.localArquivoAnexo = localArquivoAnexo;
        this.emailEnviar = emailEnviar;
        this.repository = new UsuarioRepository();
    }

    public void enviar() {
        try {

            /*buscando o e-mail informativo padrao da empresa do usuario*/
            Usuario usuarioEmail = repository.peloIdDeixandoManagerAberto(FormPrincipal.USUARIO_AUTENTICADO.getId());

            // Each mailbox that is both `INFORMATIVO` and marked default overwrites `caixaEmail`,
            // so when several match, the last one in iteration order is used.
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach(caixa -> {

                /**
                 * Para o envio é utilizada a caixa de e-mail informativa marcada como padrão
                 */
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {
                    if (caixa.getPadrao()) {
                        caixaEmail = caixa;
                    }
                }
            });

            MultiPartEmail email = new MultiPartEmail();
            email.setDebug(false);
            email.setHostName(caixaEmail.getServidor());
            // The port is stored as text and parsed here, so a value such as "587" becomes the int
            // 587.
            email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));
            // The stored password is encrypted and is decrypted with `Encrypter.CHAVE` just before
            // it is handed to the mail library.
            email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
            email.setSSL(caixaEmail.getSsl());
            // Both the recipient and the sender address are lowercased before use.
            email.addTo(emailEnviar.toLowerCase());
            email.setFrom(caixaEmail.getUsuario().toLowerCase());
            email.setSubject(assunto);
            email.setMsg(mensagem);
            EmailAttachment attachment = new EmailAttachment();
            attachment.setPath(localArquivoAnexo);
            attachment.setDisposition(EmailAttachment.ATTACHMENT);
            attachment.setDescription(mensagem);
            // `nomeArquivoAnexo` is a base name: ".xml" is added here and ".pdf" below, while the
            // XML content itself is read from `localArquivoAnexo` exactly as given.
            attachment.setName(nomeArquivoAnexo + ".xml");
            email.attach(attachment);

            EmailAttachment attachmentPDF = new EmailAttachment();
            // The PDF must already exist in the JVM temp directory under the same base name. The
            // directory and file name are joined with the platform separator.
            attachmentPDF.setPath(new File(System.getProperty("java.io.tmpdir"), nomeArquivoAnexo + ".pdf").getPath());
            attachmentPDF.setDisposition(EmailAttachment.ATTACHMENT);
            attachmentPDF.setDescription(mensagem);
            attachmentPDF.setName(nomeArquivoAnexo + ".pdf");
            email.attach(attachmentPDF);
            email.send();
            System.out.println("\n###################\nEmail encaminhado\n");
            NotifyManager.sucesso("Enviado com sucesso!");
        } catch (EmailException ex) {
            NotifyManager.aviso(ex.getMessage());
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }
}
