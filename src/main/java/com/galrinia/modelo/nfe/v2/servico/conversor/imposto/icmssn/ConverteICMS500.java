/*
 * Fills an NFeDetImposto from the ICMSSN500 group: origin, CSOSN, ICMS-ST retained earlier,
 * retained FCP-ST and the effective-rate fields. Every amount and rate goes through DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icmssn;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMS500 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSSN500 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCSOSN());
        // These four optional retention fields use the same setters as ConverteICMSST.
        imposto.setIcms_vBCSTRet_Opc(DF2(icms.getVBCSTRet()));
        imposto.setIcms_pST_Opc(DF2(icms.getPST()));
        imposto.setIcms_vICMSSbustituto_Opc(DF2(icms.getVICMSSubstituto()));
        imposto.setIcms_vICMSSTRet_Opc(DF2(icms.getVICMSSTRet()));

        // Retained FCP-ST values use the separate ret setters, so they don't overwrite the FCP-ST
        // fields that the ST converters fill.
        imposto.setIcms_vbcfcpstret(DF2(icms.getVBCFCPSTRet()));
        imposto.setIcms_pfcpstret(DF2(icms.getPFCPSTRet()));
        imposto.setIcms_vfcpstret(DF2(icms.getVFCPSTRet()));

        imposto.setIcms_predbcefet_opc(DF2(icms.getPRedBCEfet()));
        imposto.setIcms_vbcefet_opc(DF2(icms.getVBCEfet()));
        imposto.setIcms_picmsefet_opc(DF2(icms.getPICMSEfet()));
        imposto.setIcms_vicmsefet_opc(DF2(icms.getVICMSEfet()));
    }
}
