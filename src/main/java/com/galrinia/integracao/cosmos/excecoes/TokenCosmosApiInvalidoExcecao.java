/*
 * Checked exception with a fixed message for a Cosmos API token that was rejected.
 */
package com.galrinia.integracao.cosmos.excecoes;

public class TokenCosmosApiInvalidoExcecao extends Exception {
    public TokenCosmosApiInvalidoExcecao() {
        super("Token API Cosmos inválido!");
    }
}
