// Stand-in for ACBrLib's com.acbr.boleto.ModeloBoleto (no registry serves ACBrLib): the constant the callers use.
package com.acbr.boleto;

public enum ModeloBoleto {
    lPadrao
}
