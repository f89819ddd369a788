/*
 * Sends a fiscal XML document to the SmartXML service and returns its Resposta. trasmitirXml wraps
 * the XML, its key as file name, the company CNPJ and a fixed uploader version string in an
 * XmlNota. It builds a Feign client on SmartXmlWS with the shared Gson codecs and a LogBean
 * logger, then calls the endpoint chosen by TipoXmlEnum. Every FeignException is turned into
 * ErroInternoSmartXmlApiExcecao for HTTP 500, or into FalhaComunicacaoSmartXmlApiExcecao
 * otherwise.
 */
package com.galrinia.integracao.smartxml;

import com.google.gson.GsonBuilder;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.smartxml.dto.Resposta;
import com.galrinia.integracao.smartxml.dto.XmlNota;
import com.galrinia.integracao.smartxml.enums.TipoXmlEnum;
import com.galrinia.integracao.smartxml.excecoes.ErroInternoSmartXmlApiExcecao;
import com.galrinia.integracao.smartxml.excecoes.FalhaComunicacaoSmartXmlApiExcecao;
import com.galrinia.integracao.smartxml.log.LogBean;

import feign.Feign;
import feign.FeignException;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartXmlWsUtils {

	private static final Logger log = LoggerFactory.getLogger(SmartXmlWsUtils.class);

	/**
	 * The decoder and encoder are built once and reused by every client, and both read and write
	 * dates as dd/MM/yyyy.
	 */
	private static final GsonDecoder gsonDecoder = new GsonDecoder(
			new GsonBuilder().setDateFormat("dd/MM/yyyy").create());

	private static final GsonEncoder gsonEncoder = new GsonEncoder(
			new GsonBuilder().setDateFormat("dd/MM/yyyy").create());

	/**
	 * Sent unchanged as versaoUploader in every XmlNota.
	 */
	private static final String DATA_VERSAO_COMUNICACAO_UPLOADER = "30/01/18 - 23:59";

	//URL E CNPJ DA EMPRESA
	private static final String URL = FormPrincipal.EMPRESA.getConfigSmartXML().getSmart_xml_url();
	/**
	 * URL and CNPJ are read from FormPrincipal.EMPRESA once, when the class is initialized.
	 * EMPRESA and its SmartXML configuration must therefore be set before first use, and later
	 * changes to them are not seen here.
	 */
	private static final String CNPJ = FormPrincipal.EMPRESA.getCnpj();
	
/**
 * TRANSMITE O XML AO SMARTXML CONFORME O TIPO E CONVERTE AS FALHAS DE COMUNICAÇÃO EM EXCEÇÕES
 */
	public static Resposta trasmitirXml(String xml, String chave, TipoXmlEnum tipoXmlEnum)
			throws FalhaComunicacaoSmartXmlApiExcecao, ErroInternoSmartXmlApiExcecao {
		// Stays null when the enum value has no case.
		Resposta response = null;
		XmlNota xmlNota = new XmlNota();

		xmlNota.setCnpj(CNPJ);
		// The document key is sent as the file name.
		xmlNota.setNomeArquivo(chave);
		xmlNota.setVersaoUploader(DATA_VERSAO_COMUNICACAO_UPLOADER);
		xmlNota.setXml(xml);

		try {
			// A null tipoXmlEnum makes the switch throw NullPointerException, which the
			// FeignException catch does not handle, so it reaches the caller.
			switch (tipoXmlEnum) {
			case NF_ENVIO:
				// Each call builds a new Feign client against URL, and only the interface method
				// differs between the cases.
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfeNFCeEnviada(xmlNota);
				break;
			case NF_CANCELAMENTO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfeNFCeCancelada(xmlNota);
				break;
			case NF_CORRECAO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfeNFCeCorrigida(xmlNota);
				break;
			case NF_INIUTIZACAO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfeNFCeInutilizada(xmlNota);
				break;
			case NFSE_ENVIO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfseEnvio(xmlNota);
				break;
			case NFSE_CANCELAMENTO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).nfseCancelada(xmlNota);
				break;
			case CFE_SAT_ENVIADO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).cfeEnviado(xmlNota);
				break;
			case CFE_SAT_CANCELADO:
				response = Feign.builder().decoder(gsonDecoder).encoder(gsonEncoder).logger(new LogBean())
						.target(SmartXmlWS.class, URL).cfeCancelado(xmlNota);
				break;

			default:
				break;
			}

		} catch (FeignException e) {
			// Status 500 is reported as a SmartXML internal error. Statuses 404 and 401 become
			// communication failures without a log entry.
			if (e.status() == 500) { // erro interno do smartxml;
				throw new ErroInternoSmartXmlApiExcecao();
			}
			if (e.status() == 404) {
				throw new FalhaComunicacaoSmartXmlApiExcecao();
			}
			if (e.status() == 401) {
				throw new FalhaComunicacaoSmartXmlApiExcecao();
			}
			// For network errors the cause's toString is searched for the exception text. A
			// refused connection and an unknown host both become communication failures without
			// logging.
			if (e.getCause() != null && e.getCause().toString().contains("Connection refused")) {
				throw new FalhaComunicacaoSmartXmlApiExcecao();
			}
			if (e.getCause() != null && e.getCause().toString().contains("UnknownHostException")) {
				throw new FalhaComunicacaoSmartXmlApiExcecao();
			}
			// Any other FeignException is logged with its stack trace before it is turned into a
			// communication failure. Feign errors therefore reach callers only as one of the two
			// checked exceptions.
			log.error("Falha na comunicação com o SmartXML", e);
			throw new FalhaComunicacaoSmartXmlApiExcecao();
		}
		return response;
	}
	
}
