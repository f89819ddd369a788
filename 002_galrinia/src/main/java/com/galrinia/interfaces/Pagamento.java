/*
 * Contract for a sale payment handler that processes payment values, removes payments, receives
 * exchange or return validation results, locks or unlocks Pix entry, and closes.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.VendaDevolucao;

import java.math.BigDecimal;

/**
 * Pagamento de vendas
 * 
 * */
public interface Pagamento {

	void processarValorPagamento();
	void removerPagamentos();
	void retornoValidacaoPagamentoTrocaDevolucao(boolean valido, BigDecimal valorAReceberPagar, VendaDevolucao vendaDevolucao);
	void bloquearLancamentoPix();
	void liberarLancamentoPix();
	void fechar();
	void limparPagamentoSmart_TEF();
	void normalizarLancamento();

}
