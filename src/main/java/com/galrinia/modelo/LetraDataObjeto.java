package com.galrinia.modelo;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

/**
 * The sacado's name and a date, shown together in one table cell.
 */
@Getter
@Setter
public class LetraDataObjeto {

    private LocalDate data;

    private String letra;

    public LetraDataObjeto(String letra, LocalDate data) {
        this.letra = letra;
        this.data = data;
    }
}
