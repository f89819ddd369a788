/*
 * Copies the server, port, account, login and SSL/TLS settings from a BoletoACBr record into a new
 * EmailConfig. The new config always gets the fixed name EMAIL BOLETOS.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.EmailConfig;

import com.galrinia.modelo.BoletoACBr;

/**
 * Retorna o bean preenchido com as configurações de e-mail dos boletos
 */
public class BoletoRetornarEmailConfig {

    /**
     * The throws Exception clause makes every caller handle or declare Exception. The argument
     * must be non-null, since each getter is called on it.
     */
    public static EmailConfig retornar(BoletoACBr boletoACBr) throws Exception {
        EmailConfig emailConfig = new EmailConfig();
        emailConfig.setNome("EMAIL BOLETOS");
        emailConfig.setServidor(boletoACBr.getBoletoEmailServidor());
        emailConfig.setPorta(boletoACBr.getBoletoEmailPorta());
        emailConfig.setConta(boletoACBr.getBoletoEmailConta());
        emailConfig.setUsuario(boletoACBr.getBoletoEmailUsuario());
        emailConfig.setSenha(boletoACBr.getBoletoEmailSenha());
        emailConfig.setSsl(boletoACBr.getBoletoEmailSSL());
        emailConfig.setTls(boletoACBr.getBoletoEmailTLS());
        return emailConfig;
    }

}
