// Stand-in for ACBrLib's com.acbr.etq.ETQOrientacao (no registry serves ACBrLib): the text and bar code rotations that the callers use.
package com.acbr.etq;

public enum ETQOrientacao {
    orNormal(0), or180(2);

    private final int valor;

    ETQOrientacao(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static ETQOrientacao valueOf(int valor) {
        for (ETQOrientacao e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("ETQOrientacao sem o valor " + valor);
    }
}
