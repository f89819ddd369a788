/*
 * Fills an NFeDetImposto from the ICMSPart group of an NF-e item: own-operation ICMS, substitution
 * (ST) values, the own-operation base share, the ST state and FCP-ST. Fields not set here keep
 * their prior values.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.icms;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import static com.galrinia.util.CampoUtil.DF2;

public class ConverteICMSPart  {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart icms) {
        imposto.setIcms_origem(icms.getOrig());
        imposto.setIcms_cst(icms.getCST());
        imposto.setIcms_modbc(icms.getModBC());
        // Codes pass straight through, while amounts and rates go through DF2 first.
        imposto.setIcms_vbc(DF2(icms.getVBC()));
        imposto.setIcms_picms(DF2(icms.getPICMS()));
        imposto.setIcms_vicms(DF2(icms.getVICMS()));

        imposto.setIcms_modbcicmsst(icms.getModBCST());
        imposto.setIcms_pmvaicmsst(DF2(icms.getPMVAST()));
        imposto.setIcms_predbcicmsst(DF2(icms.getPRedBCST()));
        imposto.setIcms_vbcicmsst(DF2(icms.getVBCST()));
        imposto.setIcms_picmsst(DF2(icms.getPICMSST()));
        imposto.setIcms_vicmsst(DF2(icms.getVICMSST()));

        imposto.setIcms_pbcop(DF2(icms.getPBCOp()));
        // A null UFST throws NullPointerException here, and only the enum's string value is
        // stored.
        imposto.setIcms_ufst(icms.getUFST().value());

        imposto.setIcms_vbcfcpst(DF2(icms.getVBCFCPST()));
        imposto.setIcms_pfcpst(DF2(icms.getPFCPST()));
        imposto.setIcms_vfcpst(DF2(icms.getVFCPST()));
    }

}
