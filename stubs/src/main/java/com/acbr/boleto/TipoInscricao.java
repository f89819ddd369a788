// Stand-in for ACBrLib's com.acbr.boleto.TipoInscricao (no registry serves ACBrLib): the constant the callers use.
package com.acbr.boleto;

public enum TipoInscricao {
    pJuridica
}
