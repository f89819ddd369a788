/*
 * Maps an ICMS30 group onto the entity. Apart from origin, CST and relief, only ST fields are
 * written, so icms_vbc, icms_picms and icms_vicms keep whatever the entity already held.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS30 {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS30 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        // The ST base mode is stored in icms_modbcicmsst, not icms_modbc, which this mapper never
        // sets.
        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(CampoUtil.DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(CampoUtil.DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(CampoUtil.DF2( icms.getVBCST()));
        imposto.setIcms_picmsst(CampoUtil.DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(CampoUtil.DF2(icms.getVICMSST()));
        imposto.setIcms_vbcfcpst(CampoUtil.DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(CampoUtil.DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(CampoUtil.DF2(icms.getVFCPST()));
        // VICMSDeson lands in the own-operation deson field, next to its motive in motdesicms.
        imposto.setIcms_vicmsdeson(CampoUtil.DF2(icms.getVICMSDeson()));

        // Copied as given, without DF2, like the other codes here (origin, CST, modBCST).
        imposto.setIcms_motdesicms(icms.getMotDesICMS());

    }
}
