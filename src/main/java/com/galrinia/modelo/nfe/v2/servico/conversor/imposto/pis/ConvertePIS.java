/*
 * Fills the PIS fields of an existing NFeDetImposto from whichever PIS group the XML carries:
 * rate-based, other, quantity-based or non-taxed. Each group has its own null check and the checks
 * run in that fixed order, so nothing stops more than one block from running, and a later block's
 * setter calls come after an earlier one's. Every block writes the CST twice, into the shared
 * PIS/COFINS field and into the PIS-only field.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.pis;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConvertePIS {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.PIS pis) {

        // The rate-based group supplies base, percentage and value, each passed through
        // CampoUtil.DF2.
        if (pis.getPISAliq() != null) {
            imposto.setPis_cofins_cst(pis.getPISAliq().getCST());
            imposto.setPis_cst(pis.getPISAliq().getCST());
            imposto.setPis_vbc(CampoUtil.DF2(pis.getPISAliq().getVBC()));
            imposto.setPis_ppis(CampoUtil.DF2(pis.getPISAliq().getPPIS()));
            imposto.setPis_vpis(CampoUtil.DF2(pis.getPISAliq().getVPIS()));
        }

        // The other group maps the same three amounts to the same setters as the rate-based group.
        if (pis.getPISOutr() != null) {
            imposto.setPis_cofins_cst(pis.getPISOutr().getCST());
            imposto.setPis_cst(pis.getPISOutr().getCST());
            imposto.setPis_vbc(CampoUtil.DF2(pis.getPISOutr().getVBC()));
            imposto.setPis_ppis(CampoUtil.DF2(pis.getPISOutr().getPPIS()));
            imposto.setPis_vpis(CampoUtil.DF2(pis.getPISOutr().getVPIS()));
        }

        // The quantity group carries the CST, quantity base, per-unit rate and value.
        if (pis.getPISQtde() != null) {
            imposto.setPis_cofins_cst(pis.getPISQtde().getCST());
            imposto.setPis_cst(pis.getPISQtde().getCST());
            imposto.setPis_qbcprod(CampoUtil.DF2(pis.getPISQtde().getQBCProd()));
            imposto.setPis_vliqprod(CampoUtil.DF2(pis.getPISQtde().getVAliqProd()));
            imposto.setPis_vpis(CampoUtil.DF2(pis.getPISQtde().getVPIS()));
        }

        // The non-taxed group carries only a CST, so no amount setter is called.
        if (pis.getPISNT() != null) {
            imposto.setPis_cofins_cst(pis.getPISNT().getCST());
            imposto.setPis_cst(pis.getPISNT().getCST());
        }
    }

}
