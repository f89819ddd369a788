/*
 * Three plain request states with no code or label attached.
 */
package com.galrinia.enumerador;

public enum EEstadoRequisicao {

    PENDENTE, ATENDIDA, CANCELADA
}
