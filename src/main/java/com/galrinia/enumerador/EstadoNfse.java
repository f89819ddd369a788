/*
 * Four NFSe states, PENDENTE, PROCESSADA, SUBSTITUIDA and CANCELADA, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoNfse {

    PENDENTE, PROCESSADA, SUBSTITUIDA, CANCELADA
}
