/*
 * Maps an ICMS20 reduced-base group onto the entity, copying origin, CST, base mode and relief
 * motive as given and passing base, reduction, rate, tax, FCP and relief amounts through
 * CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS20 {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS20 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_predbc(CampoUtil.DF2(icms.getPRedBC()));
        imposto.setIcms_vbc(CampoUtil.DF2(icms.getVBC()));
        imposto.setIcms_picms(CampoUtil.DF2(icms.getPICMS()));
        imposto.setIcms_vicms(CampoUtil.DF2(icms.getVICMS()));
        imposto.setIcms_vbcfcp(CampoUtil.DF2(icms.getVBCFCP()));
        imposto.setIcms_pfcp(CampoUtil.DF2(icms.getPFCP()));
        imposto.setIcms_vfcp(CampoUtil.DF2(icms.getVFCP()));
        // Relief goes to the own-operation icms_vicmsdeson field, with its motive in
        // icms_motdesicms. This mapper writes no ST fields.
        imposto.setIcms_vicmsdeson(CampoUtil.DF2(icms.getVICMSDeson()));
        imposto.setIcms_motdesicms(icms.getMotDesICMS());

    }
}
