/*
 * Eight MDFe states, from FINALIZADO to PENDENTE, carrying no fields.
 */
package com.galrinia.enumerador;

public enum EstadoMdfe {

    FINALIZADO,
    AUTORIZADO,
    PROCESSADO,
    CANCELADO,
    EDICAO,
    DENEGADO,
    ENCERRADO,
    PENDENTE
}
