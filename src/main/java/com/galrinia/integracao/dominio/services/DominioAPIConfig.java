/*
 * Copies the Dominio API client id, secret, audience and client key from the company configuration
 * into DominioUtils.apiConfig. A rejected configuration is shown in a message dialog and is not
 * thrown, so callers such as the scheduler setup carry on regardless.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;
import com.galrinia.util.MensagemUtil;

public class DominioAPIConfig {

    public static void popularProducao() {

        try {
            DominioUtils.apiConfig.informarDados(
                    FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientId(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientSecret(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiAudience(),
                    FormPrincipal.EMPRESA_CONFIGURACAO.getDominioApiClientKey());

        } catch (DominioApiExcecao ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }
}
