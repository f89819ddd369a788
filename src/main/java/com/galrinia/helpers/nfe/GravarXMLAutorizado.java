/*
 * Stores an authorized invoice XML under the configured NF-e/NFC-e storage folder, in a year-month
 * subfolder taken from the current date. Files are therefore grouped by the day they are written,
 * not by any date inside the invoice. executa targets SaidaNFe and entrada targets EntradaNFe.
 * Both create the folder chain if it is missing, name the file after the access key plus
 * "-procNFe.xml", and wrap an IOException in GravarArquivoEmDiscoException.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLAutorizado {
	
	public void executa(NotaFiscal nota, String xmlNFe) {
		int mes = LocalDate.now().getMonth().getValue();
		int ano = LocalDate.now().getYear();
		// The month is left-padded to two digits so folders sort in order: month 3 becomes "03",
		// giving the four-digit year followed by "03".
		String pathGravar = ano+StringUtils.leftPad(String.valueOf(mes),2,"0");
				
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()+File.separator+"NFe"+File.separator+"XML"+File.separator+pathGravar+File.separator+"SaidaNFe";
		String chave = nota.getCabecalho().getChaveNF();
		
		File diretorio = new File(pathAplicao);
		
		if(!diretorio.exists()) {
			diretorio.mkdirs();
		}
		
		String path = pathAplicao + File.separator +chave+"-procNFe.xml";
		byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		try {
			GravarArquivoEmDisco gravarArquivoEmDisco = new GravarArquivoEmDisco();
			// With the no-argument constructor, informar is what hands over the file and bytes, so
			// it must come before gravar.
			gravarArquivoEmDisco.informar(arquivo, xml);
			gravarArquivoEmDisco.gravar();
		} catch (IOException e) {
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
	
	public void entrada(NotaFiscal nota, String xmlNFe) {
		
		int mes = LocalDate.now().getMonth().getValue();
		int ano = LocalDate.now().getYear();
		String pathGravar = ano+StringUtils.leftPad(String.valueOf(mes),2,"0");
		
		// Uses the same layout as executa except for the last folder, so the inbound and outbound
		// files of a month sit side by side.
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()+File.separator+"NFe"+File.separator+"XML"+File.separator+pathGravar+File.separator+"EntradaNFe";
		String chave = nota.getCabecalho().getChaveNF();
		
		File diretorio = new File(pathAplicao);
		
		if(!diretorio.exists()) {
			diretorio.mkdirs();
		}
		
		String path = pathAplicao + File.separator +chave+"-procNFe.xml";
		byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		try {
			GravarArquivoEmDisco gravarArquivoEmDisco = new GravarArquivoEmDisco();
			gravarArquivoEmDisco.informar(arquivo, xml);
			gravarArquivoEmDisco.gravar();
		} catch (IOException e) {
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
}
