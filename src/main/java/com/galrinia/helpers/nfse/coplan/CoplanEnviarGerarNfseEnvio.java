/*
 * Sends a GerarNfse request for one note and returns the raw XML reply. The request is serialized,
 * signed with the global configuration, stored on the given Nfse and written to the send folder,
 * then posted to GERARNFSE on the production or homologation endpoint. The reply is returned with
 * tabs and newlines removed. Any exception is shown to the user and logged, and null is returned.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Nfse;
import com.galrinia.nfse.layout.coplan.GerarNfseEnvio;
import com.galrinia.util.Assinatura;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub;

public class CoplanEnviarGerarNfseEnvio {

    public static String enviarNfse(GerarNfseEnvio nfse, Nfse objeto) {
	try {
	    String xml = XmlUtilNfse.objectToXml(nfse);
	    xml = Assinatura.assinaNfse(FormPrincipal.CONFIGURACAO_NFSE, xml);
	    // Only the in-memory Nfse receives the signed XML; nothing here persists it.
	    objeto.setXmlEnvio(xml);

	    // The signed version, not the raw serialization, is what gets written and sent.
	    XmlUtilNfse.gravarArquivo(FormPrincipal.CONFIGURACAO_NFSE.localGravarXmlEnvio(), CriarNomeXml.envio(nfse), xml);

	    Nfse_web_serviceStub stub = new Nfse_web_serviceStub(
		    FormPrincipal.CONFIGURACAO_NFSE.getAmbienteProducao() ? FormPrincipal.CONFIGURACAO_NFSE.getCidade().getWsProducacao() : FormPrincipal.CONFIGURACAO_NFSE.getCidade().getWsHomologacao());

	    Nfse_web_serviceStub.Nfse_web_serviceGERARNFSE gerarNFSe = new Nfse_web_serviceStub.Nfse_web_serviceGERARNFSE();

	    Nfse_web_serviceStub.Input imput = new Nfse_web_serviceStub.Input();
	    imput.setNfseCabecMsg(cabecalho());
	    imput.setNfseDadosMsg(xml);

	    gerarNFSe.setGerarnfserequest(imput);

	    Nfse_web_serviceStub.Nfse_web_serviceGERARNFSEResponse response = stub.gERARNFSE(gerarNFSe);

	    String xmlResponse = response.getGerarnfseresponse().getOutputXML();

	    xmlResponse = xmlResponse.replace("\t", "").replace("\n", "");

	    return xmlResponse;

	} catch (Exception e) {
	    MensagemUtil.mensagemGrande(e.getMessage());
	    ErroERPUtil erroERPUtil = new ErroERPUtil();
	    erroERPUtil.gravar(e);
	}
	return null;
    }

    private static String cabecalho() {
	return "<cabecalho  xmlns=\"http://www.abrasf.org.br/nfse.xsd\" versao=\"2.01\"><versaoDados>2.01</versaoDados></cabecalho>";
    }
}
