/*
 * Callback that receives a Caixa together with the TipoPagamento chosen for it.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.TipoPagamento;

public interface SelecionaTipoPagamento {

	void informar(Caixa caixa, TipoPagamento tipoPagamento);
	
}
