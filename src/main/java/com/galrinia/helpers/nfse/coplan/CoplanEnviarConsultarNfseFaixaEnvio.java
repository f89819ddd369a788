/*
 * Queries NFS-e documents by range through the city's web service. The request object is turned
 * into XML, saved to the configured folder and sent as-is through the CONSULTARNFSEFAIXA
 * operation, to the production or test address depending on the configuration. The response XML is
 * returned with tabs and line feeds removed, or null on any failure.
 */
package com.galrinia.helpers.nfse.coplan;

import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.nfse.layout.coplan.ConsultarNfseFaixaEnvio;
import com.galrinia.util.CriarNomeXml;
import com.galrinia.util.XmlUtilNfse;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub;

public class CoplanEnviarConsultarNfseFaixaEnvio {

    public String enviarNfse(NfseConfiguracao config, ConsultarNfseFaixaEnvio consultarNfseFaixaEnvio) {

        try {

            // PASSO 1 - Trasformar o pedido em xml
            String xml = XmlUtilNfse.objectToXml(consultarNfseFaixaEnvio);


            // PASSO 4 - Salvar o xml em pasta
            XmlUtilNfse.gravarArquivo(
                    config.localGravarXmlEnvio(), CriarNomeXml.envio(consultarNfseFaixaEnvio),xml);

            // PASSO 5 - Enviar o XML pro WebService

            Nfse_web_serviceStub stub = new Nfse_web_serviceStub(
            		config.getAmbienteProducao() ? config.getCidade().getWsProducacao()
            				: config.getCidade().getWsHomologacao());

            // Unlike the cancellation request, this XML is sent unsigned; the same text that was
            // saved goes out as the data message.
            Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEFAIXA consultarNfseFaixa = new Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEFAIXA();
            Nfse_web_serviceStub.Input imput = new Nfse_web_serviceStub.Input();
            imput.setNfseCabecMsg(cabecalho());
            imput.setNfseDadosMsg(xml);
            consultarNfseFaixa.setConsultarnfseporfaixarequest(imput);

            Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEFAIXAResponse response
                    = stub.cONSULTARNFSEFAIXA(consultarNfseFaixa);

            // Only tabs and line feeds are stripped from the response; carriage returns and spaces
            // stay.
            String xmlResponse = response.getConsultarnfseporfaixaresponse().getOutputXML();

            // PASSO 6 - Remover TABs e quebras de linha do XML retorno
            xmlResponse = xmlResponse.replace("\t", "").replace("\n", "");

            // PASSo 7 - terminei tenho o xml com retorno

            return xmlResponse;

        } catch (Exception e) {
            // Any exception, including one from a missing response body, is recorded by
            // ErroERPUtil and becomes a null return.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            return null;
        }
    }

    private String cabecalho() {
        return "<cabecalho  xmlns=\"http://www.abrasf.org.br/nfse.xsd\" versao=\"2.01\"><versaoDados>2.01</versaoDados></cabecalho>";
    }

}
