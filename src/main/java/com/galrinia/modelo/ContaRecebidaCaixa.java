/*
 * Plain data holder for forma, caixa, cliente and valor, with Lombok-generated accessors and
 * equality.
 */
package com.galrinia.modelo;

import java.math.BigDecimal;
import java.math.BigInteger;

import lombok.Data;

@Data
public class ContaRecebidaCaixa {
    private String forma;
    BigInteger caixa;
    String cliente;
    BigDecimal valor;
}
