/*
 * Two CTe event states, VINCULADO and PENDENTE, with no fields.
 */
package com.galrinia.enumerador;

public enum EstadoEventoCTe {

    VINCULADO,
    PENDENTE
}
