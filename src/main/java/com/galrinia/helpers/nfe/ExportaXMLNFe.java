/*
 * Writes a note's stored XML to disk in UTF-8. executa is run as an after-generation action. It
 * files the XML under the configured XML folder in a year-month subfolder, named by document model
 * plus access key. exportar writes the same content into a folder given by the caller.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.interfaces.AcaoAposGerarNotaFiscal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class ExportaXMLNFe implements AcaoAposGerarNotaFiscal{
	
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	
	/**
	 * Fixed at construction: the year followed by the two-digit month, e.g. month 9 gives the year
	 * plus "09".
	 */
	String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0"); 
	
	@Override
	public void executa(NotaFiscal notaFiscal){
				
		File diretorio = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator + pathGravar
				+ File.separator);

		if(!diretorio.exists()){
			diretorio.mkdirs();
		}
		

		// File name is model then key, e.g. "NFe" followed by the key and ".xml".
		String path = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() 
				+ File.separator + "NFe"
				+ File.separator + "XML"
				+ File.separator + pathGravar
				+ File.separator + notaFiscal.getModeloDocumento() + notaFiscal.getCabecalho().getChaveNF() + ".xml";
		
		File arquivo = new File(path);
		
		try {
			
			GravarArquivoEmDisco gravacao = new GravarArquivoEmDisco(arquivo,BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8));			
			gravacao.gravar();
			
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
			
		} 
	
	}
	
	/**
	 * Uses neither the monthly folder nor the pathGravar field, so it does not depend on when the
	 * instance was built.
	 */
	public void exportar(NotaFiscal notaFiscal,String diretorio){
		
		// Directory and name are joined with a backslash rather than File.separator.
		String path = diretorio + "\\" + notaFiscal.getModeloDocumento() + notaFiscal.getCabecalho().getChaveNF() + ".xml";
		
		byte[] xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		try {
		  new GravarArquivoEmDisco(arquivo, xml).gravar();
		} catch (Exception e) {
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
	}
	

}
