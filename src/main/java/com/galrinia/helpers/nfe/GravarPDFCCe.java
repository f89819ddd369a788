/*
 * Decodes the Base64 xml field returned by BuscarArmazemNFe.buscar and writes the bytes as a CCe
 * file named after the chave, into the application's NFe folder, its Temp folder or a given
 * directory; exportarCCe hands off to NotaFiscalVisualizarDACCeSefaz. Write failures turn off the
 * waiting form's always-on-top and are rethrown as GravarArquivoEmDiscoException.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Base64;

public class GravarPDFCCe implements AcaoAposGerarNotaFiscal {

	@Override
	public void executa(NotaFiscal notaFiscal) {
		// The name is the literal prefix CCe plus the note's chave and .pdf, so every write for
		// the same note targets the same path.
		String path = PathAplicacao.path() + 
		         File.separator + "NFe" + File.separator + 
				 "CCe" + notaFiscal.getCabecalho().getChaveNF() + ".pdf";
		
		// Decoding happens outside the try, so invalid Base64 surfaces as the decoder's
		// IllegalArgumentException, not GravarArquivoEmDiscoException.
		byte[] pdf = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		try {
			new GravarArquivoEmDisco(arquivo, pdf).gravar();			
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo pdf da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
	}
	
	public void exportar(NotaFiscal notaFiscal, String diretorio) {
		// Same decoding and write as executa, but into the caller's directory.
		String path = diretorio + File.separator + "CCe" + notaFiscal.getCabecalho().getChaveNF() + ".pdf";
		
		byte[] xml = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		try {
			new GravarArquivoEmDisco(arquivo, xml).gravar();			
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
	}
	
	
	public void exportarCCe(NotaFiscalCartaCorrecao cce, String diretorio) {
		NotaFiscalVisualizarDACCeSefaz.exportarCartaDeCorreca(cce, diretorio);
	}
	
	/**
	 * Same as executa, but writes under the application's Temp folder.
	 */
	public void executaTemporario(NotaFiscal notaFiscal) {
		String path = PathAplicacao.path() + 
		         File.separator + "Temp" + File.separator +
				 "CCe" + notaFiscal.getCabecalho().getChaveNF() + ".pdf";
		
		byte[] pdf = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		try {
			new GravarArquivoEmDisco(arquivo, pdf).gravar();			
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo pdf da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
	}
}
