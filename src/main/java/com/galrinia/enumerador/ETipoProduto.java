/*
 * Two plain product kinds, SIMPLES and COMPOSTO, with no codes attached.
 */
package com.galrinia.enumerador;

public enum ETipoProduto {

    SIMPLES, COMPOSTO
}
