/*
 * Holds the cancelarBoleto answer; its primitive booleans read a missing HasError or
 * ResponseDetail as false.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.cancelar.retorno;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Response {

    private boolean HasError;
    private String Error;
    private String ErrorCode;
    private boolean ResponseDetail;
}
