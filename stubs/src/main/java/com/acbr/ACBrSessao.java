// Stand-in for ACBrLib's com.acbr.ACBrSessao (no registry serves ACBrLib): the sections of ACBrLib.ini.
package com.acbr;

public enum ACBrSessao {
    Principal, BAL, ETQ, DANFE, DANFENFCe, Email,
    BoletoCedenteConfig, BoletoBancoConfig, BoletoBancoFCFortesConfig, BoletoDiretorioConfig, PosPrinter
}
