// Plain stand-in for ACBrLib's com.acbr.nfe.ACBrNFe (a native library that no registry serves), as
// the callers use it: loading NF-e XMLs and printing their DANFe. It keeps its settings in
// ACBrLib.ini and the loaded files in a list, and prints nothing.
package com.acbr.nfe;

import com.acbr.ACBrLibIni;

import java.util.ArrayList;
import java.util.List;

public class ACBrNFe extends ACBrLibIni {

    private final List<String> xmls = new ArrayList<>();

    public void carregarXml(String xml) {
        xmls.add(xml);
    }

    public void limparLista() {
        xmls.clear();
    }

    public void imprimir() {
    }
}
