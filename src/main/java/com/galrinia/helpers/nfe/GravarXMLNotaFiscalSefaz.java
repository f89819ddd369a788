/*
 * Writes the XML from the invoice's stored record as UTF-8. executa files it in the storage
 * folder's year-month SaidaNFe subfolder as model plus key plus "-procNFe.xml", and logs and wraps
 * an IOException. exportar writes model plus key plus ".xml" into a directory the caller passes.
 * It wraps any exception after clearing the waiting window's always-on-top flag.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLNotaFiscalSefaz implements AcaoAposGerarNotaFiscal {
	
	/**
	 * The month and year are fixed when the instance is created, not re-read on each call.
	 */
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	
	String pathGravar = ano+StringUtils.leftPad(String.valueOf(mes),2,"0");

	@Override
	public void executa(NotaFiscal notaFiscal) {
		 
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()+File.separator+"NFe"+File.separator+"XML"+File.separator+pathGravar+File.separator+"SaidaNFe";
		
		File diretorio = new File(pathAplicao);
		
		if(!diretorio.exists()) {
			diretorio.mkdirs();
		}
		
		// The model code and the key are joined with nothing between them.
		String path = pathAplicao+File.separator +notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF()+"-procNFe.xml";
		byte[] xml = null;
		xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			gravar.gravar();
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	
	}
	
	public void exportar(NotaFiscal notaFiscal,String diretorio) {
		// Unlike executa, this method does not create the target directory.
		String path = diretorio+File.separator+notaFiscal.getModeloDocumento()+notaFiscal.getCabecalho().getChaveNF()+".xml";
		byte[] xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8);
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
}
