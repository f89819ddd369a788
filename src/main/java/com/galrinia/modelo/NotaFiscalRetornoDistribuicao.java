/*
 * Holds an XML string and parses it on demand into one of three NFe schema types: a processed
 * invoice, an invoice summary or an event summary. Each parse method builds its own JAXB context
 * and reads the stored string through criarLeitor, so xmlRetorno must be set first.
 */
package com.galrinia.modelo;

import br.com.swconsultoria.nfe.schema.resevento.ResEvento;
import br.com.swconsultoria.nfe.schema.resnfe.ResNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class NotaFiscalRetornoDistribuicao {
    
    private String xmlRetorno;

    public String getXmlRetorno() {
        return xmlRetorno;
    }

    public void setXmlRetorno(String xmlRetorno) {
        this.xmlRetorno = xmlRetorno;
    }
    
    /**
     * Unmarshalling against a declared type does not check the root element's name, so the caller
     * decides which of the three types the XML holds.
     */
    public TNfeProc completa() throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(TNfeProc.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        TNfeProc element = unmarshaller.unmarshal(criarLeitor(xmlRetorno), TNfeProc.class).getValue();
        return element;
    }
    
    public ResNFe resumida() throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(ResNFe.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        ResNFe element = unmarshaller.unmarshal(criarLeitor(xmlRetorno), ResNFe.class).getValue();
        return element;
    }
    
    public ResEvento evento() throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(ResEvento.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        ResEvento element = unmarshaller.unmarshal(criarLeitor(xmlRetorno), ResEvento.class).getValue();
        return element;
    }

    // Leitor sem DTD nem entidades externas, pois o XML vem de fora
    private static XMLStreamReader criarLeitor(String xml) throws JAXBException {
        // A new factory on each call, so these two settings apply only to this reader.
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            return factory.createXMLStreamReader(new StringReader(xml));
        } catch (XMLStreamException e) {
            // Reader errors are rethrown as JAXBException so all three parse methods report one
            // exception type.
            throw new JAXBException(e.getMessage(), e);
        }
    }
    
}
