/*
 * Looks up billing integrations for the sale behind a payment and returns true when none are
 * found. The second method uses a repository query whose name says cancelled and removed records
 * are left out.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

import java.util.List;

public class VerificarExistenciaCobrancaIntegracaoComVenda {
	public static boolean verificar(VendaPagamento vendaPagamento) {
		CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
		List<CobrancaIntegracao> cobrancas = repository.porIdVenda(vendaPagamento.getVenda().getId());
		// True means no record exists, the opposite of what the method name suggests.
		return cobrancas.isEmpty() ? true : false;
	}
	
	public static boolean verificarDiferenteCanceladasRemovidas(VendaPagamento vendaPagamento) {
		CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
		List<CobrancaIntegracao> cobrancas = repository.porIdVendaDiferenteDeCanceladasRemovidas(vendaPagamento.getVenda().getId());
		return cobrancas.isEmpty() ? true : false;
	}
}
