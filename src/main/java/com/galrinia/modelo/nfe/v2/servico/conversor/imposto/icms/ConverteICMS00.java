/*
 * Maps an ICMS00 group onto the entity, copying origin, CST and base mode as given and passing
 * amounts and rates through CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS00 {


    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_vbc(CampoUtil.DF2(icms.getVBC()));
        imposto.setIcms_picms(CampoUtil.DF2(icms.getPICMS()));
        imposto.setIcms_vicms(CampoUtil.DF2(icms.getVICMS()));
        // Only pfcp and vfcp are set for FCP. The icms_vbcfcp field is not written, so it keeps
        // whatever the entity already holds.
        imposto.setIcms_pfcp(CampoUtil.DF2( icms.getPFCP()));
        imposto.setIcms_vfcp(CampoUtil.DF2(icms.getVFCP()));
    }
}
