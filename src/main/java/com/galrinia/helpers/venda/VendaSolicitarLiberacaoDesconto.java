/*
 * Creates and stores release requests for operations that need approval, one for a discount on a
 * sale and one for a payment with a description and amount. Each fills a new LiberacaoOperacao,
 * saves it through a new repository and returns that same instance.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.LiberacaoOperacaoRepository;

import java.math.BigDecimal;

public class VendaSolicitarLiberacaoDesconto {
	public LiberacaoOperacao solicitar(Venda venda,BigDecimal desconto) {
		LiberacaoOperacao liberacaoOperacao = new LiberacaoOperacao();
		liberacaoOperacao.liberarDesconto(venda, desconto);
		LiberacaoOperacaoRepository repository = new LiberacaoOperacaoRepository();
		repository.salvar(liberacaoOperacao);
		return liberacaoOperacao;
	}
	
	public LiberacaoOperacao solicitarLiberacaoPagamento(String descricao,BigDecimal valor) {
		LiberacaoOperacao liberacaoOperacao = new LiberacaoOperacao();
		liberacaoOperacao.liberarPagamento(descricao, valor);
		LiberacaoOperacaoRepository repository = new LiberacaoOperacaoRepository();
		repository.salvar(liberacaoOperacao);
		return liberacaoOperacao;
	}
}
