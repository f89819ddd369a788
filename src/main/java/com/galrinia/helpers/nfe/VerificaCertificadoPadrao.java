/*
 * A SwingWorker that warns about the default certificate's expiry, but only when the company emits
 * NFC-e or NF-e.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogInformacao;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

import javax.swing.SwingWorker;

public class VerificaCertificadoPadrao extends SwingWorker<Void, Void>{

	@Override
	protected Void doInBackground() throws Exception {
		
		try {
			if (FormPrincipal.EMPRESA.isEmiteNFCe() || FormPrincipal.EMPRESA.isEmiteNFe()) {
				Optional<ConfiguracoesNfe> config = Optional.ofNullable(CertificadoNFePadrao.retornaCertificadoPadrao());
				// A null configuration shows nothing.
				if (config.isPresent()) {
					// Between 1 and 29 days left gives a countdown, for example "vence em 12
					// dias". A negative count says the certificate has expired. Exactly 0 days, or
					// 30 or more, shows nothing.
					if (config.get().getCertificado().getDiasRestantes() < 30 && config.get().getCertificado().getDiasRestantes() > 0) {
						MensagemUtil.mensagemGrande("Seu certificado digital vence em "+ config.get().getCertificado().getDiasRestantes() + " dias.");
					} else if (config.get().getCertificado().getDiasRestantes() < 0) {
						MensagemUtil.mensagemGrande("Seu certificado digital está vencido.");
					}
	
				}
			}
		} catch (Exception ex) {
			DialogInformacao.show(ex.getMessage());
		}
		
		return null;
	}
	
}
