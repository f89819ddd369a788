// Stand-in for ACBrLib's com.acbr.etq.ETQModelo (no registry serves ACBrLib): the label printer languages that the callers name.
package com.acbr.etq;

public enum ETQModelo {
    etqPpla(1), etqPplb(2), etqEpl2(3);

    private final int valor;

    ETQModelo(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static ETQModelo valueOf(int valor) {
        for (ETQModelo e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("ETQModelo sem o valor " + valor);
    }
}
