/*
 * Three workstation states, ATIVA, BLOQUEADA and CANCELADA, carrying no data.
 */
package com.galrinia.enumerador;

public enum EstadoEstacaoDeTrabalho {

    ATIVA,
    BLOQUEADA,
    CANCELADA;

}
