/*
 * Checked exception with a fixed message for an EAN that the Cosmos API did not find.
 */
package com.galrinia.integracao.cosmos.excecoes;

public class EanNaoEncontradoCosmosApiExcecao extends Exception {

    public EanNaoEncontradoCosmosApiExcecao() {
        super("Ean não encontrado na API da Cosmos!");
    }
}
