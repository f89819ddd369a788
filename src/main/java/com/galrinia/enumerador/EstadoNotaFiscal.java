/*
 * Five invoice editing states, from DIGITANDO to PROCESSADA, without fields.
 */
package com.galrinia.enumerador;

public enum EstadoNotaFiscal {

    DIGITANDO,
    PENDENTE,
    FINALIZADA,
    CANCELADA,
    PROCESSADA;

}
