// Stand-in for ACBrLib's com.acbr.etq.ETQDPI (no registry serves ACBrLib): the printer resolutions.
package com.acbr.etq;

public enum ETQDPI {
    dpi203(0), dpi300(1), dpi600(2);

    private final int valor;

    ETQDPI(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static ETQDPI valueOf(int valor) {
        for (ETQDPI e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("ETQDPI sem o valor " + valor);
    }
}
