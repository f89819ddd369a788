/*
 * Copies the authorization protocol from a TNfeProc into a new NFeRetorno on the NFe, but only
 * when both protNFe and its infProt exist. The status code, receipt time and protocol number are
 * taken unchanged, and xMotivo is stored as the SEFAZ return text.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TProtNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeRetorno;

public class NFeConverteProtNFe {

    public static void converter(TNfeProc nfeProc, NFe nfe) {

        TProtNFe prot = nfeProc.getProtNFe();
        if(prot != null && prot.getInfProt() != null) {
            TProtNFe.InfProt infProt = prot.getInfProt();

            //Declaração do objeto Retorno
            NFeRetorno retorno = new NFeRetorno();
            
            retorno.setCStat(infProt.getCStat());
            retorno.setDhRecbto(infProt.getDhRecbto());
            retorno.setRetornoSefaz(infProt.getXMotivo());
            retorno.setNProt(infProt.getNProt());
            retorno.setDigVal("");
            nfe.setRetorno(retorno);
        }
    }
}
