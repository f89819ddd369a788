/*
 * When infAdic is present, copies its complementary and fiscal free-text fields into a new NFeInfo
 * and sets it on the NFe. Otherwise the NFe's info is left untouched.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeInfo;

public class NFeConverteInfoAdc {

    public static void converter(TNFe tNFe, NFe nfe) {
        if (tNFe.getInfNFe().getInfAdic() != null) {
            TNFe.InfNFe.InfAdic info = tNFe.getInfNFe().getInfAdic();
            NFeInfo nfeInfo = new NFeInfo();

            nfeInfo.setInfAdic_infCpl(info.getInfCpl());
            nfeInfo.setInfAdic_infAdFisco(info.getInfAdFisco());

            nfe.setInfo(nfeInfo);
        }
    }
}
