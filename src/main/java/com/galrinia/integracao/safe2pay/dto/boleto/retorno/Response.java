/*
 * Holds the criarBoleto answer: the error trio plus a ResponseDetail with transaction id, status,
 * message, the boleto URL and its digitable line.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.retorno;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Response {

    private Boolean HasError;
    private String Error;
    private String ErrorCode;
    private ResponseDetail ResponseDetail;

    @Getter
    @Setter
    public static class ResponseDetail {

        private String IdTransaction;
        private String Status;
        private String Message;
        private String BankSlipUrl;
        private String DigitableLine;
    }
}
