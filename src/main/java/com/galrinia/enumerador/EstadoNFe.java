/*
 * Seven NFe states, from AUTORIZADA to DENEGADA, with no attached data.
 */
package com.galrinia.enumerador;

public enum EstadoNFe {

    AUTORIZADA, PENDENTE, PROCESSAMENTO, RECUSADA, CANCELADA, INUTILIZADA, DENEGADA;

}
