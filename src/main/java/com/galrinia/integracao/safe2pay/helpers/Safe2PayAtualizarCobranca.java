/*
 * Saves a charge record through a new CobrancaIntegracaoRepository created on each call.
 */
package com.galrinia.integracao.safe2pay.helpers;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

public class Safe2PayAtualizarCobranca {
	
	public static void atualizar(CobrancaIntegracao cobranca) {
		CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
		repository.salvar(cobranca);
	}

}
