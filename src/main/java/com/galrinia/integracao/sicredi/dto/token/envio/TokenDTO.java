package com.galrinia.integracao.sicredi.dto.token.envio;

/**
 * Handed to SicrediPixUtils.criarToken. The client_credentials grant and its scopes travel as
 * form parameters of the call itself, so this carries nothing.
 */
public class TokenDTO {
}
