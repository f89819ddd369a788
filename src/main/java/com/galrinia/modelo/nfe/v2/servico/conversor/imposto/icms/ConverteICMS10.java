/*
 * Maps an ICMS10 group, own-operation tax plus ST, onto the entity. Codes (origin, CST, base
 * modes, relief motive) are copied as given, and every amount or rate goes through CampoUtil.DF2.
 * Own-operation values fill the plain icms_ fields and ST values fill the fields ending in icmsst
 * or fcpst, so the two sets never overwrite each other.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS10 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_vbc(CampoUtil.DF2(icms.getVBC()));
        imposto.setIcms_picms(CampoUtil.DF2(icms.getPICMS()));
        imposto.setIcms_vicms(CampoUtil.DF2(icms.getVICMS()));
        imposto.setIcms_vbcfcp(CampoUtil.DF2(icms.getVBCFCP()));
        imposto.setIcms_pfcp(CampoUtil.DF2(icms.getPFCP()));
        imposto.setIcms_vfcp(CampoUtil.DF2(icms.getVFCP()));
        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(CampoUtil.DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(CampoUtil.DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(CampoUtil.DF2(icms.getVBCST()));
        imposto.setIcms_picmsst(CampoUtil.DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(CampoUtil.DF2(icms.getVICMSST()));
        imposto.setIcms_vbcfcpst(CampoUtil.DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(CampoUtil.DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(CampoUtil.DF2(icms.getVFCPST()));
        // The ST relief value and its motive go to the stdeson fields, not to icms_vicmsdeson,
        // which ConverteICMS20 and ConverteICMS30 use for own-operation relief.
        imposto.setIcms_vicmsstdeson(CampoUtil.DF2(icms.getVICMSSTDeson()));
        imposto.setIcms_moticmsstdeson(icms.getMotDesICMSST());




    }
}
