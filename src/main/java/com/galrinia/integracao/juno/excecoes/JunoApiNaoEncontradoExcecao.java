/*
 * Checked exception whose fixed message reports a request not found.
 */
package com.galrinia.integracao.juno.excecoes;

public class JunoApiNaoEncontradoExcecao extends Exception {

    public JunoApiNaoEncontradoExcecao() {
        super("Requisição não encontrada, verifique os dados!");
    }
}
