package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoBoleto;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LetraEstadoBoleto {

    private EstadoBoleto estado;

    private BigDecimal valor;
}
