/*
 * Links a receivable title to an integration charge and stores it. The title is flagged through
 * setCobrancaAsaas, given the charge's identifier and charge id, then updated through one static
 * ContaReceberController shared by every call.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;

public class Safe2PayAtualizarContaReceber {
	private static ContaReceberController controller = new ContaReceberController();
	public static void atualizar(CobrancaIntegracao cobranca, ContaReceber titulo) {
		titulo.setCobrancaAsaas(true);
		titulo.setIdentificadorCobranca(cobranca.getIdentificador());
		titulo.setIdCobrancaJuno(cobranca.getChargeId());
		controller.alterar(titulo);
	}

}
