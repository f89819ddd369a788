/*
 * Pairs a value with its goal, as data for a chart.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GraficoValorMeta {

    private BigDecimal meta;

    private BigDecimal valor;
}
