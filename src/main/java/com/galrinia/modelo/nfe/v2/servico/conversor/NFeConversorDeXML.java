/*
 * Turns an authorized NF-e file into a TNfeProc: NFeLerXML reads the text and XmlNfeUtil
 * unmarshals it.
 */
package com.galrinia.modelo.nfe.v2.servico.conversor;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.modelo.nfe.v2.servico.xml.NFeLerXML;

import java.io.IOException;

import javax.xml.bind.JAXBException;

/**
 * Reads an authorized NF-e file (nfeProc) into its schema object.
 */
public class NFeConversorDeXML {

    /**
     * Read and parse failures surface as IOException or JAXBException.
     */
    public static TNfeProc converter(String arquivo) throws IOException, JAXBException {
        return XmlNfeUtil.xmlToObject(NFeLerXML.lerXML(arquivo), TNfeProc.class);
    }
}
