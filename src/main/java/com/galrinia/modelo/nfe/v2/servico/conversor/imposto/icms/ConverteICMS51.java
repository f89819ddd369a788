/*
 * Maps an ICMS51 deferral group onto the entity. Besides the usual base, rate and tax, it carries
 * the operation tax, deferral percent and deferred tax, plus their FCP counterparts, all through
 * CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS51 {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS51 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        imposto.setIcms_predbc(CampoUtil.DF2(icms.getPRedBC()));
        imposto.setIcms_vbc(CampoUtil.DF2(icms.getVBC()));
        imposto.setIcms_picms(CampoUtil.DF2(icms.getPICMS()));
        // The operation tax, deferral percent and deferred value each go into their own field. No
        // remainder is computed here, so icms_vicms holds whatever the input's VICMS says.
        imposto.setIcms_vicmsop(CampoUtil.DF2(icms.getVICMSOp()));
        imposto.setIcms_pdif(CampoUtil.DF2(icms.getPDif()));
        imposto.setIcms_vicmsdif(CampoUtil.DF2(icms.getVICMSDif()));
        imposto.setIcms_vicms(CampoUtil.DF2(icms.getVICMS()));
        imposto.setIcms_vbcfcp(CampoUtil.DF2(icms.getVBCFCP()));
        imposto.setIcms_pfcp(CampoUtil.DF2(icms.getPFCP()));
        imposto.setIcms_vfcp(CampoUtil.DF2(icms.getVFCP()));
        imposto.setIcms_pfcpdif(CampoUtil.DF2(icms.getPFCPDif()));
        imposto.setIcms_vfcpdif(CampoUtil.DF2(icms.getVFCPDif()));
        imposto.setIcms_vfcpefet(CampoUtil.DF2(icms.getVFCPEfet()));

    }
}
