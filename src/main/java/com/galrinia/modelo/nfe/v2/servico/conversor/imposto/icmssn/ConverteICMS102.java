/*
 * Sets only origin and CSOSN on an NFeDetImposto from the ICMSSN102 group, storing the CSOSN in
 * icms_cst; no amounts are read.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;

public class ConverteICMS102 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN102 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCSOSN());
    }
}
