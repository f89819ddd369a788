/*
 * Follows the same download pattern as the PDF helper, but goes through Safe2PayUtils and the
 * charge's QR-code link. The QR image bytes are stored in the charge's boleto byte field before
 * the charge is saved.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.modelo.CobrancaIntegracao;

import java.io.IOException;

public class Safe2PayBaixarQrCodeCobranca {
	public static void baixar (CobrancaIntegracao cobranca) {
		try {
			byte[] qrCode = Safe2PayUtils.downloadFile(cobranca.getLinkQrCode());
			cobranca.setByteBoleto(qrCode);
			Safe2PayAtualizarCobranca.atualizar(cobranca);
		} catch (IOException ex) {
			System.out.println("Não foi possivel criar pdf da cobrança");
		}
	}
	
	/**
	 * Returns the downloaded bytes, or null when an IOException occurs.
	 */
	public static byte[] baixar (String link) {
		try {
			byte[] pdf = Safe2PayUtils.downloadFile(link);
			return pdf;
		} catch (IOException ex) {
			System.out.println("Não foi possivel criar pdf da cobrança");
			return null;
		}
	}

}
