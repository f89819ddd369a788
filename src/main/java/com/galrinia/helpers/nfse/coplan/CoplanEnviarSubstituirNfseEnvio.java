/*
 * Sends a SubstituirNfse request and returns the XML reply with tabs and newlines removed. It
 * follows the same serialize, sign, save and post steps as the GerarNfse sender. The configuration
 * is passed in instead of being read from FormPrincipal, and signing uses assinarSubstituicao. On
 * any exception it only logs the error, shows nothing and returns null, so the caller must handle
 * the null.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.nfse.layout.coplan.SubstituirNfseEnvio;
import com.galrinia.util.Assinatura;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub;

public class CoplanEnviarSubstituirNfseEnvio {

    public String enviarNfse(NfseConfiguracao config, SubstituirNfseEnvio nfeEnvioSubstituir) {
	try {
	    String xml = XmlUtilNfse.objectToXml(nfeEnvioSubstituir);
	    xml = Assinatura.assinarSubstituicao(config, xml);

	    XmlUtilNfse.gravarArquivo(config.localGravarXmlEnvio(), CriarNomeXml.envio(nfeEnvioSubstituir), xml);

	    Nfse_web_serviceStub stub = new Nfse_web_serviceStub(config.getAmbienteProducao() ? config.getCidade().getWsProducacao() : config.getCidade().getWsHomologacao());

	    Nfse_web_serviceStub.Nfse_web_serviceSUBSTITUIRNFSE substituirnfse = new Nfse_web_serviceStub.Nfse_web_serviceSUBSTITUIRNFSE();

	    Nfse_web_serviceStub.Input imput = new Nfse_web_serviceStub.Input();
	    imput.setNfseCabecMsg(cabecalho());
	    imput.setNfseDadosMsg(xml);

	    substituirnfse.setSubstituirnfserequest(imput);

	    Nfse_web_serviceStub.Nfse_web_serviceSUBSTITUIRNFSEResponse response = stub.sUBSTITUIRNFSE(substituirnfse);

	    String xmlResponse = response.getSubstituirnfseresponse().getOutputXML();
	    xmlResponse = xmlResponse.replace("\t", "").replace("\n", "");

	    return xmlResponse;
	} catch (Exception e) {
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	}

	return null;
    }

    private String cabecalho() {
	return "<cabecalho  xmlns=\"http://www.abrasf.org.br/nfse.xsd\" versao=\"2.01\"><versaoDados>2.01</versaoDados></cabecalho>";
    }
}
