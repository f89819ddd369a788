/*
 * Checked exception with a fixed Portuguese message; callers pass no details.
 */
package com.galrinia.integracao.asaas.excecoes;

public class AsaasApiKeyNaoEnviada extends Exception {

    public AsaasApiKeyNaoEnviada() {
        super("Não foi enviada API Key ou ela é inválida.");
    }

}
