/*
 * Request body for one Asaas charge. The constructor sets all five fields, boxing the float value
 * into Float, and dueDate is a yyyy-MM-dd string.
 */
package com.galrinia.integracao.asaas.dto;

import com.galrinia.enumerador.TipoCobrancaAsaas;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Cobranca {

    private TipoCobrancaAsaas billingType;
    private String customer;
    private Float value;
    private String description;
    private String dueDate;

    public Cobranca(TipoCobrancaAsaas billingType, String customer, float value, String description, String dueDate) {
        this.billingType = billingType;
        this.customer = customer;
        this.value = value;
        this.description = description;
        this.dueDate = dueDate;
    }
}
