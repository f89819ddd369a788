/*
 * Checked exception whose fixed message reports refused authentication.
 */
package com.galrinia.integracao.juno.excecoes;

public class JunoApiNaoAutorizadoExcecao extends Exception {

    public JunoApiNaoAutorizadoExcecao() {
        super("Autenticação não autorizada, verifique a configuração!");
    }
}
