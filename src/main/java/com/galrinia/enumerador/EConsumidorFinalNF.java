/*
 * Only SIM exists, and getCodigo returns the int 1 for it.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ indFinal codes.
 */
public enum EConsumidorFinalNF {

    SIM(1);

    private final int codigo;

    private EConsumidorFinalNF(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
