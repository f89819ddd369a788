package com.galrinia.interfaces;

import com.galrinia.modelo.Venda;

/**
 * Callback that hands a Venda back to the sale registration screen.
 */
public interface DevolveVenda {

	/**
	 * Devolve o obejto Venda para o objeto Cadastro de Venda
	 * @param venda
	 */
	void devolver(Venda venda);
}
