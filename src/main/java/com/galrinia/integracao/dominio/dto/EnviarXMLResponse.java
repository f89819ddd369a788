package com.galrinia.integracao.dominio.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The answer to a batch of XML files: its id and the status code (S1 while it is being processed,
 * another code once it is done).
 */
@Getter
@Setter
public class EnviarXMLResponse {

    private String id;
    private Status status;

    @Getter
    @Setter
    public static class Status {

        private String code;
        private String message;
    }
}
