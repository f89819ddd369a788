// Stand-in for ACBrLib's com.acbr.boleto.CNABBoleto (no registry serves ACBrLib): the constant the callers use.
package com.acbr.boleto;

public enum CNABBoleto {
    CNAB400
}
