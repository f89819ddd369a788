package com.galrinia.interfaces;

import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.modelo.Venda;

/**
 * Covers the PDV's full and partial payment screens. Sale data arrives through informarVenda or
 * lancarPagamentosParciais.
 */
public interface PagamentoPDV {

	/**
	 * Informar venda PDV
	 * @param venda
	 */
	void informarVenda(Venda venda);
	
	/**
	 * Retorna tela de pamanto
	 */
	void retornaTelaPagamento(ETipoVenda tipoVenda);
	
	/**
	 * Construir tela de pagamentos parciais
	 * @param venda
	 */
	void lancarPagamentosParciais(Venda venda);
	
	/**
	 * Retorna tela de pagamento parcial
	 */
	void retornaTelaPagamentoParcial();
}
