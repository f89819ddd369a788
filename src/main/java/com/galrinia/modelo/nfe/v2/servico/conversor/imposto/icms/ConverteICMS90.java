/*
 * Maps an ICMS90 group onto the entity: own-operation base, tax and FCP, then ST base, tax and
 * FCP, and both relief pairs. Codes are copied as given, and amounts pass through CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS90 {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS90 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_vbc(CampoUtil.DF2(icms.getVBC()));
        imposto.setIcms_picms(CampoUtil.DF2(icms.getPICMS()));
        imposto.setIcms_vicms(CampoUtil.DF2(icms.getVICMS()));
        imposto.setIcms_vbcfcp(CampoUtil.DF2(icms.getVBCFCP()));
        imposto.setIcms_pfcp(CampoUtil.DF2(icms.getPFCP()));
        imposto.setIcms_vfcp(CampoUtil.DF2(icms.getVFCP()));
        // ST fields start here and use the icmsst or fcpst setters, so they sit beside the
        // own-operation values above without overwriting them.
        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(CampoUtil.DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(CampoUtil.DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(CampoUtil.DF2(icms.getVBCST()));
        imposto.setIcms_picmsst(CampoUtil.DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(CampoUtil.DF2(icms.getVICMSST()));
        imposto.setIcms_vbcfcpst(CampoUtil.DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(CampoUtil.DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(CampoUtil.DF2(icms.getVFCPST()));
        imposto.setIcms_vicmsstdeson(CampoUtil.DF2(icms.getVICMSSTDeson()));
        imposto.setIcms_moticmsstdeson(icms.getMotDesICMSST());
        // Own-operation relief is written after the ST relief into separate fields, so both relief
        // values and both motives survive. ConverteICMS10 and ConverteICMS70 set only the ST pair.
        imposto.setIcms_vicmsdeson(CampoUtil.DF2(icms.getVICMSDeson()));
        imposto.setIcms_motdesicms(icms.getMotDesICMS());

    }
}
