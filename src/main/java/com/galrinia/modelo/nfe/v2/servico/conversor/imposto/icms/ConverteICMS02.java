/*
 * Maps an ICMS02 single-phase group onto the entity, writing the origin to both the general and
 * the mono origin field and passing quantity, ad rem rate and tax value through CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS02 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS02 icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_mono_orig(icms.getOrig());
        imposto.setIcms_mono_qBCMono_Opc(CampoUtil.DF2(icms.getQBCMono()));
        imposto.setIcms_mono_adRemICMS(CampoUtil.DF2(icms.getAdRemICMS()));
        imposto.setIcms_mono_vICMSMono(CampoUtil.DF2(icms.getVICMSMono()));
        // The motive is the fixed value 3 whatever the input holds; ConverteICMS15, ConverteICMS53
        // and ConverteICMS61 set the same constant.
        imposto.setIcms_mono_motRedAdRem_Opc(3);
    }
}
