// Stands in for java-cte's Cte (no registry serves java-cte). montaCte marshals the batch and
// signs each CT-e with the configured certificate for real (and checks it against the enviCTe
// schema when that file is in the configured schema folder). The tax authority's CT-e web
// services can't be had here: the number void hands on, signed, as SOAP over HTTP to the
// replacement server whose address the setting cte.webservices (a system property) names; the
// other calls, and every call with that setting unset, answer as an unreachable service does,
// with a CteException.
package br.com.swconsultoria.cte;

import br.com.swconsultoria.cte.dom.ConfiguracoesCte;
import br.com.swconsultoria.cte.exception.CteException;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TEvento;
import br.com.swconsultoria.cte.schema_300.evCancCTe.TRetEvento;
import br.com.swconsultoria.cte.schema_300.enviCTe.TEnviCTe;
import br.com.swconsultoria.cte.schema_300.inutCTe.TInutCTe;
import br.com.swconsultoria.cte.schema_300.inutCTe.TRetInutCTe;
import br.com.swconsultoria.cte.schema_300.retConsReciCTe.TRetConsReciCTe;
import br.com.swconsultoria.cte.schema_300.retConsSitCTe.TRetConsSitCTe;
import br.com.swconsultoria.cte.schema_300.retEnviCTe.TRetEnviCTe;
import br.com.swconsultoria.cte.util.AssinaturaXml;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Element;

public final class Cte {

    private Cte() {
    }

    public static TEnviCTe montaCte(ConfiguracoesCte config, TEnviCTe enviCTe, boolean valida) throws CteException {
        try {
            String xml = AssinaturaXml.assinar(config.getCertificado(), XmlCteUtil.objectToXml(enviCTe),
                    "http://www.portalfiscal.inf.br/cte", "infCte");
            File xsd = new File(config.getPastaSchemas() == null ? "" : config.getPastaSchemas(), "enviCTe_v3.00.xsd");
            if (valida && xsd.isFile()) {
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd).newValidator()
                        .validate(new StreamSource(new StringReader(xml)));
            }
            return XmlCteUtil.xmlToObject(xml, TEnviCTe.class);
        } catch (Exception e) {
            throw new CteException("Erro ao montar o CT-e: " + e.getMessage(), e);
        }
    }

    public static TRetEnviCTe enviarCte(ConfiguracoesCte config, TEnviCTe enviCTe) throws CteException {
        throw semServico(config, "CTeRecepcao");
    }

    public static TRetConsReciCTe consultaRecibo(ConfiguracoesCte config, String recibo) throws CteException {
        throw semServico(config, "CTeRetRecepcao");
    }

    public static TRetConsSitCTe consultaXml(ConfiguracoesCte config, String chave) throws CteException {
        throw semServico(config, "CTeConsultaProtocolo");
    }

    public static TRetEvento cancelarCte(ConfiguracoesCte config, TEvento evento, boolean valida) throws CteException {
        throw semServico(config, "CTeRecepcaoEvento");
    }

    public static TRetInutCTe inutilizacao(ConfiguracoesCte config, TInutCTe inutCTe, boolean valida) throws CteException {
        try {
            return chamar(config, "CTeInutilizacao", AssinaturaXml.assinar(config.getCertificado(), XmlCteUtil.objectToXml(inutCTe),
                    "http://www.portalfiscal.inf.br/cte", "infInut"), TRetInutCTe.class);
        } catch (CteException e) {
            throw e;
        } catch (Exception e) {
            throw new CteException("Erro ao inutilizar: " + e.getMessage(), e);
        }
    }

    /** Posts the signed message to the service of the replacement server and reads its answer. */
    private static <T> T chamar(ConfiguracoesCte config, String servico, String xml, Class<T> tipo) throws Exception {
        String endereco = System.getProperty("cte.webservices");
        if (endereco == null) {
            throw semServico(config, servico);
        }
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco + "/" + servico).openConnection();
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type", "application/soap+xml; charset=utf-8");
        String envelope = "<soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><cteDadosMsg xmlns=\""
                + "http://www.portalfiscal.inf.br/cte/wsdl/" + servico + "\">" + xml.replaceFirst("^<\\?xml[^>]*\\?>", "")
                + "</cteDadosMsg></soap12:Body></soap12:Envelope>";
        try (OutputStream saida = conexao.getOutputStream()) {
            saida.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Element resultado;
        try (InputStream entrada = conexao.getInputStream()) {
            resultado = (Element) fabrica.newDocumentBuilder().parse(entrada)
                    .getElementsByTagNameNS("http://www.portalfiscal.inf.br/cte", "*").item(0);
        }
        StringWriter texto = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(resultado), new StreamResult(texto));
        return XmlCteUtil.xmlToObject(texto.toString(), tipo);
    }

    private static CteException semServico(ConfiguracoesCte config, String servico) {
        return new CteException("Serviço " + servico + " da SEFAZ " + config.getEstado() + " (" + config.getAmbiente()
                + ") indisponível: não foi possível conectar ao servidor.");
    }
}
