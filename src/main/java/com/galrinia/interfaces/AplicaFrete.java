package com.galrinia.interfaces;

import java.math.BigDecimal;

/**
 * Aplicar valor de frete aos tipos de pagamentos
 * 
 * */
public interface AplicaFrete {

	/**
	 * Called with the freight amount, and each implementing payment type applies it.
	 */
	void aplicarFrete(BigDecimal frete);
	
}
