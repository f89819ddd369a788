/*
 * Writes an authorized invoice XML to disk and then records it in the database through
 * ArmazenarXMLNotaFiscalAutorizadaDB. executa uses the storage folder's year-month SaidaNFe path.
 * entrada adds a folder named after the company CNPJ before the year-month and uses EntradaNFe.
 * Disk errors are logged with ErroERPUtil and rethrown as GravarArquivoEmDiscoException.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLPendente {
		
	int mes = LocalDate.now().getMonth().getValue();
	int ano = LocalDate.now().getYear();
	
	/**
	 * Four-digit year followed by the two-digit month, taken once when the object is constructed.
	 */
	String pathGravar = ano+StringUtils.leftPad(String.valueOf(mes),2,"0");

	public void executa(NotaFiscal nota, String xmlNFe) {
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()+File.separator+"NFe"+File.separator+"XML"+File.separator+File.separator+pathGravar+File.separator+"SaidaNFe";
		String chave = nota.getCabecalho().getChaveNF();
		
		File diretorio = new File(pathAplicao);
		
		if(!diretorio.exists()) {
			diretorio.mkdirs();
		}
		
		String path = pathAplicao + File.separator +chave+"-procNFe.xml";
		byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			// The database step runs only after the disk write returns, so a failed write leaves
			// the database untouched.
			gravar.gravar();
			
			/* Armazena xml no DB da aplicação */
			ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
			armazenarXMLDB.executa(nota, xmlNFe);
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
	
	public void entrada(NotaFiscal nota, String xmlNFe) {
		// The CNPJ folder keeps the inbound files of different companies apart within the same
		// storage root.
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML()+File.separator+"NFe"+File.separator+"XML"+File.separator+FormPrincipal.EMPRESA.getCnpj()+File.separator+pathGravar+File.separator+"EntradaNFe";
		String chave = nota.getCabecalho().getChaveNF();
		
		File diretorio = new File(pathAplicao);
		
		if(!diretorio.exists()) {
			diretorio.mkdirs();
		}
		
		String path = pathAplicao + File.separator +chave+"-procNFe.xml";
		byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			gravar.gravar();
			/* Armazena xml no DB da aplicação */
			ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
			// Same order as executa: first the disk, then the database.
			armazenarXMLDB.executa(nota, xmlNFe);
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	}
}
