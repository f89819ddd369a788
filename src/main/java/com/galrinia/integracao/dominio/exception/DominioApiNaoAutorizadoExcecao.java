/*
 * Checked exception with a fixed message for authentication that was refused, asking the user to
 * check the configuration.
 */
package com.galrinia.integracao.dominio.exception;

public class DominioApiNaoAutorizadoExcecao extends Exception
{
    private static final long serialVersionUID = 1L;

    public DominioApiNaoAutorizadoExcecao()
    {
        super("Autenticação não autorizada, verifique a configuração!");
    }
}
