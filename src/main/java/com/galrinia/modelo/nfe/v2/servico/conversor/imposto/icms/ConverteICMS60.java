/*
 * Maps an ICMS60 group, holding earlier retained ST and effective values, onto the entity. Origin
 * and CST are copied, and each amount goes through CampoUtil.DF2 into the _Opc or stret fields.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS60 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS60 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        // Retained ST base, rate, substitute tax and retained tax use the _Opc setters, while FCP
        // retained values use the stret ones. No own-operation vbc or vicms is written.
        imposto.setIcms_vBCSTRet_Opc( CampoUtil.DF2( icms.getVBCSTRet() ));
        imposto.setIcms_pST_Opc(CampoUtil.DF2(icms.getPST()));
        imposto.setIcms_vICMSSbustituto_Opc(CampoUtil.DF2(icms.getVICMSSubstituto()));
        imposto.setIcms_vICMSSTRet_Opc(CampoUtil.DF2(icms.getVICMSSTRet()));
        imposto.setIcms_vbcfcpstret(CampoUtil.DF2(icms.getVBCFCPSTRet()));
        imposto.setIcms_pfcpstret(CampoUtil.DF2(icms.getPFCPSTRet()));
        imposto.setIcms_vfcpstret(CampoUtil.DF2(icms.getVFCPSTRet()));
        imposto.setIcms_predbcefet_opc(CampoUtil.DF2(icms.getPRedBCEfet()));
        imposto.setIcms_vbcefet_opc(CampoUtil.DF2(icms.getVBCEfet()));
        imposto.setIcms_picmsefet_opc(CampoUtil.DF2(icms.getPICMSEfet()));
        imposto.setIcms_vicmsefet_opc(CampoUtil.DF2(icms.getVICMSEfet()));

    }
}
