package com.galrinia.integracao.dominio.dto;

import com.owlike.genson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * An error answer of the Domínio API, read by DominioErrorDecoder through Genson: the sign-in
 * server's error/error_description, or the API's status/title/detail.
 */
@Getter
@Setter
public class ErrorResponse {

    private String error;
    @JsonProperty("error_description")
    private String errorDescription;
    private Integer status;
    private String title;
    private String detail;
    private String message;

    /** The fields that came back, one per line; it is the message of the DominioApiExcecao. */
    @Override
    public String toString() {
        StringBuilder texto = new StringBuilder();
        for (Object campo : new Object[]{status, error, errorDescription, title, detail, message}) {
            if (campo != null) {
                texto.append(texto.length() > 0 ? "\n" : "").append(campo);
            }
        }
        return texto.toString();
    }
}
