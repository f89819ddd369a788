package com.galrinia.integracao.chronos.calc.enuns;

/**
 * Tax regime of the issuer (CRT of the NF-e).
 */
public enum Crt {

    SimplesNacional(1),
    SimplesNacionalExcesso(2),
    RegimeNormal(3);

    private final int codigo;

    Crt(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    /** The constant of this code, or null when there is none. */
    public static Crt valueOfCodigo(int codigo) {
        for (Crt valor : values()) {
            if (codigo == valor.codigo) {
                return valor;
            }
        }
        return null;
    }
}
