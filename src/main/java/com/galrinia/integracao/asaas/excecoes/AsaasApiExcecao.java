/*
 * Checked exception that carries a message and optionally an ErrorResponse, which the Lombok
 * setter can attach after construction.
 */
package com.galrinia.integracao.asaas.excecoes;

import com.galrinia.integracao.asaas.dto.ErrorResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AsaasApiExcecao extends Exception {

    private ErrorResponse asaasErroResponse;

    public AsaasApiExcecao(String texto) {
        super(texto);
    }
}
