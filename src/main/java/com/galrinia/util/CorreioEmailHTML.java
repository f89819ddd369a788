/*
 * Sends an HTML e-mail to one recipient through the company's default informative mail box and
 * reports the result in a message dialog. The constructor stores the subject, recipient and HTML
 * body and creates a user repository. enviar reloads the authenticated user through that
 * repository, picks the box, sends the message, closes the processing routine and then shows a
 * message.
 */
package com.galrinia.util;

import com.galrinia.enumerador.ETipoEmail;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CaixaEmail;
import com.galrinia.modelo.Usuario;
import com.galrinia.repositorio.UsuarioRepository;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class CorreioEmailHTML {

    private final String assunto;
    private final String emailEnviar; 
    private UsuarioRepository repository; 
    private String html;
    private CaixaEmail caixaEmail;

    public CorreioEmailHTML(String assunto, String emailEnviar, String html) {
        this.assunto = assunto;
        this.emailEnviar = emailEnviar; 
        this.html = html;
        repository = new UsuarioRepository();
    }

    public void enviar() {
        try {
            // The user is reloaded by id from the repository rather than read from
            // FormPrincipal.USUARIO_AUTENTICADO, so the company's mail boxes come from this fresh
            // load.
            Usuario usuarioEmail = repository.peloIdDeixandoManagerAberto(FormPrincipal.USUARIO_AUTENTICADO.getId());
            //selecionando a caixa de email informativa padrão da empresa
            usuarioEmail.getFuncionario().getEmpresa().getCaixaEmails().stream().forEach(caixa -> {
                if (caixa.getTipo().equals(ETipoEmail.INFORMATIVO)) {
                    if (caixa.getPadrao()) {
                        caixaEmail = caixa;
                    }
                }
            });
            // With no default informative box the method sends nothing and tells the user that
            // none is configured.
            if (caixaEmail != null) {
                HtmlEmail email = new HtmlEmail();

                email.setDebug(false);
                email.setHostName(caixaEmail.getServidor());
                email.setSmtpPort(Integer.parseInt(caixaEmail.getPorta()));
                email.setAuthentication(caixaEmail.getUsuario(), Encrypter.decriptar(Encrypter.CHAVE, caixaEmail.getSenha()));
                email.setSSL(caixaEmail.getSsl());
                email.addTo(emailEnviar);
                email.setFrom(caixaEmail.getUsuario());
                email.setSubject(assunto);
                email.setHtmlMsg(html);
                email.send();
                // The processing routine is closed in every branch before a dialog appears. Only
                // the success message can be suppressed, by the company's silent-mode setting,
                // while errors are always shown.
                ProcessandoRotina.fechar();
                if (!FormPrincipal.EMPRESA_CONFIGURACAO.getEnviarEmailFechamentoDeCaixaModoSilencioso()) {
                    MensagemUtil.mensagemGrande("E-mail  enviado com sucesso...");
                }

            } else {
                ProcessandoRotina.fechar();
                MensagemUtil.mensagemGrande("Não existe e-mail de envio configurado no sistema");

            }
        } catch (EmailException ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
        } catch (Exception ex) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(ex.getMessage());
        }
    }

}
