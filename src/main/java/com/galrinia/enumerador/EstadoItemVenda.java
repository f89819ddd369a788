/*
 * Sale item payment flag with two constants, PENDENTE and PAGO.
 */
package com.galrinia.enumerador;

public enum EstadoItemVenda {

    PENDENTE, PAGO;
}
