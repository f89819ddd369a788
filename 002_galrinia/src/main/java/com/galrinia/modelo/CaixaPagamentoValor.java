/*
 * Unpersisted holder for one payment form's total, paired with the closing value and record
 * compared against it.
 */
package com.galrinia.modelo;

import com.galrinia.util.cellrenderer.formatter.BigIntegerFormatter;
import com.galrinia.util.cellrenderer.formatter.MoedaFormatter;
import com.towel.el.annotation.Resolvable;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CaixaPagamentoValor {

    private String forma;

    @Resolvable(formatter = BigIntegerFormatter.class)
    private BigInteger id;

    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valor;

    /**
     * Defaults to zero so a payment form with no matching closing record still takes part in
     * arithmetic.
     */
    @Resolvable(formatter = MoedaFormatter.class)
    private BigDecimal valorFechamentoCego = BigDecimal.ZERO;

    private String nome;

    private CaixaFechamentoCego fechamentoCego;

    /**
     * Argument order is forma, id, nome, valor, not field order; the closing fields keep their
     * defaults.
     */
    public CaixaPagamentoValor(String forma, BigInteger id, String nome, BigDecimal valor) {
        this.forma = forma;
        this.id = id;
        this.nome = nome;
        this.valor = valor;
    }
}
