// Plain stand-in for ACBrLib's scale reader com.acbr.bal.ACBrBAL (a native device library that no
// registry serves). It keeps its settings in ACBrLib.ini but talks to no scale: lePeso fails as a
// scale that can not be reached does.
package com.acbr.bal;

import com.acbr.ACBrLibIni;

public class ACBrBAL extends ACBrLibIni {

    public void ativar() {
    }

    public void desativar() {
    }

    public double lePeso(int timeout) {
        throw new IllegalStateException("Balança indisponível: ACBrLib não está presente nesta instalação");
    }
}
