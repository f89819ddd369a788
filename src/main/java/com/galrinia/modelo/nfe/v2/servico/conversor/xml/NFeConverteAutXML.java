/*
 * Walks the autXML entries of the invoice, builds one NFeAutXML holding the CPF and CNPJ of each
 * entry, and passes each one to nfe.setAutXml. A null list is skipped, and an empty list makes no
 * calls.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeAutXML;

public class NFeConverteAutXML {

    public static void converter(TNFe tNFe, NFe nfe) {
        if (tNFe.getInfNFe().getAutXML() != null) {
            tNFe.getInfNFe().getAutXML().forEach(aXML -> {

                NFeAutXML autoXML = new NFeAutXML();
                autoXML.setAutXML_CPF(aXML.getCPF());
                autoXML.setAutXML_CNPJ(aXML.getCNPJ());

                nfe.setAutXml(autoXML);
            });
        }
    }
}
