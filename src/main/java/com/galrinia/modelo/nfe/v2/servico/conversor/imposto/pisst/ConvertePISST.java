/*
 * Copies the PIS-ST group into an existing NFeDetImposto with no null checks on its sub-fields.
 * The percentage-based amounts and the quantity-based ones are all read, and each passes through
 * CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.pisst;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConvertePISST {

    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.PISST pis) {

        imposto.setPisst_ppis(CampoUtil.DF2(pis.getPPIS()));
        imposto.setPisst_vbc(CampoUtil.DF2(pis.getVBC()));
        imposto.setPisst_vpis(CampoUtil.DF2(pis.getVPIS()));
        imposto.setPisst_qbcprod(CampoUtil.DF2(pis.getQBCProd()));
        imposto.setPisst_valiqprod(CampoUtil.DF2(pis.getVAliqProd()));
    }

}
