/*
 * Six client contract states, from ATIVO to CONFECCAO, carrying no data.
 */
package com.galrinia.enumerador;

public enum EstadoContratoCliente {

    ATIVO,
    CANCELADO,
    SUSPENSO,
    REVOGADO,
    ANALISE,
    CONFECCAO;

}
