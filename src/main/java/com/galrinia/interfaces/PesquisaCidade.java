/*
 * Search callback that delivers the selected Cidade to the calling screen.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cidade;

public interface PesquisaCidade {

	void informarCidade(Cidade cidade);
	
}
