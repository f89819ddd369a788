// Stand-in for ACBrLib's com.acbr.boleto.TipoCarteiraBoleto (no registry serves ACBrLib): the constant the callers use.
package com.acbr.boleto;

public enum TipoCarteiraBoleto {
    tctRegistrada
}
