/*
 * Receives a CEST record to be inserted by the implementing class.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.CEST;

public interface InserirCEST {

	void inserirCEST(CEST cest);
	
}
