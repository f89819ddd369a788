/*
 * Copies one COFINS-ST group from the schema object onto the NFeDetImposto entity, turning the sum
 * indicator into an Integer and passing each numeric field through CampoUtil.DF2.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.cofinsst;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

import java.util.Optional;

public class ConverteCOFINSST {
    public static void converter(NFeDetImposto imposto, TNFe.InfNFe.Det.Imposto.COFINSST cofins) {
        // A null indicator defaults to "0", so the setter gets 0. A non-numeric string makes
        // Integer.valueOf throw NumberFormatException.
        imposto.setCofinsst_indsomacofinst(Integer.valueOf( Optional.ofNullable(cofins.getIndSomaCOFINSST()).orElse("0")));
        imposto.setCofinsst_pcofins(CampoUtil.DF2(cofins.getPCOFINS()));
        imposto.setCofinsst_vbc(CampoUtil.DF2(cofins.getVBC()));
        imposto.setCofinsst_vcofins(CampoUtil.DF2(cofins.getVCOFINS()));
        imposto.setCofinsst_qbcprod(CampoUtil.DF2(cofins.getQBCProd()));
        imposto.setCofinsst_valiqprod(CampoUtil.DF2(cofins.getVAliqProd()));
    }
}
