/*
 * Plain holder for one installment of a split payment: its number, due date, value, interest and
 * total.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FormaPagamentoDivisao {

    private BigDecimal valorJuros;

    private BigDecimal valor;

    private Integer numero;

    private LocalDate dataVencimento;

    private BigDecimal valorTotal;
}
