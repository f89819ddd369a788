/*
 * Fills an NFeDetImposto from the ICMSSN900 group: origin and CSOSN, own-operation ICMS with base
 * reduction, the ST block with FCP-ST, and the credit rate and value. It sets every field
 * ConverteICMS201 sets, plus the own-operation ones.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMS900 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN900 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCSOSN());

        // Unlike ConverteICMSPart, this path also sets icms_predbc, the own-operation base
        // reduction.
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_vbc(DF2(icms.getVBC()));
        imposto.setIcms_predbc(DF2(icms.getPRedBC()));
        imposto.setIcms_picms(DF2(icms.getPICMS()));
        imposto.setIcms_vicms(DF2(icms.getVICMS()));


        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(DF2(icms.getVBCST()));
        imposto.setIcms_picmsst(DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(DF2(icms.getVICMSST()));
        imposto.setIcms_vbcfcpst(DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(DF2(icms.getVFCPST()));

        imposto.setIcms_pcredsn(DF2(icms.getPCredSN()));
        imposto.setIcms_vcredicmssn(DF2(icms.getVCredICMSSN()));
    }
}
