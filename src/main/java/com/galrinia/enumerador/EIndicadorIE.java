/*
 * Three recipient IE indicators whose getCodigo returns an int; the non-taxpayer case jumps to 9.
 */
package com.galrinia.enumerador;

/**
 * SEFAZ indIEDest codes.
 */
public enum EIndicadorIE {

    CONTRIBUINTE(1),
    CONTRIBUINTE_ISENTO(2),
    NAO_CONTRIBUINTE(9);

    private final int codigo;

    private EIndicadorIE(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
