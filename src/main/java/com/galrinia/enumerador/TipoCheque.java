/*
 * Two plain cheque kinds, PROPRIO and TERCEIRO, with no codes attached.
 */
package com.galrinia.enumerador;

public enum TipoCheque {

    PROPRIO, TERCEIRO
}
