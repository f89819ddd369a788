/*
 * Checked exception whose message comes from the constructor and whose ErroResponse detail is
 * attached later through the setter.
 */
package com.galrinia.integracao.sicredicobranca.dto.excecoes;

import com.galrinia.integracao.sicredicobranca.dto.erro.ErroResponse;

public class SicrediCobrancaExcecao extends Exception {

    /**
     * Null until set, so code reading it must handle null.
     */
    private ErroResponse errorResponse;

    public SicrediCobrancaExcecao(String texto) {
        super(texto);
    }

    public ErroResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErroResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
