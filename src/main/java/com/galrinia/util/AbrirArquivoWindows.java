package com.galrinia.util;

import com.galrinia.exception.FileException;
import com.galrinia.interfaces.AbrirArquivoDesktop;

import java.io.IOException;

public class AbrirArquivoWindows implements AbrirArquivoDesktop {

	@Override
	public void abrir(String diretorio) {
		try {
			// "start" is a cmd built-in, so it must run through cmd.exe /c to open the path with
			// its associated program.
			// The empty "" is the window title, so a quoted path is not taken as the title.
			Runtime.getRuntime().exec(new String[] {"cmd.exe" ,"/c",  "start", "\"\"", diretorio});
		} catch (IOException e) {
			throw new FileException("Erro ao abrir o arquivo"
					+ " , o arquivo é inexistente ou seu diretório é inexistente\n"+e.getMessage());
		} 
	}

	/** Opens an address with the desktop's default handler, such as the browser for a web page. */
	public static void visualizar(String endereco) {
		try {
			AbrirLinkInternet.abrir(endereco);
		} catch (IOException | java.net.URISyntaxException e) {
			throw new FileException("Erro ao abrir o endereço " + endereco + "\n" + e.getMessage());
		}
	}

}
