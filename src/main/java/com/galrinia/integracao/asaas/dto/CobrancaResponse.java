/*
 * Charge as Asaas returns it, alone or inside ConsultaCobrancasResponse.data. status is read into
 * StatusCobrancaAsaas, and every date stays as text.
 */
package com.galrinia.integracao.asaas.dto;

import com.galrinia.enumerador.StatusCobrancaAsaas;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CobrancaResponse {

    private String id;
    private String customer;
    private Float value;
    private StatusCobrancaAsaas status;
    private String description;
    private String invoiceNumber;
    private String invoiceUrl;
    private String bankSlipUrl;
    private String transactionReceiptUrl;
    private String dueDate;
    private String dateCreated;
    private String paymentDate;
    private String clientPaymentDate;
    private Boolean deleted;
}
