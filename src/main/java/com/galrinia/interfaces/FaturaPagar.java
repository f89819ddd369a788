/*
 * Payable invoice contract: it is created from a product receipt, then updated, settled, cancelled
 * or marked overdue.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.RecebimentoProduto;

public interface FaturaPagar {
	
	void calculaValorAtualizado();

	void quitar();
	
	void cancelar();
	
	void marcarComoVencida();
	
	void criarFatura(RecebimentoProduto dados);
}
