/*
 * Turns the optional cobr group into an NFeFatura and attaches it to the NFe. Without cobr nothing
 * is set. With cobr a fatura is always set, even when it carries neither fat nor dup data.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDup;
import com.galrinia.modelo.nfe.v2.NFeFatura;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

public class NFeConverteCob {

    public static void converter(TNFe tNFe, NFe nfe) {

        if (tNFe.getInfNFe().getCobr() != null) {
            NFeFatura cob = new NFeFatura();
            TNFe.InfNFe.Cobr cobXml = tNFe.getInfNFe().getCobr();

            //Fatura
            // fat is optional inside cobr, so it is read only when present.
            if (cobXml.getFat() != null) {
                cob.setNfat(cobXml.getFat().getNFat());
                cob.setVorig(CampoUtil.DF2(cobXml.getFat().getVOrig()));
                cob.setVdesc(CampoUtil.DF2(cobXml.getFat().getVDesc()));
                cob.setVliq(CampoUtil.DF2(cobXml.getFat().getVLiq()));
            }

            //Duplicata
            if (cobXml.getDup() != null) {

                // Each duplicata points back to the NFe through setNfe and is added to the fatura
                // through adicionarDup, so it is reachable from both sides. The due date is
                // converted by DataUtil.asLocalDateString, and the value goes through
                // CampoUtil.DF2.
                cobXml.getDup().stream().forEach((dup) -> {

                    NFeDup dupNFe = new NFeDup();
                    dupNFe.setDvenc(DataUtil.asLocalDateString(dup.getDVenc()));
                    dupNFe.setNdup(dup.getNDup());
                    dupNFe.setVdup(CampoUtil.DF2(dup.getVDup()));
                    dupNFe.setNfe(nfe);

                    cob.adicionarDup(dupNFe);
                });
            }

            //Adicionando Cobrança na NFe
            nfe.setFat(cob);
        }
    }
}
