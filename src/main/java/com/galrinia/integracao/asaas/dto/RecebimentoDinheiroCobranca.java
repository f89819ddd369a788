/*
 * Cash receipt of a charge: its id, the payment date as text, the amount, and notifyCustomer.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecebimentoDinheiroCobranca {

    private String id;
    private String paymentDate;
    private Float value;
    private Boolean notifyCustomer;
}
