/*
 * Plain holder of a postal address for a customer, with a Lombok getter and setter for every
 * field.
 */
package com.galrinia.integracao.safe2pay.dto.pix.envio;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Address {

    private String ZipCode;
    private String Street;
    private String Number;
    private String Complement;
    private String District;
    private String StateInitials;
    private String CityName;
    private String CountryName;
}
