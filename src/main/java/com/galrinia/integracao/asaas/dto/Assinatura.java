/*
 * Request body for an Asaas subscription. The constructor fills six fields, while
 * externalReference and updatePendingPayments stay null until set.
 */
package com.galrinia.integracao.asaas.dto;

import com.galrinia.enumerador.CicloAssinaturaAsaas;
import com.galrinia.enumerador.TipoCobrancaAsaas;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Assinatura {

    private String customer;
    private String description;
    private TipoCobrancaAsaas billingType;
    private Float value;
    /**
     * Date as text, yyyy-MM-dd, like the other dates in these dto classes.
     */
    private String nextDueDate;
    private CicloAssinaturaAsaas cycle;
    private String externalReference;
    private Boolean updatePendingPayments;

    public Assinatura(String customer, String description, TipoCobrancaAsaas billingType, float value, String nextDueDate, CicloAssinaturaAsaas cycle) {
        this.customer = customer;
        this.description = description;
        this.billingType = billingType;
        this.value = value;
        this.nextDueDate = nextDueDate;
        this.cycle = cycle;
    }
}
