// Stand-in for ACBrLib's com.acbr.etq.ETQBarraExibeCodigo (no registry serves ACBrLib): whether the code is printed under the bars.
package com.acbr.etq;

public enum ETQBarraExibeCodigo {
    becPadrao(0), becSIM(1);

    private final int valor;

    ETQBarraExibeCodigo(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }

    /** The constant kept in ACBrLib.ini as the given number. */
    public static ETQBarraExibeCodigo valueOf(int valor) {
        for (ETQBarraExibeCodigo e : values()) {
            if (e.valor == valor) {
                return e;
            }
        }
        throw new IllegalArgumentException("ETQBarraExibeCodigo sem o valor " + valor);
    }
}
