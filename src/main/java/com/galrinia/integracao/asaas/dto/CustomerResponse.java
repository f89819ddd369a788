/*
 * Customer as Asaas returns it. Unlike Customer, it adds personType and has no observations,
 * stateInscription or notificationDisabled.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CustomerResponse {

    private String id;
    private String name;
    private String personType;
    private String cpfCnpj;
    private String email;
    private String phone;
    private String mobilePhone;
    private String postalCode;
    private String address;
    private String addressNumber;
    private String complement;
    private String province;
}
