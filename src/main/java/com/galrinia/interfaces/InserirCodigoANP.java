/*
 * Receives an Anp code record to be inserted by the implementing class.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Anp;

public interface InserirCodigoANP {

	void inserirCodigoANP(Anp codigo);
	
}
