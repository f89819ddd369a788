// Stands in for java-mdfe's MdfeController (no registry serves java-mdfe). montaMDFe marshals
// the batch and signs the MDF-e with the configured certificate for real (and checks it against
// the enviMDFe schema when that file is in the configured schema folder). The calls to the tax
// authority's MDF-e web services are a plain stand-in: that server can't be had here, so each
// answers as an unreachable service does, with an MdfeException.
package br.com.swconsultoria.mdfe;

import br.com.swconsultoria.cte.util.AssinaturaXml;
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

    private MdfeController() {
    }

    public static TEnviMDFe montaMDFe(ConfiguracoesMDFe config, TEnviMDFe enviMDFe, boolean valida) throws MdfeException {
        try {
            String xml = AssinaturaXml.assinar(config.getCertificado(), XmlMdfeUtil.objectMdfeToXml(enviMDFe),
                    "http://www.portalfiscal.inf.br/mdfe", "infMDFe");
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
        throw semServico(config, "MDFeRecepcao");
    }

    public static TRetConsReciMDFe consultarRecibo(ConfiguracoesMDFe config, String recibo) throws MdfeException {
        throw semServico(config, "MDFeRetRecepcao");
    }

    public static TRetConsSitMDFe consultarXml(ConfiguracoesMDFe config, String chave) throws MdfeException {
        throw semServico(config, "MDFeConsulta");
    }

    public static br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TRetEvento cancelar(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evCancMDFe.TEvento evento, boolean valida) throws MdfeException {
        throw semServico(config, "MDFeRecepcaoEvento");
    }

    public static br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TRetEvento encerrar(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evEncMDFe.TEvento evento, boolean valida) throws MdfeException {
        throw semServico(config, "MDFeRecepcaoEvento");
    }

    public static br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TRetEvento incluirCondutor(ConfiguracoesMDFe config,
            br.com.swconsultoria.mdfe.schema_300.evIncCondutorMDF.TEvento evento, boolean valida) throws MdfeException {
        throw semServico(config, "MDFeRecepcaoEvento");
    }

    private static MdfeException semServico(ConfiguracoesMDFe config, String servico) {
        return new MdfeException("Serviço " + servico + " da SEFAZ " + config.getEstado() + " (" + config.getAmbiente()
                + ") indisponível: não foi possível conectar ao servidor.");
    }
}
