/*
 * Holds a single text field, identificationField, with Lombok-generated getter and setter, and
 * prints it in toString.
 */
package com.galrinia.integracao.asaas.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LinhaDigitavelResponse {

    private String identificationField;

    @Override
    public String toString() {
        // A null field prints as the text null.
        return "LinhaDigitavelResponse{" +
                "identificationField=" + identificationField +
                '}';
    }
}
