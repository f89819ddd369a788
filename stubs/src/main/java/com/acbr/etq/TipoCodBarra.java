// Stand-in for ACBrLib's com.acbr.etq.TipoCodBarra (no registry serves ACBrLib): the bar code types that the callers use (kept by name in the product table).
package com.acbr.etq;

public enum TipoCodBarra {
    barEAN13(0), barCODE128(1);

    private final int valor;

    TipoCodBarra(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static TipoCodBarra valueOf(int valor) {
        for (TipoCodBarra e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("TipoCodBarra sem o valor " + valor);
    }
}
