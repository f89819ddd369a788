/*
 * Fills an NFeDetImposto from the Simples Nacional ICMSSN101 group: origin, CSOSN, and the credit
 * rate and value through DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMS101 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN101 icms) {
        imposto.setIcms_origem(icms.getOrig());
        // The CSOSN goes into the icms_cst field, which the CST converters also fill.
        imposto.setIcms_cst(icms.getCSOSN());

        imposto.setIcms_pcredsn(DF2(icms.getPCredSN()));
        imposto.setIcms_vcredicmssn(DF2(icms.getVCredICMSSN()));
    }
}
