/*
 * Checked exception for Dominio API errors that can carry the parsed ErrorResponse. The field
 * stays null unless setErrorResponse is called after construction, as the error decoder does.
 */
package com.galrinia.integracao.dominio.exception;

import com.galrinia.integracao.dominio.dto.ErrorResponse;

public class DominioApiExcecao extends Exception
{
    private static final long serialVersionUID = 1L;
    private ErrorResponse errorResponse;

    public DominioApiExcecao(String texto)
    {
        super(texto);
    }

    public ErrorResponse getErrorResponse()
    {
        return errorResponse;
    }

    public void setErrorResponse(ErrorResponse errorResponse)
    {
        this.errorResponse = errorResponse;
    }
}
