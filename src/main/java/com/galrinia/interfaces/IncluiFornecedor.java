/*
 * Receives a Fornecedor to be included by the implementing class.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Fornecedor;

public interface IncluiFornecedor {

	void incluir(Fornecedor fornecedor);
	
}
