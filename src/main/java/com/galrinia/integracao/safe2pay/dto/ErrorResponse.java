package com.galrinia.integracao.safe2pay.dto;

import com.owlike.genson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * The error fields of a Safe2Pay answer, read by Safe2PayErrorDecoder through Genson.
 */
@Getter
@Setter
public class ErrorResponse {

    @JsonProperty("HasError")
    private Boolean HasError;
    @JsonProperty("Error")
    private String Error;
    @JsonProperty("ErrorCode")
    private String ErrorCode;
}
