/*
 * Maps an ICMS61 retained single-phase group onto the entity's mono fields, writing the origin
 * twice and passing amounts through CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS61 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS61 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_mono_orig(icms.getOrig());
        imposto.setIcms_mono_motRedAdRem_Opc(3);
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_mono_qBCMonoRet_Opc(CampoUtil.DF2(icms.getQBCMonoRet()));
        // The retained ad rem rate is stored in icms_mono_adRemICMS, the same field that
        // ConverteICMS02 and ConverteICMS15 fill from AdRemICMS.
        imposto.setIcms_mono_adRemICMS(CampoUtil.DF2(icms.getAdRemICMSRet()));
        imposto.setIcms_mono_vICMSMonoRet(CampoUtil.DF2(icms.getVICMSMonoRet()));
        imposto.setIcms_mono_vICMSMonoRet(CampoUtil.DF2(icms.getVICMSMonoRet()));



    }
}
