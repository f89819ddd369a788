/*
 * Asks DominioUtils to activate the client key from apiConfig with the given token, and returns
 * the resulting integration key answer.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.integracao.dominio.dto.IntegrationKeyResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;

/**
 * Turns the configured client key into the integration key that the XML calls send.
 */
public class IntegrationKey {

    public static IntegrationKeyResponse gerar(String accessToken) throws DominioApiExcecao {
        try {
            return DominioUtils.gerarChaveIntegracao(accessToken, DominioUtils.apiConfig.CLIENT_KEY);
        } catch (DominioApiNaoAutorizadoExcecao e) {
            throw new DominioApiExcecao("Api não autorizada\n" + e.getMessage());
        }
    }
}
