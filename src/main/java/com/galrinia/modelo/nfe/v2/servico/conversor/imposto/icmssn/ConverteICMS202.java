/*
 * Fills an NFeDetImposto from the ICMSSN202 group: origin, the CSOSN in icms_cst, and the ST block
 * with FCP-ST. It matches ConverteICMS201 without the credit fields, so any credit values already
 * on the NFeDetImposto stay as they were.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMS202  {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN202 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCSOSN());

        // Only the base mode skips DF2.
        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(DF2(icms.getVBCST()));
        imposto.setIcms_picmsst(DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(DF2(icms.getVICMSST()));
        imposto.setIcms_vbcfcpst(DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(DF2(icms.getVFCPST()));

    }
}
