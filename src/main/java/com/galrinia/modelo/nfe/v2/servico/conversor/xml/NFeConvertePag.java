/*
 * Converts each detPag entry of the optional pag group into an NFePag linked to the NFe, then
 * stores the change amount. Nothing happens when pag is absent, but getDetPag() itself is not
 * null-checked.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.util.CampoUtil;

public class NFeConvertePag {

    public static void converter(TNFe tNFe, NFe nfe) {
        if (tNFe.getInfNFe().getPag() != null) {
            TNFe.InfNFe.Pag pag = tNFe.getInfNFe().getPag();

            // Each payment points back to the NFe through setNfe and is added through
            // adicionarPagamentoNFe, in XML order.
            pag.getDetPag().stream().forEach(pgXml -> {

                NFePag pagNFe = new NFePag();
                pagNFe.setTpag(pgXml.getTPag());
                pagNFe.setXpag(pgXml.getXPag());
                pagNFe.setVpag(CampoUtil.DF2(pgXml.getVPag()));

                //Detalhe do Pagamento
                if (pgXml.getCard() != null) {

                    TNFe.InfNFe.Pag.DetPag.Card card = pgXml.getCard();
                    
                    pagNFe.setTband(card.getTBand());
                    pagNFe.setCaut(card.getCAut());
                    pagNFe.setCnpj(card.getCNPJ());
                    pagNFe.setTpIntegra(card.getTpIntegra());
                }

                pagNFe.setNfe(nfe);
                nfe.adicionarPagamentoNFe(pagNFe);

            });

            // vTroco is read once, after all the entries, and still passes through DF2 when the
            // XML omits it.
            nfe.setPagVTrocoOpc(CampoUtil.DF2(pag.getVTroco()));
        }
    }
}
