/*
 * Two audit states, PENDENTE and FINALIZADA, with no attached fields.
 */
package com.galrinia.enumerador;

public enum EEstadoAuditoria {

    PENDENTE, FINALIZADA;
}
