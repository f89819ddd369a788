// Stands in for the maker's boleto jar (br.com.galrinia.boleto, served by no registry):
// sends the boletos of the titles generated for an ACBrBoleto as a PDF attachment, through the
// mail server of the e-mail settings ([Email] of ACBrLib.ini), with commons-email.
package br.com.galrinia.boleto.servico;

import br.com.galrinia.boleto.exception.BoletoException;
import com.acbr.boleto.ACBrBoleto;

import java.io.File;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public final class BoletoEnviarEmail {

    private BoletoEnviarEmail() {
    }

    /** destino may hold several addresses separated by ";" or ",". */
    public static void enviar(ACBrBoleto acBrBoleto, String destino, String assunto, String mensagem)
            throws JRException, IOException, EmailException {
        BoletoGerarCedenteTitulos.Lote lote = BoletoGerarCedenteTitulos.lote(acBrBoleto);
        String servidor = lote.configuracao("Email", "Servidor");
        if (servidor.isEmpty()) {
            throw new BoletoException("Informe o servidor de e-mail na configuração do boleto.");
        }
        File pdf = File.createTempFile("boletos", ".pdf");
        try {
            BoletoGerarPDF.gerar(lote, pdf);
            MultiPartEmail email = new MultiPartEmail();
            email.setCharset("UTF-8");
            email.setHostName(servidor);
            String porta = lote.configuracao("Email", "Porta");
            if (!porta.isEmpty()) {
                email.setSmtpPort(Integer.parseInt(porta));
            }
            String usuario = lote.configuracao("Email", "Usuario");
            if (!usuario.isEmpty()) {
                email.setAuthentication(usuario, lote.configuracao("Email", "Senha"));
            }
            email.setSSLOnConnect(ligado(lote.configuracao("Email", "Ssl")));
            email.setStartTLSEnabled(ligado(lote.configuracao("Email", "Tls")));
            String nome = lote.configuracao("Email", "Nome");
            email.setFrom(lote.configuracao("Email", "Conta"), nome.isEmpty() ? null : nome);
            for (String endereco : destino.split("[;,]")) {
                if (!endereco.trim().isEmpty()) {
                    email.addTo(endereco.trim());
                }
            }
            email.setSubject(assunto);
            email.setMsg(mensagem);
            EmailAttachment anexo = new EmailAttachment();
            anexo.setPath(pdf.getPath());
            anexo.setName("boletos.pdf");
            anexo.setDisposition(EmailAttachment.ATTACHMENT);
            email.attach(anexo);
            email.send();
        } finally {
            pdf.delete();
        }
    }

    private static boolean ligado(String valor) {
        return valor.equals("1") || valor.equalsIgnoreCase("true") || valor.equalsIgnoreCase("S") || valor.equalsIgnoreCase("SIM");
    }
}
