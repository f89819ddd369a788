/*
 * Checked exception with a fixed message for an NCM that the Cosmos API did not find.
 */
package com.galrinia.integracao.cosmos.excecoes;

public class NcmNaoEncontradoCosmosApiExcecao extends Exception {

    public NcmNaoEncontradoCosmosApiExcecao() {
        super("Ncm não encontrado na API da Cosmos!");
    }
}
