/*
 * Copies a TIpi group from the parsed invoice XML into an existing NFeDetImposto, writing into the
 * caller's object instead of returning a new one. The cEnq, CNPJProd and cSelo values are always
 * copied, while the taxed and non-taxed sub-groups are read only when present.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.imposto.ipi;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TIpi;

import com.galrinia.modelo.nfe.v2.NFeDetImposto;
import com.galrinia.util.CampoUtil;

public class ConverteIPI {

    public static void converter(NFeDetImposto imposto, TIpi ipi) {

        imposto.setIpi_cenq(ipi.getCEnq());
        imposto.setIpi_cnpjprod(ipi.getCNPJProd());
        imposto.setIpi_cselo(ipi.getCSelo());

        //IPI tributado
        if (ipi.getIPITrib() != null) {
            // Amounts pass through CampoUtil.DF2 before being stored, and the CST is copied
            // unchanged.
            imposto.setIpi_cst(ipi.getIPITrib().getCST());
            imposto.setIpi_pipi(CampoUtil.DF2(ipi.getIPITrib().getPIPI()));
            imposto.setIpi_vbc(CampoUtil.DF2(ipi.getIPITrib().getVBC()));
            imposto.setIpi_vipi(CampoUtil.DF2(ipi.getIPITrib().getVIPI()));
            imposto.setIpi_vunid(CampoUtil.DF2(ipi.getIPITrib().getVUnid()));
        }

        //IPI não tributado
        if (ipi.getIPINT() != null) {
            // This check runs after the taxed one, so if both groups were present this CST call is
            // the last one made.
            imposto.setIpi_cst(ipi.getIPINT().getCST());
        }
    }

}
