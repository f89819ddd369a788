package com.galrinia.integracao.sicredicobranca.dto.erro;

import lombok.Data;

/**
 * The error body of the Sicredi cobrança API, read by SicrediCobrancaErrorDecoder.
 */
@Data
public class ErroResponse {
    private String code;
    private String message;
}
