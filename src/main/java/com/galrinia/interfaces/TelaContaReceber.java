/*
 * Receivables screen actions: settle the selected items, receive partially with a surcharge, and
 * set a discount.
 */
package com.galrinia.interfaces;

import java.math.BigDecimal;

public interface TelaContaReceber {

	void receberSelecionadas();
	void receberParcial(BigDecimal acrescimo);
	void informarDesconto(BigDecimal desconto);
	
}
