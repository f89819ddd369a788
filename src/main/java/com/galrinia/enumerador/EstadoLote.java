/*
 * Batch validity flag with two constants, VALIDO and VENCIDO, no fields.
 */
package com.galrinia.enumerador;

public enum EstadoLote {

    VALIDO,
    VENCIDO;

}
