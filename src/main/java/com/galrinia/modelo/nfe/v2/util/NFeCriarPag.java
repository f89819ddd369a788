/*
 * Converts the application's payment records for an NF-e into the schema's detPag entries and
 * appends them, in list order, to the given pag group. Each record yields one entry holding its
 * payment code and its amount, formatted by CampoUtil. Code "99" also gets a description. Codes
 * "03", "04" and "17" also get a card group.
 */
package com.galrinia.modelo.nfe.v2.util;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.integracao.tef.sitef.util.BandeiraCartao;
import com.galrinia.modelo.nfe.v2.NFePag;
import com.galrinia.util.CampoUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NFeCriarPag {

    public static void criar(List<NFePag> nfeDetPagList, TNFe.InfNFe.Pag pag){
        for (NFePag nfeDetPag : nfeDetPagList) {
            TNFe.InfNFe.Pag.DetPag detPag = new TNFe.InfNFe.Pag.DetPag();
            detPag.setTPag(nfeDetPag.getTpag());
            // For code "99" a blank xpag falls back to the fixed text. Otherwise xpag is
            // normalised, so "OUTROS MEIOS" becomes "Outros Meios".
            if(nfeDetPag.getTpag().equals("99")){
                detPag.setXPag(
                        StringUtils.isNotBlank(nfeDetPag.getXpag())?
                                NFePadronizaFrase.padronizar(nfeDetPag.getXpag())
                                : "PAGAMENTO DA NFE"
                );
            }

            detPag.setVPag(CampoUtil.D2NFe(nfeDetPag.getVpag()));

            if("03".equals(nfeDetPag.getTpag())
                    || "04".equals(nfeDetPag.getTpag())
                    || "17".equals(nfeDetPag.getTpag())) {

                TNFe.InfNFe.Pag.DetPag.Card card = new TNFe.InfNFe.Pag.DetPag.Card();
                card.setTpIntegra(nfeDetPag.getTpIntegra());

                // The mask is stripped only when a CNPJ is present, so a blank value leaves the
                // card CNPJ unset.
                if(StringUtils.isNotBlank(nfeDetPag.getCnpj())) {
                    card.setCNPJ(CNP.removeMascara(nfeDetPag.getCnpj()));
                }

                // Only integration type "1" fills the authorization code. Code "17" skips the
                // brand. Other codes map tband to its code through BandeiraCartao.
                if("1".equals(nfeDetPag.getTpIntegra())) {
                    if("17".equals(nfeDetPag.getTpag())) {
                        card.setCAut(nfeDetPag.getCaut());
                    }else{
                        card.setTBand(BandeiraCartao.from(nfeDetPag.getTband()).getCodigo());
                        card.setCAut(nfeDetPag.getCaut());
                    }
                }
                detPag.setCard(card);
            }

            pag.getDetPag().add(detPag);
        }
    }

}
