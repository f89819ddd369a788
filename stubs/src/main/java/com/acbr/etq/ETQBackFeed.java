// Stand-in for ACBrLib's com.acbr.etq.ETQBackFeed (no registry serves ACBrLib): the back-feed modes of the label printer.
package com.acbr.etq;

public enum ETQBackFeed {
    bfPadrao(0), bfLigado(1), bfDesligado(2);

    private final int valor;

    ETQBackFeed(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static ETQBackFeed valueOf(int valor) {
        for (ETQBackFeed e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("ETQBackFeed sem o valor " + valor);
    }
}
