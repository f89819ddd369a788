package com.galrinia.modelo;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LetraDataObjeto {

    private LocalDate data;
}
