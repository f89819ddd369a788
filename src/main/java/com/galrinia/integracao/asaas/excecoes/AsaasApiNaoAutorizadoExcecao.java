/*
 * Checked exception with a fixed Portuguese message for rejected authentication.
 */
package com.galrinia.integracao.asaas.excecoes;

public class AsaasApiNaoAutorizadoExcecao extends Exception {

    public AsaasApiNaoAutorizadoExcecao() {
        super("Autenticação não autorizada, verifique a configuração!");
    }
}
