/*
 * Checked exception carrying a message and an optional ErrorDevolucaoResponse. The response is
 * attached after construction, so getErrorResponse returns null until setErrorResponse has been
 * called.
 */
package com.galrinia.integracao.sicredi.excecoes;

import com.galrinia.integracao.sicredi.dto.erro.ErrorDevolucaoResponse;

public class SicrediPixDevolucaoExcecao extends Exception {

    private ErrorDevolucaoResponse errorResponse;

    public SicrediPixDevolucaoExcecao(String texto) {
        super(texto);
    }

    public ErrorDevolucaoResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErrorDevolucaoResponse errorResponse) {
        this.errorResponse = errorResponse;
    }

}
