/*
 * Passes the application's Dados/flyway directory to ManipularFile.removerArquivosDiretorio, only
 * when it exists.
 */
package com.galrinia.util;

import java.io.File;

public class ApagarDadosFlyWay {

	public static void deletarFlyWay(){
		File diretorio = new File(PathAplicacao.path()+File.separator+"Dados"+File.separator+"flyway");
		
		if(diretorio.exists()) {
			ManipularFile.removerArquivosDiretorio(diretorio);
		}
		
	}
}
