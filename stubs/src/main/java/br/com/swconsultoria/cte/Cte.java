// Stands in for java-cte's Cte (no registry serves java-cte). montaCte marshals the batch and
// signs each CT-e with the configured certificate for real (and checks it against the enviCTe
// schema when that file is in the configured schema folder). The calls to the tax authority's
// CT-e web services are a plain stand-in: that server can't be had here, so each answers as an
// unreachable service does, with a CteException.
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
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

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
        throw semServico(config, "CTeInutilizacao");
    }

    private static CteException semServico(ConfiguracoesCte config, String servico) {
        return new CteException("Serviço " + servico + " da SEFAZ " + config.getEstado() + " (" + config.getAmbiente()
                + ") indisponível: não foi possível conectar ao servidor.");
    }
}
