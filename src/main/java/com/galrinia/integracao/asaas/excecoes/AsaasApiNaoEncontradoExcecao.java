/*
 * Checked exception with a fixed Portuguese message for not-found requests.
 */
package com.galrinia.integracao.asaas.excecoes;

public class AsaasApiNaoEncontradoExcecao extends Exception {

    public AsaasApiNaoEncontradoExcecao() {
        super("Requisição não encontrada, verifique os dados!");
    }
}
