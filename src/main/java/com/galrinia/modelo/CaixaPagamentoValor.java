/*
 * Holds one payment form, identified by id and name, with its amount and a separately entered
 * blind-closing amount.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CaixaPagamentoValor {

    private String forma;
    private BigInteger id;
    private BigDecimal valor;
    private BigDecimal valorFechamentoCego = BigDecimal.ZERO;
    private String nome;
    private CaixaFechamentoCego fechamentoCego;

    /**
     * Leaves valorFechamentoCego at zero and fechamentoCego null, so callers must set these after
     * construction.
     */
    public CaixaPagamentoValor(String forma, BigInteger id, String nome, BigDecimal valor) {
        this.forma = forma;
        this.id = id;
        this.nome = nome;
        this.valor = valor;
    }
}
