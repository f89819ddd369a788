// Plain stand-in for ACBrLib's receipt printer driver com.acbr.posprinter.ACBrPosPrinter (a native
// device library that no registry serves). It keeps its settings in ACBrLib.ini and prints nothing.
package com.acbr.posprinter;

import com.acbr.ACBrLibIni;

public class ACBrPosPrinter extends ACBrLibIni {

    public void ativar() {
    }

    public void imprimir(String texto) {
    }
}
