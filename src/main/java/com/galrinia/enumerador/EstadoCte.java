/*
 * Eleven CTe states, from EDICAO to CANCELADO, without attached fields.
 */
package com.galrinia.enumerador;

public enum EstadoCte {

    EDICAO,
    FINALIZADO,
    EMITIDO,
    AUTORIZADO,
    PENDENTE,
    LOTE_RECEBIDO,
    EM_PROCESSAMENTO,
    NAO_LOCALIZADO,
    PROCESSADO,
    DENEGADO,
    CANCELADO
}
