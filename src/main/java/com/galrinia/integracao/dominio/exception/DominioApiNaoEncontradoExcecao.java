/*
 * Checked exception with a fixed message for a request that was not found, asking the user to
 * check the data.
 */
package com.galrinia.integracao.dominio.exception;

public class DominioApiNaoEncontradoExcecao extends Exception
{
    private static final long serialVersionUID = 1L;

    public DominioApiNaoEncontradoExcecao()
    {
        super("Requisição não encontrada, verifique os dados!");
    }
}
