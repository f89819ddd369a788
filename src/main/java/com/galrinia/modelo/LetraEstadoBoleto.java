package com.galrinia.modelo;

import com.galrinia.enumerador.EstadoBoleto;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * The sacado's name and a boleto state, shown together in one table cell.
 */
@Getter
@Setter
public class LetraEstadoBoleto {

    private EstadoBoleto estado;

    private BigDecimal valor;

    private String letra;

    public LetraEstadoBoleto(String letra, EstadoBoleto estado) {
        this.letra = letra;
        this.estado = estado;
    }
}
