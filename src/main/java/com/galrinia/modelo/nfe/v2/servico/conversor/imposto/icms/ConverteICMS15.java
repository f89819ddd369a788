/*
 * Maps an ICMS15 single-phase group, own tax plus retained tax, onto the entity's mono fields. The
 * origin is written twice, to icms_origem and icms_mono_orig, and every amount goes through
 * CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS15 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS15 icms) {
            imposto.setIcms_origem(icms.getOrig());
            imposto.setIcms_mono_orig(icms.getOrig());
            imposto.setIcms_mono_qBCMono_Opc(CampoUtil.DF2(icms.getQBCMono()));
            imposto.setIcms_mono_adRemICMS(CampoUtil.DF2(icms.getAdRemICMS()));
            imposto.setIcms_mono_vICMSMono(CampoUtil.DF2(icms.getVICMSMono()));
            // The retention trio (quantity, ad rem rate, value) fills the Reten fields, kept apart
            // from the own-tax fields set just above.
            imposto.setIcms_mono_qBCMonoReten_Opc(CampoUtil.DF2(icms.getQBCMonoReten()));
            imposto.setIcms_mono_adRemICMSReten(CampoUtil.DF2(icms.getAdRemICMSReten()));
            imposto.setIcms_mono_vICMSMonoReten(CampoUtil.DF2(icms.getVICMSMonoReten()));
            imposto.setIcms_mono_pRedAdRem_Opc(CampoUtil.DF2(icms.getPRedAdRem()));
            // The motive is set to the constant 3, not read from the input.
            imposto.setIcms_mono_motRedAdRem_Opc(3);

    }
}
