/*
 * Copies the COFINS group of a parsed NF-e item into the internal tax object. Each of the four
 * group variants is checked independently. Whichever variant is present sets the CST in both the
 * COFINS field and the shared PIS/COFINS field, and its amounts pass through CampoUtil.DF2. If
 * more than one variant is non-null, the later one overwrites any fields they share.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofins;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteCOFINS {

    /**
     * A null cofins argument throws at the first check.
     */
    public static void converter(final NFeDetImposto imposto, final TNFe.InfNFe.Det.Imposto.COFINS cofins){

        if(cofins.getCOFINSAliq()!=null){

            imposto.setPis_cofins_cst(cofins.getCOFINSAliq().getCST());
            imposto.setCofins_cst(cofins.getCOFINSAliq().getCST());
            imposto.setCofins_vbc(CampoUtil.DF2(cofins.getCOFINSAliq().getVBC()));
            imposto.setCofins_pcofins(CampoUtil.DF2(cofins.getCOFINSAliq().getPCOFINS()));
            imposto.setCofins_vcofins(CampoUtil.DF2(cofins.getCOFINSAliq().getVCOFINS()));

        }

        // This group fills the same base, rate and value fields as the rate group above.
        if(cofins.getCOFINSOutr()!=null){

            imposto.setPis_cofins_cst(cofins.getCOFINSOutr().getCST());
            imposto.setCofins_cst(cofins.getCOFINSOutr().getCST());
            imposto.setCofins_vbc(CampoUtil.DF2(cofins.getCOFINSOutr().getVBC()));
            imposto.setCofins_pcofins(CampoUtil.DF2(cofins.getCOFINSOutr().getPCOFINS()));
            imposto.setCofins_vcofins(CampoUtil.DF2(cofins.getCOFINSOutr().getVCOFINS()));

        }

        // The quantity group carries the CST, quantity base, per-unit rate and value.
        if(cofins.getCOFINSQtde()!=null){

            imposto.setPis_cofins_cst(cofins.getCOFINSQtde().getCST());
            imposto.setCofins_cst(cofins.getCOFINSQtde().getCST());
            imposto.setCofins_qbcprod(CampoUtil.DF2(cofins.getCOFINSQtde().getQBCProd()));
            imposto.setCofins_valiqprod(CampoUtil.DF2(cofins.getCOFINSQtde().getVAliqProd()));
            imposto.setCofins_vcofins(CampoUtil.DF2(cofins.getCOFINSQtde().getVCOFINS()));

        }

        // This group carries only the CST, so base, rate and value keep whatever they held before.
        if(cofins.getCOFINSNT()!=null){

            imposto.setPis_cofins_cst(cofins.getCOFINSNT().getCST());
            imposto.setCofins_cst(cofins.getCOFINSNT().getCST());

        }

    }

}
