// Stands in for java-mdfe's ObjetoMdfeUtil (no registry serves java-mdfe): puts a schema object
// (the road modal, an event detail) into a DOM element for the "any" slots, and makes the
// MDF-e's QR code text.
package br.com.swconsultoria.mdfe.util;

import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.exception.MdfeException;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ObjetoMdfeUtil {

    /** The national MDF-e QR code address of the tax portal. */
    private static final String URL_QRCODE = "https://dfe-portal.svrs.rs.gov.br/mdfe/qrCode";

    private ObjetoMdfeUtil() {
    }

    /** The object marshalled as an element of the MDF-e namespace named nome. */
    public static <T> Element objectToElement(Object objeto, Class<T> classe, String nome) throws MdfeException {
        try {
            Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            XmlMdfeUtil.contexto(classe).createMarshaller()
                    .marshal(new JAXBElement<>(new QName(XmlMdfeUtil.NAMESPACE, nome), classe, classe.cast(objeto)), documento);
            return documento.getDocumentElement();
        } catch (JAXBException | ParserConfigurationException e) {
            throw new MdfeException("Erro ao converter " + nome + " em XML: " + e.getMessage(), e);
        }
    }

    /** The QR code text of an MDF-e: the portal address with its key and environment. */
    public static String criaQRCode(String chave, ConfiguracoesMDFe config) {
        return URL_QRCODE + "?chMDFe=" + chave + "&tpAmb=" + config.getAmbiente().getCodigo();
    }
}
