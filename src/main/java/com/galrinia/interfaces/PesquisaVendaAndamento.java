/*
 * Search callback that passes an in-progress Venda through setarOrcamento.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Venda;

public interface PesquisaVendaAndamento {

	void setarOrcamento(Venda venda);
	
}
