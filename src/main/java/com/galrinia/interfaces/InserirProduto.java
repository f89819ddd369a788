/*
 * Receives a Produto to be inserted by the implementing class.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Produto;

public interface InserirProduto {

	void inserir(Produto produto);
	
}
