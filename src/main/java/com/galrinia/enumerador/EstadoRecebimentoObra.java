/*
 * Two work receipt states, CONFIRMADO and CANCELADO, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoRecebimentoObra {

    CONFIRMADO, CANCELADO;
}
