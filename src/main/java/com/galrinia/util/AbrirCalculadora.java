/*
 * Starts calc.exe through AbrirArquivoWindows.
 */
package com.galrinia.util;

public class AbrirCalculadora {

	public static void abrir() {
		AbrirArquivoWindows abrirArquivoWindows = new AbrirArquivoWindows();
		abrirArquivoWindows.abrir("calc.exe");
	}
}
