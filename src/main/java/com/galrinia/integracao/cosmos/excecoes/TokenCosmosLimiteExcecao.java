/*
 * Checked exception for the daily free request limit. Building it also sets the global
 * FormPrincipal.COSMO_EXEDIDO flag to true, even if it is never thrown.
 */
package com.galrinia.integracao.cosmos.excecoes;

import com.galrinia.formulario.FormPrincipal;

public class TokenCosmosLimiteExcecao extends Exception {

    public TokenCosmosLimiteExcecao() {
        super("Limite diário de requisições grátis excedida, contrate um plano na Cosmos para continuar consultando!");
        FormPrincipal.COSMO_EXEDIDO = true;
    }
}
