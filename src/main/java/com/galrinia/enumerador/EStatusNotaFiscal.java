/*
 * Five invoice status constants, from AUTORIZADA to INUTILIZADA, without fields.
 */
package com.galrinia.enumerador;

public enum EStatusNotaFiscal {

    AUTORIZADA,
    PENDENTE,
    PROCESSADA,
    CANCELADA,
    INUTILIZADA;

}
