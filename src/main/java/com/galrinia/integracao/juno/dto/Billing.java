/*
 * Payer data of a Juno charge, written to JSON by JunoCustonEncoder; birthDate goes out as a date
 * only.
 */
package com.galrinia.integracao.juno.dto;

import java.time.LocalDateTime;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Billing {

    private String name;
    private String document;
    private String email;
    private String secondaryEmail;
    private String phone;
    private LocalDateTime birthDate;
    private Boolean notify;

    /**
     * notify arrives as a primitive, so a Billing built here starts with a non-null notify.
     */
    public Billing(String name, String document, String email, String secondaryEmail, String phone, LocalDateTime birthDate, boolean notify) {
        this.name = name;
        this.document = document;
        this.email = email;
        this.secondaryEmail = secondaryEmail;
        this.phone = phone;
        this.birthDate = birthDate;
        this.notify = notify;
    }
}
