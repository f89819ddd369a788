/*
 * Builds and returns a File for the given file name.
 */
package com.galrinia.interfaces;

import java.io.File;

public interface MontaArquivo {

	File montar(String nomeArquivo);
}
