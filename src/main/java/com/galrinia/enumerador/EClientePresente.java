/*
 * Only one presence indicator exists; getCodigo returns the int 1 for it.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ indPres codes.
 */
public enum EClientePresente {

    OPERACAO_PRESENCIAL(1);

    private final int codigo;

    private EClientePresente(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
