/*
 * Fills an NFeDetImposto from the ICMSST group: ICMS-ST retained earlier, the ST base and value
 * due to the destination state, the effective-rate fields and the retained FCP-ST values. Origin
 * and CST pass straight through, and every amount and rate goes through DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMSST {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSST icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_vBCSTRet_Opc (DF2(icms.getVBCSTRet()));
        imposto.setIcms_pST_Opc (DF2(icms.getPST()));
        imposto.setIcms_vICMSSbustituto_Opc (DF2(icms.getVICMSSubstituto()));
        imposto.setIcms_vICMSSTRet_Opc (DF2(icms.getVICMSSTRet()));

        imposto.setIcms_vbcstdest(DF2(icms.getVBCSTDest()));
        imposto.setIcms_vicmsstdest(DF2(icms.getVICMSSTDest()));

        imposto.setIcms_predbcefet_opc(DF2(icms.getPRedBCEfet()));
        imposto.setIcms_vbcefet_opc(DF2(icms.getVBCEfet()));
        imposto.setIcms_picmsefet_opc(DF2(icms.getPICMSEfet()));
        imposto.setIcms_vicmsefet_opc(DF2(icms.getVICMSEfet()));

        // The retained FCP-ST getters feed the same three fields that ConverteICMSPart fills from
        // its FCP-ST getters.
        imposto.setIcms_pfcpst(DF2(icms.getPFCPSTRet()));
        imposto.setIcms_vbcfcpst(DF2(icms.getVBCFCPSTRet()));
        imposto.setIcms_vfcpst(DF2(icms.getVFCPSTRet()));
    }
}
