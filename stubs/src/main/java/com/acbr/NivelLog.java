// Stand-in for ACBrLib's com.acbr.NivelLog (no registry serves ACBrLib): the log level kept in ACBrLib.ini.
package com.acbr;

public enum NivelLog {
    logParanoico(4);

    private final int valor;

    NivelLog(int valor) {
        this.valor = valor;
    }

    public int asInt() {
        return valor;
    }
}
