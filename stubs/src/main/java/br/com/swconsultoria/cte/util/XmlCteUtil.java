// Stands in for java-cte's XmlCteUtil (no registry serves java-cte): turns the JAXB data holders
// into XML text and back for real, and joins a CT-e with its protocol (cteProc).
package br.com.swconsultoria.cte.util;

import br.com.swconsultoria.cte.schema_300.enviCTe.TCTe;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlCteUtil {

    static final String NAMESPACE = "http://www.portalfiscal.inf.br/cte";
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Map<Class<?>, JAXBContext> CONTEXTOS = new ConcurrentHashMap<>();

    private XmlCteUtil() {
    }

    static JAXBContext contexto(Class<?> classe) throws JAXBException {
        JAXBContext contexto = CONTEXTOS.get(classe);
        if (contexto == null) {
            contexto = JAXBContext.newInstance(classe);
            CONTEXTOS.put(classe, contexto);
        }
        return contexto;
    }

    /** The object must be a schema root (enviCTe, eventoCTe, retConsSitCTe...). */
    public static String objectToXml(Object objeto) throws JAXBException {
        Marshaller marshaller = contexto(objeto.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        StringWriter saida = new StringWriter();
        marshaller.marshal(objeto, saida);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + saida;
    }

    /** Reads a root document or any element of the schema given by its class. */
    public static <T> T xmlToObject(String xml, Class<T> classe) throws JAXBException {
        return contexto(classe).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), classe).getValue();
    }

    public static String leXml(String arquivo) throws IOException {
        return new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.UTF_8);
    }

    /** Date and time with the offset of this machine's zone, as the schema's dhEmi wants it. */
    public static String dataCte(LocalDateTime dataHora) {
        return dataHora.atZone(ZoneId.systemDefault()).format(DATA_HORA);
    }

    /** The cteProc document: the (single) CT-e of the batch followed by its protocol. */
    public static String criaCteProc(TEnviCTe enviCte, Object protCte) throws JAXBException {
        TCTe cte = enviCte.getCTe().get(0);
        return junta("cteProc", enviCte.getVersao(),
                new JAXBElement<>(new QName(NAMESPACE, "CTe"), TCTe.class, cte), protCte);
    }

    /** A root element of the CT-e namespace holding the given parts marshalled one after another. */
    static String junta(String raiz, String versao, Object... partes) throws JAXBException {
        try {
            Document documento = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element elemento = documento.createElementNS(NAMESPACE, raiz);
            elemento.setAttribute("versao", versao);
            documento.appendChild(elemento);
            for (Object parte : partes) {
                Object valor = parte instanceof JAXBElement ? ((JAXBElement<?>) parte).getValue() : parte;
                contexto(valor.getClass()).createMarshaller().marshal(parte, elemento);
            }
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + texto(elemento);
        } catch (ParserConfigurationException | TransformerException e) {
            throw new JAXBException(e);
        }
    }

    static String texto(Node no) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter saida = new StringWriter();
        transformer.transform(new DOMSource(no), new StreamResult(saida));
        return saida.toString();
    }
}
