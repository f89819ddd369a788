/*
 * Writes the PDF of an electronic invoice to disk, taking it from the record that BuscarArmazemNFe
 * finds for the invoice and decoding that record's XML field from Base64 into the PDF bytes. The
 * three methods differ only in the target path: under the application path, in a directory the
 * caller passes, or in a relative temp folder. Each wraps any write failure in
 * GravarArquivoEmDiscoException after turning off the always-on-top flag of the shared FormAguarde
 * window.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.util.Base64;

public class GravarPDFNFe implements AcaoAposGerarNotaFiscal {
	
	@Override
	public void executa(NotaFiscal notaFiscal) {
		// The file name is the document model followed directly by the access key, with no
		// separator, inside NFe and then PDF under the application path.
		String path = PathAplicacao.path()+File.separator+"NFe"+File.separator+"PDF/"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF()+".pdf";
		
		byte[] pdf = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,pdf);
			gravar.gravar();

		} catch (Exception e) {
			// Cleared before rethrowing, so a window opened to report the error is not kept behind
			// the waiting window.
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo pdf da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
	
	public void exportar(NotaFiscal notaFiscal,String diretorio) {
		String path = diretorio+"\\"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF()+".pdf";
		
		byte[] xml = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			gravar.gravar();
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}	
	
	public void executaTemporario(NotaFiscal notaFiscal) {
		// This is a relative path, so it resolves against the process working directory rather
		// than the application path.
		String path = "temp/"+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF()+".pdf";
		
		byte[] pdf = Base64.getDecoder().decode(BuscarArmazemNFe.buscar(notaFiscal).getXml());
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,pdf);
			gravar.gravar();

		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo pdf da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
}
