/*
 * Holds one field, message and errorCode entry; ErrorResponse keeps a list of these.
 */
package com.galrinia.integracao.juno.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Detail {

    private String field;
    private String message;
    private String errorCode;
}
