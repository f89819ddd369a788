/*
 * Customer record as listed in ConsultaCustomerResponse.data. Every field is a String or Boolean,
 * so a field Asaas leaves out stays null.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Customer {

    private String id;
    private String name;
    private String cpfCnpj;
    private String email;
    private String phone;
    private String mobilePhone;
    private String observations;
    private String stateInscription;
    private Boolean notificationDisabled;
    private String postalCode;
    private String address;
    private String addressNumber;
    private String complement;
    private String province;
}
