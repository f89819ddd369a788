/*
 * Four table states, LIVRE, RESERVADA, OCUPADA and FINALIZADA, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoMesa {

    LIVRE, RESERVADA, OCUPADA, FINALIZADA;
}
