/*
 * Three work-contract states, ATIVO, FINALIZADO and CANCELADO, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoContratoObra {

    ATIVO,
    FINALIZADO,
    CANCELADO;

}
