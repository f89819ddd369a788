/*
 * Checked exception for Juno API failures that carries a message and, optionally, an ErrorResponse
 * attached afterwards through the setter.
 */
package com.galrinia.integracao.juno.excecoes;

import com.galrinia.integracao.juno.dto.ErrorResponse;

public class JunoApiExcecao extends Exception {

    private ErrorResponse errorResponse;

    public JunoApiExcecao(String texto) {
        super(texto);
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

}
