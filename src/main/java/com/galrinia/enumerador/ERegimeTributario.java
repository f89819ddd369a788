package com.galrinia.enumerador;

/**
 * Tax regime (CRT) codes of the NF-e.
 */
public enum ERegimeTributario {

    SIMPLES_NACIONAL(1),
    REGIME_NORMAL(3);

    private final int codigo;

    private ERegimeTributario(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
