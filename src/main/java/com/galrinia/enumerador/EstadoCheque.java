/*
 * Four plain cheque states with no codes or labels attached.
 */
package com.galrinia.enumerador;

public enum EstadoCheque {

    PENDENTE, COMPENSADO, DEVOLVIDO, CANCELADO
}
