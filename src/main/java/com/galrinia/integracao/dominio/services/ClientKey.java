/*
 * Confirms the configured client key with the Dominio API, using an access token the caller
 * already holds, and returns the API's reply. Failures are rewrapped as DominioApiExcecao, and
 * unauthorized responses are prefixed so they can be told apart.
 */
package com.galrinia.integracao.dominio.services;

import com.galrinia.integracao.dominio.dto.ConfirmarKeyResponse;
import com.galrinia.integracao.dominio.exception.DominioApiExcecao;
import com.galrinia.integracao.dominio.exception.DominioApiNaoAutorizadoExcecao;
import com.galrinia.integracao.dominio.util.DominioUtils;

public class ClientKey {
    
    public static ConfirmarKeyResponse confirmar(String accessToken) throws DominioApiExcecao {
        
        try {
            ConfirmarKeyResponse confirmarKeyResponse = DominioUtils.confirmaKeyCliente(accessToken, DominioUtils.apiConfig.CLIENT_KEY);
            return confirmarKeyResponse;
        } catch (DominioApiNaoAutorizadoExcecao e) {
            throw new DominioApiExcecao("Api não autorizada\n" + e.getMessage());
        } catch (DominioApiExcecao e) {
            throw new DominioApiExcecao(e.getMessage());
        }

    }
    
}
