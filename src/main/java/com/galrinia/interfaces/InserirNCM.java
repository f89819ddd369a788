/*
 * Receives an NCM record to be inserted by the implementing class.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.NCM;

public interface InserirNCM {

	void inserirNcm(NCM ncm);
	
}
