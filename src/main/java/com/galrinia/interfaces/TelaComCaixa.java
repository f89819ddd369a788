/*
 * Screen hook that receives a Caixa or clears the current one.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Caixa;

public interface TelaComCaixa {

	void informarCaixa(Caixa caixa);
	void limparCaixa();
	
}
