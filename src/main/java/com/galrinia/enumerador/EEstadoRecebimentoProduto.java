/*
 * Product receipt states PENDENTE, FINALIZADO or CANCELADO, with no extra data.
 */
package com.galrinia.enumerador;

public enum EEstadoRecebimentoProduto {

    PENDENTE, FINALIZADO, CANCELADO;
}
