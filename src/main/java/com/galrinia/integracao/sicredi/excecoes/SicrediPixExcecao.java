/*
 * Checked exception carrying a message and an optional ErrorResponse, which stays null until set.
 * SicrediPixConsultarDevolucao catches it and shows its message.
 */
package com.galrinia.integracao.sicredi.excecoes;

import com.galrinia.integracao.sicredi.dto.erro.ErrorResponse;

public class SicrediPixExcecao extends Exception {

    private ErrorResponse errorResponse;

    public SicrediPixExcecao(String texto) {
        super(texto);
    }


    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
