// Stands in for java-cte's Cte (no registry serves java-cte). montaCte marshals the batch and
// signs each CT-e with the configured certificate for real (and checks it against the enviCTe
// schema when that file is in the configured schema folder). The tax authority's CT-e web
// services can't be had here: authorization, receipt and protocol queries, the cancellation
// event and the number void hand on, signed where the service wants it, as SOAP over HTTP to the
// replacement server whose address the setting cte.webservices (a system property) names; with
// that setting unset every call answers as an unreachable service does, with a CteException.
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
import br.com.swconsultoria.cte.util.SoapSefaz;
import br.com.swconsultoria.cte.util.XmlCteUtil;

import java.io.File;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

public final class Cte {

    private static final String NS = "http://www.portalfiscal.inf.br/cte";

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
        try {
            return chamar(config, "CTeRecepcao", XmlCteUtil.objectToXml(enviCTe), TRetEnviCTe.class);
        } catch (CteException e) {
            throw e;
        } catch (Exception e) {
            throw new CteException("Erro ao enviar o CT-e: " + e.getMessage(), e);
        }
    }

    public static TRetConsReciCTe consultaRecibo(ConfiguracoesCte config, String recibo) throws CteException {
        return consultar(config, "CTeRetRecepcao", "<consReciCTe versao=\"3.00\" xmlns=\"" + NS + "\"><tpAmb>" + config.getAmbiente().getCodigo()
                + "</tpAmb><nRec>" + recibo + "</nRec></consReciCTe>", TRetConsReciCTe.class);
    }

    public static TRetConsSitCTe consultaXml(ConfiguracoesCte config, String chave) throws CteException {
        return consultar(config, "CTeConsultaProtocolo", "<consSitCTe versao=\"3.00\" xmlns=\"" + NS + "\"><tpAmb>" + config.getAmbiente().getCodigo()
                + "</tpAmb><xServ>CONSULTAR</xServ><chCTe>" + chave + "</chCTe></consSitCTe>", TRetConsSitCTe.class);
    }

    public static TRetEvento cancelarCte(ConfiguracoesCte config, TEvento evento, boolean valida) throws CteException {
        try {
            return chamar(config, "CTeRecepcaoEvento", AssinaturaXml.assinar(config.getCertificado(), XmlCteUtil.objectToXml(evento), NS, "infEvento"),
                    TRetEvento.class);
        } catch (CteException e) {
            throw e;
        } catch (Exception e) {
            throw new CteException("Erro ao enviar o evento: " + e.getMessage(), e);
        }
    }

    private static <T> T consultar(ConfiguracoesCte config, String servico, String xml, Class<T> tipo) throws CteException {
        try {
            return chamar(config, servico, xml, tipo);
        } catch (CteException e) {
            throw e;
        } catch (Exception e) {
            throw new CteException("Erro na consulta: " + e.getMessage(), e);
        }
    }

    public static TRetInutCTe inutilizacao(ConfiguracoesCte config, TInutCTe inutCTe, boolean valida) throws CteException {
        try {
            return chamar(config, "CTeInutilizacao", AssinaturaXml.assinar(config.getCertificado(), XmlCteUtil.objectToXml(inutCTe),
                    NS, "infInut"), TRetInutCTe.class);
        } catch (CteException e) {
            throw e;
        } catch (Exception e) {
            throw new CteException("Erro ao inutilizar: " + e.getMessage(), e);
        }
    }

    /** Posts the message to the service of the replacement server and reads its answer. */
    private static <T> T chamar(ConfiguracoesCte config, String servico, String xml, Class<T> tipo) throws Exception {
        String endereco = System.getProperty("cte.webservices");
        if (endereco == null) {
            throw semServico(config, servico);
        }
        return XmlCteUtil.xmlToObject(SoapSefaz.chamar(endereco, servico, NS, xml), tipo);
    }

    private static CteException semServico(ConfiguracoesCte config, String servico) {
        return new CteException("Serviço " + servico + " da SEFAZ " + config.getEstado() + " (" + config.getAmbiente()
                + ") indisponível: não foi possível conectar ao servidor.");
    }
}
