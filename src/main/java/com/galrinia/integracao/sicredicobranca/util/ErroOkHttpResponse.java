package com.galrinia.integracao.sicredicobranca.util;

import lombok.Data;

/**
 * The error body that the instruction calls made through OkHttp read when no transactionId comes
 * back.
 */
@Data
public class ErroOkHttpResponse {
    private String error;
    private String message;
}
