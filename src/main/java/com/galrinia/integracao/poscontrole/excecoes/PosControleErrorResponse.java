package com.galrinia.integracao.poscontrole.excecoes;

import com.owlike.genson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * The error body of the POS Controle API (Message, ExceptionMessage, ExceptionType), read by
 * PosControleErrorDecoder through Genson.
 */
@Getter
@Setter
public class PosControleErrorResponse {

    @JsonProperty("Message")
    private String message;
    @JsonProperty("ExceptionMessage")
    private String exceptionMessage;
    @JsonProperty("ExceptionType")
    private String exceptionType;
}
