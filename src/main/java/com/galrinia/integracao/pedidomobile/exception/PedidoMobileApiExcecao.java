/*
 * Checked exception for pedido-mobile API failures; besides the message it can carry an
 * ErrorResponse, which stays null unless setErrorResponse is called.
 */
package com.galrinia.integracao.pedidomobile.exception;

public class PedidoMobileApiExcecao extends Exception {

    private ErrorResponse errorResponse;


    public PedidoMobileApiExcecao(String texto){
        super(texto);
    }

    public ErrorResponse getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
