/*
 * Screen hook that refreshes receivable records after they are settled.
 */
package com.galrinia.interfaces;

public interface TelaBaixaContaReceber {

	void atualizarRegistrosBaixados();
	
}
