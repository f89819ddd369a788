/*
 * Cancels a Pix charge. The cancelar method asks the provider for a refund only when the charge is
 * already PAGO, and otherwise just marks it CANCELADO locally. The cancelarSilencioso method
 * always asks for the refund. Both return true only when the charge ended up CANCELADO and saved,
 * and false for a null reply, a refused refund or an API exception.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.pix.cancelar.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class Safe2PayCancelarPix {
	
	public static boolean cancelar(CobrancaIntegracao cobranca) {
		ProcessandoRotina.exibir("Estornando/Cancelando pix junto ao Safe2Pay...");
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			// Example: a charge in any status other than PAGO makes no API call at all and returns
			// true right after the local save.
			if (cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
				Response response = Safe2PayUtils.estornarPix(TOKEN, cobranca.getChargeId());
				if (response != null) {
					if (response.isResponseDetail()) {
						cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
						CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
						repository.salvar(cobranca);
						return true;
					} else {
						MensagemUtil.mensagemGrande(response.getError());
						return false;
					}
				} else
				  return false;
			} else {
				// With no payment to reverse, only the local record changes.
				cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
				CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
				repository.salvar(cobranca);
				return true;
			}
		} catch (Safe2PayApiExcecao ex) {
			DialogExcecao.showError("Ocorreu um problema ao estornar Pix junto ao Safe2Pay\n" + ex.getMessage());
			return false;
		} finally {
			// finally runs after the return value is already decided, so every return path still
			// closes the indicator.
			ProcessandoRotina.fechar();
		}
	}
	
	public static boolean cancelarSilencioso(CobrancaIntegracao cobranca) {
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			Response response = Safe2PayUtils.estornarPix(TOKEN, cobranca.getChargeId());

			if (response != null) {
				if (response.isResponseDetail()) {
					cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
					CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
					repository.salvar(cobranca);
					return true;
				} else {
					MensagemUtil.mensagemGrande(response.getError());
					return false;
				}
			} else
				return false;
		} catch (Safe2PayApiExcecao ex) {
			// Failures here are logged and raised as an alert notification rather than a modal
			// dialog, and the method reports false.
			System.err.println("Ocorreu um problema ao estornar pix junto ao Safe2Pay\n" + ex.getMessage());
			MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao estornar pix no Safe2Pay");
			alerta.notificar(ex.getMessage());
			return false;
		} finally {
			ProcessandoRotina.fechar();
		}
	}

}
