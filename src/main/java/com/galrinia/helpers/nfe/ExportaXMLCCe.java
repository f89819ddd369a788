/*
 * Saves a correction letter's XML into a folder the user picks, as "CCe" plus the note's access
 * key plus ".xml". If no folder is chosen, nothing is written.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;

public class ExportaXMLCCe {
	
	/**
	 * Shared by all calls and replaced with a new instance on each export.
	 */
	private static  CapturarDiretorio capturarDiretorio;
	
	public static void exportar(NotaFiscalCartaCorrecao cce){
		capturarDiretorio = new CapturarDiretorio();
		
		String diretorio = capturarDiretorio.capturar();
		
		if(diretorio != null){
			
			String path = diretorio + File.separator + "CCe" + cce.getNotaFiscal().getCabecalho().getChaveNF() + ".xml";
			
			// Bytes use the platform default charset, because getBytes is called without one.
			byte[] xml = cce.getXmlBase64().getBytes();
			File arquivo = new File(path);
			
			try {
			  new GravarArquivoEmDisco(arquivo, xml).gravar();
			} catch (Exception e) {
				FormAguarde.getInstancia().setAlwaysOnTop(false);
				throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
			}
		}
	}

}
