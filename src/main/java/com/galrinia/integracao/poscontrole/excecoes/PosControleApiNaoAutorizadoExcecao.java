/*
 * A checked exception with a fixed Portuguese message telling the user to check the configuration
 * after authentication is refused.
 */
package com.galrinia.integracao.poscontrole.excecoes;

public class PosControleApiNaoAutorizadoExcecao extends Exception {

    public PosControleApiNaoAutorizadoExcecao() {
        super("Autenticação não autorizada, verifique a configuração!");
    }
}
