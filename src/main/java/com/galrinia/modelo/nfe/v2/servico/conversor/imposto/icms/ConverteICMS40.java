package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteICMS40 {

    /**
     * Writes only origin, CST and relief. The relief value goes to the own-operation deson field,
     * next to its motive, as in ICMS30.
     */
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMS40 icms) {

        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_vicmsdeson(CampoUtil.DF2(icms.getVICMSDeson()));
        imposto.setIcms_motdesicms(icms.getMotDesICMS());

    }
}
