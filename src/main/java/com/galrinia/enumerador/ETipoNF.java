/*
 * getTipo returns the int code, and here it equals each constant's ordinal; reordering the
 * constants would break that match.
 */
package com.galrinia.enumerador;

/**
 * NF-e tpNF codes: 0 entry, 1 exit.
 */
public enum ETipoNF {

    ENTRADA(0),
    SAIDA(1);

    private final int tipo;

    private ETipoNF(int tipo) {
        this.tipo = tipo;
    }

    public int getTipo() {
        return tipo;
    }
}
