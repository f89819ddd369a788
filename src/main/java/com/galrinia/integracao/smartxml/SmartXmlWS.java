/*
 * Declares the Feign client for the SmartXML REST service. Each method POSTs an XmlNota encoded as
 * JSON to its own RestServiceSmartXml path under the target URL and decodes the reply into a
 * Resposta. The paths separate NF-e/NFC-e, NFS-e and CF-e documents and the event being reported
 * for each.
 */
package com.galrinia.integracao.smartxml;

import com.galrinia.integracao.smartxml.dto.Resposta;
import com.galrinia.integracao.smartxml.dto.XmlNota;

import feign.Headers;
import feign.RequestLine;

public interface SmartXmlWS {
	
	@RequestLine("POST RestServiceSmartXml/nfeNFCeEnviada")
	@Headers("Content-Type: application/json")
	public Resposta nfeNFCeEnviada(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/nfeNFCeCancelada")
	@Headers("Content-Type: application/json")
	public Resposta nfeNFCeCancelada(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/nfeNFCeInutilizada")
	@Headers("Content-Type: application/json")
	public Resposta nfeNFCeInutilizada(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/nfeNFCeCorrigida")
	@Headers("Content-Type: application/json")
	public Resposta nfeNFCeCorrigida(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/nfseEnvio")
	@Headers("Content-Type: application/json")
	public Resposta nfseEnvio(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/nfseCancelada")
	@Headers("Content-Type: application/json")
	public Resposta nfseCancelada(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/cfeEnviado")
	@Headers("Content-Type: application/json")
	public Resposta cfeEnviado(XmlNota xmlNota);
	
	@RequestLine("POST RestServiceSmartXml/cfeCancelado")
	@Headers("Content-Type: application/json")
	public Resposta cfeCancelado(XmlNota xmlNota);

}
