/*
 * Single-method contract for writing a file to disk.
 */
package com.galrinia.interfaces;

public interface GravarArquivoNoDisco {

	public void gravar();
	
}
