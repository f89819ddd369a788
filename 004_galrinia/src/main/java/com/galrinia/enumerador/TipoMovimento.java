/*
 * Declares six plain constants with no fields or methods attached.
 */
package com.galrinia.enumerador;

public enum TipoMovimento {

    AUDITORIA,
    ENTRADA,
    SAIDA,
    CADASTRO,
    ATUALIZACAO,
    RESERVA

}
