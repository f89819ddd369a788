/*
 * Holds the estornarPix answer; its primitive booleans make missing flags read as false.
 */
package com.galrinia.integracao.safe2pay.dto.pix.cancelar;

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
