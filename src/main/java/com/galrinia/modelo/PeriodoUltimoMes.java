package com.galrinia.modelo;

import lombok.Getter;
import lombok.Setter;

/**
 * First and last day of a month as dd/MM/yyyy text, filled by DateUtils.getPrimeiroDia.
 */
@Getter
@Setter
public class PeriodoUltimoMes {

    private String primeiroDiaMes;
    private String ultimoDiaMes;
}
