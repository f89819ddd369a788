/*
 * Writes the XML that BuscarArmazemNFe holds for an invoice into the year-month SaidaNFe folder
 * under the configured storage root. The file is named "CCe" followed by the access key. Any write
 * failure is wrapped in GravarArquivoEmDiscoException.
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

public class GravarXMLCCe implements AcaoAposGerarNotaFiscal {
	
	/**
	 * mes, ano and pathGravar are computed once, when the object is created, so an instance kept
	 * past a month boundary still writes into the folder of its creation month.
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
		
		String path = pathAplicao+File.separator +"CCe"+notaFiscal.getCabecalho().getChaveNF()+".xml";
		
		byte[] xml = BuscarArmazemNFe.buscar(notaFiscal).getXml().getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		GravarArquivoEmDisco gravar;
		try {
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			gravar.gravar();
		} catch (Exception e) {
			// Any exception, not only an IOException, is wrapped here, after the waiting window
			// loses its always-on-top flag.
			FormAguarde.getInstancia().setAlwaysOnTop(false);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n"+e.getMessage());
		}
	
	}
}
