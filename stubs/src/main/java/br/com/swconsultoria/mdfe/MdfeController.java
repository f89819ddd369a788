// Stands in for java-mdfe's MdfeController (no registry serves java-mdfe). montaMDFe marshals
// the batch and signs the MDF-e with the configured certificate for real (and checks it against
// the enviMDFe schema when that file is in the configured schema folder). The tax authority's
// MDF-e web services can't be had here: authorization, receipt and protocol queries and the
// events (cancellation, closing, added driver, signed) hand on as SOAP over HTTP to the
// replacement server whose address the setting mdfe.webservices (a system property) names; with
// that setting unset every call answers as an unreachable service does, with an MdfeException.
package br.com.swconsultoria.mdfe;

import br.com.swconsultoria.cte.util.AssinaturaXml;
import br.com.swconsultoria.cte.util.SoapSefaz;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.exception.MdfeException;
import br.com.swconsultoria.mdfe.schema_300.enviMDFe.TEnviMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsReciMDFe.TRetConsReciMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsSitMDFe.TRetConsSitMDFe;
import br.com.swconsultoria.mdfe.schema_300.retEnviMDFe.TRetEnviMDFe;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import java.io.File;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

public final class MdfeController {

    private static final String NS = "http://www.portalfiscal.inf.br/mdfe";

    private MdfeController() {
    }

    public static TEnviMDFe montaMDFe(ConfiguracoesMDFe config, TEnviMDFe enviMDFe, boolean valida) throws MdfeException {
        try {
            String xml = AssinaturaXml.assinar(config.getCertificado(), XmlMdfeUtil.objectMdfeToXml(enviMDFe),
                    NS, "infMDFe");
            File xsd = new File(config.getPastaSchemas() == null ? "" : config.getPastaSchemas(), "enviMDFe_v3.00.xsd");
            if (valida && xsd.isFile()) {
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd).newValidator()
                        .validate(new StreamSource(new StringReader(xml)));
            }
            return XmlMdfeUtil.xmlToObject(xml, TEnviMDFe.class);
        } catch (Exception e) {
            throw new MdfeException("Erro ao montar o MDF-e: " + e.getMessage(), e);
        }
    }

    public static TRetEnviMDFe enviar(ConfiguracoesMDFe config, TEnviMDFe enviMDFe) throws MdfeException {
        return chamar(config, "MDFeRecepcao", enviMDFe, null, TRetEnviMDFe.class);
    }

    public static TRetConsReciMDFe consultarRecibo(ConfiguracoesMDFe config, String recibo) throws MdfeException {
        return chamar(config, "MDFeRetRecepcao", "<consReciMDFe versao=\"3.00\" xmlns=\"" + NS + "\"><tpAmb>" + config.getAmbiente().getCodigo()
                + "</tpAmb><nRec>" + recibo + "</nRec></consReciMDFe>", null, TRetConsReciMDFe.class);
    }

    public static TRetConsSitMDFe consultarXml(ConfiguracoesMDFe config, String chave) throws MdfeException {
        return chamar(config, "MDFeConsulta", "<consSitMDFe versao=\"3.00\" xmlns=\"" + NS + "\"><tpAmb>" + config.getAmbiente().getCodigo()
                + "</tpAmb><xServ>CONSULTAR</xServ><chMDFe>" + chave + "</chMDFe></consSitMDFe>", null, TRetConsSitMDFe.class);
    }

    public static br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TRetEvento cancelar(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TEvento evento, boolean valida) throws MdfeException {
        return chamar(config, "MDFeRecepcaoEvento", evento, "infEvento", br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TRetEvento.class);
    }

    public static br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TRetEvento encerrar(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TEvento evento, boolean valida) throws MdfeException {
        return chamar(config, "MDFeRecepcaoEvento", evento, "infEvento", br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TRetEvento.class);
    }

    public static br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TRetEvento incluirCondutor(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TEvento evento, boolean valida) throws MdfeException {
        return chamar(config, "MDFeRecepcaoEvento", evento, "infEvento", br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TRetEvento.class);
    }

    /**
     * Posts the message (XML text, or a schema object, signed on the element assinar when that is
     * given) to the service of the replacement server and reads its answer.
     */
    private static <T> T chamar(ConfiguracoesMDFe config, String servico, Object mensagem, String assinar, Class<T> tipo) throws MdfeException {
        String endereco = System.getProperty("mdfe.webservices");
        if (endereco == null) {
            throw semServico(config, servico);
        }
        try {
            String xml = mensagem instanceof String ? (String) mensagem : XmlMdfeUtil.objectMdfeToXml(mensagem);
            if (assinar != null) {
                xml = AssinaturaXml.assinar(config.getCertificado(), xml, NS, assinar);
            }
            return XmlMdfeUtil.xmlToObject(SoapSefaz.chamar(endereco, servico, NS, xml), tipo);
        } catch (Exception e) {
            throw new MdfeException("Erro no serviço " + servico + ": " + e.getMessage(), e);
        }
    }

    private static MdfeException semServico(ConfiguracoesMDFe config, String servico) {
        return new MdfeException("Serviço " + servico + " da SEFAZ " + config.getEstado() + " (" + config.getAmbiente()
                + ") indisponível: não foi possível conectar ao servidor.");
    }
}
