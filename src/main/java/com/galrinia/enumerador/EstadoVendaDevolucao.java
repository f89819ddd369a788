/*
 * Sale return states, including partial redemption as RESGATADO_PARCIAL, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoVendaDevolucao {

    PENDENTE, RESGATADO, RESGATADO_PARCIAL
}
