package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.exception.NegocioException;

import javax.xml.bind.JAXBException;

/**
 * The schema object of an authorized NF-e (nfeProc) from its XML text.
 */
public class NotaFiscalCriarXML {

    public static TNfeProc arquivoNFe(String xml) {
        try {
            return XmlNfeUtil.xmlToObject(xml, TNfeProc.class);
        } catch (JAXBException e) {
            throw new NegocioException("XML da nota fiscal inválido\n" + e.getMessage());
        }
    }
}
