/*
 * Single-operation contract that generates an NF-e.
 */
package com.galrinia.interfaces;

public interface NFe {

	void gerarNFe();
	
}
