/*
 * Downloads a charge's boleto file through AsaasUtils.downloadFile. One overload stores the bytes
 * on the charge and saves it through AsaasAtualizarCobranca; the other just returns the bytes for
 * a given link.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.integracao.asaas.AsaasUtils;
import com.galrinia.integracao.asaas.helpers.AsaasAtualizarCobranca;
import com.galrinia.modelo.CobrancaIntegracao;

import java.io.IOException;

public class Safe2PayBaixarPDFCobranca {
	/**
	 * An IOException is only printed to the console, and the charge is left without bytes and
	 * unsaved.
	 */
	public static void baixar (CobrancaIntegracao cobranca) {
		try {
			byte[] pdf = AsaasUtils.downloadFile(cobranca.getLinkBoleto());
			cobranca.setByteBoleto(pdf);
			AsaasAtualizarCobranca.atualizar(cobranca);
		} catch (IOException ex) {
			System.out.println("Não foi possivel criar pdf da cobrança");
		}
	}
	
	public static byte[] baixar (String link) {
		try {
			byte[] pdf = AsaasUtils.downloadFile(link);
			return pdf;
		} catch (IOException ex) {
			System.out.println("Não foi possivel criar pdf da cobrança");
			// Returns null when the download fails, so callers must check the result before using
			// the bytes.
			return null;
		}
	}

}
