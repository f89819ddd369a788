/*
 * Checked exception with a fixed message for a failed exchange with the Cosmos API.
 */
package com.galrinia.integracao.cosmos.excecoes;

public class FalhaComunicacaoCosmosApiExcecao extends Exception {

    public FalhaComunicacaoCosmosApiExcecao() {
        super("Falha de comunicação com a API da Cosmos!");
    }
}
