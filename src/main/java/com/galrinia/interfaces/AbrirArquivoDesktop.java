/*
 * Contract for opening a file given as a location string.
 */
package com.galrinia.interfaces;

public interface AbrirArquivoDesktop {
	
	void abrir(String local);
}
