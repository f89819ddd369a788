// Stands in for java-mdfe's XmlMdfeUtil (no registry serves java-mdfe): turns the JAXB data
// holders into XML text and back for real (through the same JAXB code as java-cte's XmlCteUtil),
// and joins an MDF-e with its protocol (mdfeProc).
package br.com.swconsultoria.mdfe.util;

import br.com.swconsultoria.cte.util.XmlCteUtil;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEnviMDFe;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TProtMDFe;

import java.io.IOException;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlMdfeUtil {

    static final String NAMESPACE = "http://www.portalfiscal.inf.br/mdfe";
    private static final Map<Class<?>, JAXBContext> CONTEXTOS = new ConcurrentHashMap<>();

    private XmlMdfeUtil() {
    }

    static JAXBContext contexto(Class<?> classe) throws JAXBException {
        JAXBContext contexto = CONTEXTOS.get(classe);
        if (contexto == null) {
            contexto = JAXBContext.newInstance(classe);
            CONTEXTOS.put(classe, contexto);
        }
        return contexto;
    }

    /** The object must be a schema root (enviMDFe, eventoMDFe, retConsSitMDFe...). */
    public static String objectMdfeToXml(Object objeto) throws JAXBException {
        return XmlCteUtil.objectToXml(objeto);
    }

    public static <T> T xmlToObject(String xml, Class<T> classe) throws JAXBException {
        return XmlCteUtil.xmlToObject(xml, classe);
    }

    public static String leXml(String arquivo) throws IOException {
        return XmlCteUtil.leXml(arquivo);
    }

    /** Date and time with the offset of this machine's zone, as the schema's dhEmi wants it. */
    public static String dataMDFe(LocalDateTime dataHora) {
        return dataHora.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
    }

    /** The mdfeProc document: the MDF-e of the batch followed by its protocol. */
    public static String criaMdfeProc(TEnviMDFe enviMdfe, TProtMDFe protocolo) throws JAXBException {
        try {
            Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element raiz = documento.createElementNS(NAMESPACE, "mdfeProc");
            raiz.setAttribute("versao", enviMdfe.getVersao());
            documento.appendChild(raiz);
            contexto(TMDFe.class).createMarshaller()
                    .marshal(new JAXBElement<>(new QName(NAMESPACE, "MDFe"), TMDFe.class, enviMdfe.getMDFe()), raiz);
            contexto(TProtMDFe.class).createMarshaller().marshal(protocolo, raiz);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter saida = new StringWriter();
            transformer.transform(new DOMSource(raiz), new StreamResult(saida));
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + saida;
        } catch (JAXBException e) {
            throw e;
        } catch (Exception e) {
            throw new JAXBException(e);
        }
    }
}
