/*
 * Builds an NFeDestinatario from the dest group and its enderDest address and sets it on the NFe.
 * Neither dest nor enderDest is null-checked, so both must be present in the parsed XML.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;

public class NFeConverteDest {

    public static void converter(TNFe tNFe, NFe nfe) {
        //Declaração do obj Destinatario
        NFeDestinatario dest = new NFeDestinatario();

        TNFe.InfNFe.Dest destXml = tNFe.getInfNFe().getDest();

        dest.setDest_CPF(destXml.getCPF());
        dest.setDest_CNPJ(destXml.getCNPJ());
        dest.setDest_xNome(destXml.getXNome());

        //Endereco do Destinatario
        dest.setDest_xLgr(destXml.getEnderDest().getXLgr());
        dest.setDest_nro(destXml.getEnderDest().getNro());
        dest.setDest_xCpl(destXml.getEnderDest().getXCpl());
        dest.setDest_xBairro(destXml.getEnderDest().getXBairro());
        dest.setDest_cMun(destXml.getEnderDest().getCMun());
        dest.setDest_xMun(destXml.getEnderDest().getXMun());
        // getUF() must be non-null here, since value() is called on it to get the stored string.
        dest.setDest_UF(destXml.getEnderDest().getUF().value());
        dest.setDest_CEP(destXml.getEnderDest().getCEP());
        // indIEDest is read from dest itself, not from the address, even though it sits among the
        // address calls.
        dest.setDest_indIEDest(destXml.getIndIEDest());
        // A missing country code or country name falls back to "1058" or "Brasil" independently,
        // so one can be defaulted while the other comes from the XML.
        dest.setDest_cPais(destXml.getEnderDest().getCPais() != null ? destXml.getEnderDest().getCPais() : "1058");
        dest.setDest_xPais(destXml.getEnderDest().getXPais() != null ? destXml.getEnderDest().getXPais() : "Brasil");
        dest.setDest_fone(destXml.getEnderDest().getFone());

        dest.setDest_IE(destXml.getIE());
        dest.setDest_IM(destXml.getIM());

        nfe.setDest(dest);
    }
}
