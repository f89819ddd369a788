/*
 * Asaas error body: a list of errors, each holding a code and a description.
 */
package com.galrinia.integracao.asaas.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErrorResponse {

    private List<Erro> errors;

    @Getter
    @Setter
    public static class Erro {

        private String code;
        private String description;
    }
}
