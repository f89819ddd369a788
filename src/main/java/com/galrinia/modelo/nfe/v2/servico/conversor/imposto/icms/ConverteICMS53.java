/*
 * Maps an ICMS53 single-phase deferral group onto the entity's mono fields. It writes the origin
 * to both origin fields and passes quantities, ad rem rates, deferral percent and values through
 * CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS53 {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS53 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_mono_orig(icms.getOrig());
        imposto.setIcms_mono_motRedAdRem_Opc(3);
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_mono_adRemICMS(CampoUtil.DF2(icms.getAdRemICMS()));
        imposto.setIcms_mono_adRemICMSDif(CampoUtil.DF2(icms.getAdRemICMSDif()));
        // The deferral percent shares icms_pdif with ConverteICMS51 instead of using a
        // mono-specific field.
        imposto.setIcms_pdif(CampoUtil.DF2(icms.getPDif()));
        imposto.setIcms_mono_qBCMono_Opc(CampoUtil.DF2(icms.getQBCMono()));
        imposto.setIcms_mono_qBCMonoDif_Opc(CampoUtil.DF2(icms.getQBCMonoDif()));
        imposto.setIcms_mono_vICMSMono(CampoUtil.DF2( icms.getVICMSMono()));
        imposto.setIcms_mono_vICMSMonoDif(CampoUtil.DF2( icms.getVICMSMonoDif()));


    }
}
