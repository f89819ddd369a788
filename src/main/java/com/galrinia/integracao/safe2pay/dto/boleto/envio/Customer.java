/*
 * Holds Name, Identity, Phone, Email and a nested Address; Payment holds one of these.
 */
package com.galrinia.integracao.safe2pay.dto.boleto.envio;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Customer {

    private String Name;
    private String Identity;
    private String Phone;
    private String Email;
    private Address Address;
}
