/*
 * Cancels a boleto charge with the payment provider using the company's configured token, and on a
 * positive reply marks the local charge CANCELADO and saves it. The cancelar method shows a busy
 * indicator, reports API exceptions in an error dialog, and afterwards also cancels the linked
 * receivable through CancelarContaReceberComCobranca. The cancelarSilencioso method skips that
 * receivable step and reports API exceptions on stderr and as an alert notification.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.conta.receber.CancelarContaReceberComCobranca;
import com.galrinia.integracao.safe2pay.Safe2PayUtils;
import com.galrinia.integracao.safe2pay.dto.boleto.cancelar.retorno.Response;
import com.galrinia.integracao.safe2pay.excecoes.Safe2PayApiExcecao;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemDeAlerta;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

public class Safe2PayCancelarBoleto {
	
	public static void cancelar(CobrancaIntegracao cobranca) {
		ProcessandoRotina.exibir("Cancelando cobrança junto ao Safe2Pay...");
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			Response response = Safe2PayUtils.cancelarBoleto(TOKEN, cobranca.getChargeId());
	
			// A null reply leaves the charge unchanged and shows nothing. isResponseDetail serves
			// as the success flag, and when it is false the provider's error text is shown.
			if (response != null) {
				if (response.isResponseDetail()) {
					cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
			        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
					repository.salvar(cobranca);
					// The receivable step runs only after the charge already holds CANCELADO and
					// has been saved, and it receives that same updated object.
					CancelarContaReceberComCobranca.processar(cobranca);
				} else
					MensagemUtil.mensagemGrande(response.getError());
			} 
		} catch (Safe2PayApiExcecao ex) {
			DialogExcecao.showError("Ocorreu um problema ao consultar a cobrança junto ao Safe2Pay\n"+ex.getMessage());
		} finally {
			ProcessandoRotina.fechar();
		}	  	
	}
	
	/**
	 * When the provider refuses, this variant still shows the error text in a dialog; only API
	 * exceptions go to stderr and the alert.
	 */
	public static void cancelarSilencioso(CobrancaIntegracao cobranca) {
		String TOKEN = FormPrincipal.EMPRESA_CONFIGURACAO.getSafe2PayToken();
		try {
			Response response = Safe2PayUtils.cancelarBoleto(TOKEN, cobranca.getChargeId());
	
			if (response != null) {
				if (response.isResponseDetail()) {
					cobranca.setStatusCobranca(StatusCobrancaEnum.CANCELADO);
			        CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
					repository.salvar(cobranca);
				} else
					MensagemUtil.mensagemGrande(response.getError());
			} 
		} catch (Safe2PayApiExcecao ex) {
			System.err.println("Ocorreu um problema ao consultar a cobrança junto ao Safe2Pay\n"+ex.getMessage());
			MensagemDeAlerta alerta = new MensagemDeAlerta("Erro ao consultar cobrança no Safe2Pay");
			alerta.notificar(ex.getMessage());
		} finally {
			ProcessandoRotina.fechar();
		}	  	
	}

}
