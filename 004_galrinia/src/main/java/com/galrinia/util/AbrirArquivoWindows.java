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
			Runtime.getRuntime().exec(new String[] {"cmd.exe" ,"/c",  "start",  diretorio});
		} catch (IOException e) {
			throw new FileException("Erro ao abrir o arquivo"
					+ " , o arquivo é inexistente ou seu diretório é inexistente\n"+e.getMessage());
		} 
	}

}
