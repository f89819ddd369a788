/*
 * Fetches a Dominio API integration key using FormPrincipal.TOKEN_API_DOMINIO, so a token must be
 * generated first, and stores the key in FormPrincipal.INTEGRATION_KEY_API_DOMINIO. Failures
 * become NegocioException and leave the previous key in place.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.dominio.dto.IntegrationKeyResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;

public class DominioAPIGeradorChaveIntegracao {

    public static void gerar() {
        try {
            System.out.println("Gerando API Integração");
            IntegrationKeyResponse integrationKey = IntegrationKey.gerar(FormPrincipal.TOKEN_API_DOMINIO);
            FormPrincipal.INTEGRATION_KEY_API_DOMINIO = integrationKey.getIntegrationKey();
        } catch (DominioApiExcecao ex) {
            throw new NegocioException("Erro ao gerar chave de integração " + ex.getMessage());
        }
    }

}
