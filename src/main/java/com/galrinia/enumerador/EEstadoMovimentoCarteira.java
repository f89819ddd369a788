/*
 * Two plain states with no code or label attached.
 */
package com.galrinia.enumerador;

public enum EEstadoMovimentoCarteira {

    PROCESSADO, CANCELADO
}
