/*
 * Holds the consultarBoleto answer: the HasError, Error and ErrorCode trio, then a ResponseDetail
 * with transaction id, status, payment date as text, and a PaymentObject carrying the boleto URL.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.consulta;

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
        private String PaymentDate;
        private PaymentObject PaymentObject;
    }

    @Getter
    @Setter
    public static class PaymentObject {

        private String BankSlipUrl;
    }
}
