/*
 * Resolves the canonical working directory and builds the boleto and ACBrLib ini paths from it
 * once, when the class loads.
 */
package com.galrinia.util;

import java.io.File;
import java.io.IOException;

public class PathAplicacao {

	public static String BOLETO_CEDENTE = path() + File.separator + "Boletos" + File.separator + "Cedente.ini";
	public static String BOLETO_TITULOS = path() + File.separator + "Boletos" + File.separator + "Cedente_Titulos.ini";
	public static String BOLETO_ACBRLIB_INI = path() + File.separator + "ACBrLib.ini";

	public static String path() {
		File dir1 = new File(".");
		String pathApp = null;
		try {
			pathApp = dir1.getCanonicalPath();
		} catch (IOException ex) {
			DialogExcecao.show(ex);
		}
		return pathApp;
	}

}
