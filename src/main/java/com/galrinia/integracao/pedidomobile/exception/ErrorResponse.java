package com.galrinia.integracao.pedidomobile.exception;

import lombok.Getter;
import lombok.Setter;

/**
 * The error body of the Pedido Mobile API, read by PedidoMobileErroDecoder through Genson. status
 * is kept as text ("400"), as the jobs compare it.
 */
@Getter
@Setter
public class ErrorResponse {

    private String status;
    private String error;
    private String message;
}
