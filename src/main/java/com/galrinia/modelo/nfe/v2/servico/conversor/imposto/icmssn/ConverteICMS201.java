/*
 * Fills an NFeDetImposto from the ICMSSN201 group: origin and CSOSN, the ST block with FCP-ST,
 * then the Simples Nacional credit rate and value. The ST setters match those in ConverteICMS202
 * and ConverteICMS900.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMS201  {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN201 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCSOSN());

        // The ST base mode passes straight through, and every following amount or rate goes
        // through DF2.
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
