/*
 * Five conditional states, from PENDENTE to CANCELADA, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoCondicional {

    PENDENTE, ENVIADA, DEVOLVIDA, FINALIZADA, CANCELADA
}
