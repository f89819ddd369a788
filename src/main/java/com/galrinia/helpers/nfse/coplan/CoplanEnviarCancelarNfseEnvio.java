/*
 * Sends an NFS-e cancellation request to the city's web service. The request object is turned into
 * XML and signed, and a copy of the signed text is saved to the configured folder. The same text
 * goes out through the CANCELARNFSE operation, to the production or test address depending on the
 * configuration. The response XML is returned flattened, or null on any failure.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.nfse.layout.coplan.CancelarNfseEnvio;
import com.galrinia.util.Assinatura;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub;

public class CoplanEnviarCancelarNfseEnvio {

    public String enviar(NfseConfiguracao config, CancelarNfseEnvio cancelarNfseEnvio) {

        try {

            // PASSO 1 - Trasformar o pedido em xml
            String xmlPedidoCancelamento = XmlUtilNfse.objectToXml(cancelarNfseEnvio);

            // PASSO 2 - & PASSO 3 - Assinar o xml
            xmlPedidoCancelamento = Assinatura.assinaCancelamento(config, xmlPedidoCancelamento);

            // PASSO 4 - Salvar o xml em pasta
             XmlUtilNfse.gravarArquivo(
                    config.localGravarXmlEnvio(), CriarNomeXml.envio(cancelarNfseEnvio),
            		xmlPedidoCancelamento);

            // PASSO 5 - Enviar o XML pro WebService

            Nfse_web_serviceStub stub = new Nfse_web_serviceStub(
            		config.getAmbienteProducao() ? config.getCidade().getWsProducacao()
            				:  config.getCidade().getWsHomologacao());

            // The SOAP input carries the fixed header and the signed XML as its data message.
            Nfse_web_serviceStub.Nfse_web_serviceCANCELARNFSE cancelarNfe = new Nfse_web_serviceStub.Nfse_web_serviceCANCELARNFSE();
            Nfse_web_serviceStub.Input imput = new Nfse_web_serviceStub.Input();
            imput.setNfseCabecMsg(cabecalho());
            imput.setNfseDadosMsg(xmlPedidoCancelamento);
            cancelarNfe.setCancelarnfserequest(imput);

            Nfse_web_serviceStub.Nfse_web_serviceCANCELARNFSEResponse response = stub.cANCELARNFSE(cancelarNfe);

            // Only tabs and line feeds are stripped below, e.g. "<a>\n\t<b/></a>" becomes
            // "<a><b/></a>"; carriage returns stay.
            String xmlResponsePedidoCancelamento = response.getCancelarnfseresponse().getOutputXML();

            // PASSO 6 - Remover TABs e quebras de linha do XML retorno
            xmlResponsePedidoCancelamento = xmlResponsePedidoCancelamento
                    .replace("\t", "").replace("\n", "");

            // PASSo 7 - terminei tenho o xml com retorno

            return xmlResponsePedidoCancelamento;

        } catch (Exception e) {
            // A failure in serializing, signing, saving or calling the service is recorded by
            // ErroERPUtil, and the caller gets null.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }

    /**
     * Fixed ABRASF header declaring version 2.01 both as an attribute and in versaoDados.
     */
    private String cabecalho() {
        return "<cabecalho  xmlns=\"http://www.abrasf.org.br/nfse.xsd\" versao=\"2.01\"><versaoDados>2.01</versaoDados></cabecalho>";
    }

}
