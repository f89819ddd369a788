/*
 * Checked exception that carries a message plus an optional ErrorDevolucaoResponse, attached after
 * construction through the setter.
 */
package com.galrinia.integracao.sicredicobranca.dto.excecoes;

import com.galrinia.integracao.sicredi.dto.erro.ErrorDevolucaoResponse;

public class SicrediCobrancaDevolucaoExcecao extends Exception {

    /**
     * Stays null unless setErrorResponse is called, so callers must null-check getErrorResponse.
     */
    private ErrorDevolucaoResponse errorResponse;

    public SicrediCobrancaDevolucaoExcecao(String texto) {
        super(texto);
    }

    public ErrorDevolucaoResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErrorDevolucaoResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
