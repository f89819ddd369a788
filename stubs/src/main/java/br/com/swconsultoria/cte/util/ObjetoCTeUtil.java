// Stands in for java-cte's ObjetoCTeUtil (no registry serves java-cte): puts a schema object
// (the road modal, an event detail) into a DOM element for the "any" slots, and back to text.
package br.com.swconsultoria.cte.util;

import br.com.swconsultoria.cte.exception.CteException;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ObjetoCTeUtil {

    private ObjetoCTeUtil() {
    }

    /** The object marshalled as an element of the CT-e namespace named nome. */
    public static <T> Element objectToElement(Object objeto, Class<T> classe, String nome) throws CteException {
        try {
            Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            XmlCteUtil.contexto(classe).createMarshaller()
                    .marshal(new JAXBElement<>(new QName(XmlCteUtil.NAMESPACE, nome), classe, classe.cast(objeto)), documento);
            return documento.getDocumentElement();
        } catch (JAXBException | ParserConfigurationException e) {
            throw new CteException("Erro ao converter " + nome + " em XML: " + e.getMessage(), e);
        }
    }

    /** The element (a DOM node) as XML text without declaration. */
    public static String elementToString(Object elemento) throws CteException {
        try {
            return XmlCteUtil.texto((Node) elemento);
        } catch (TransformerException e) {
            throw new CteException("Erro ao converter elemento em texto: " + e.getMessage(), e);
        }
    }
}
