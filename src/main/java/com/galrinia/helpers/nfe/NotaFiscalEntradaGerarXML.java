/*
 * Writes an entry NFe's XML as UTF-8 to the configured XML folder under
 * NFe/XML/<year><month>/EntradaNFe, named NFeEntrada<chave>-procNFe.xml, and creates missing
 * folders first. The two overloads differ only in taking a LocalDateTime or a LocalDate.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;

public class NotaFiscalEntradaGerarXML {
	public static void executa(String chave, String xmlNFe, LocalDateTime data) {
		int mes = data.getMonth().getValue();
		int ano = data.getYear();
		
		// The month is zero-padded to two digits: month 3 becomes "03", so the folder name is the
		// year followed by "03".
		String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator + "NFe" + File.separator + "XML" + File.separator + pathGravar + File.separator
				+ "EntradaNFe";
		File diretorio = new File(pathAplicao);
		if (!diretorio.exists()) diretorio.mkdirs();
		// A given chave always maps to the same path within a month folder, so a second write for
		// it targets the same file.
		String path = pathAplicao + File.separator + "NFeEntrada" + chave + "-procNFe.xml";
		// Encodes as UTF-8.
		byte[] xml =  xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		try {
			new GravarArquivoEmDisco(arquivo, xml).gravar();
		} catch (Exception e) {
			// A write failure is shown in a dialog first, then rethrown as
			// GravarArquivoEmDiscoException with the cause's message appended.
			DialogExcecao.show(e);
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
	}
	public static void executa(String chave, String xmlNFe, LocalDate data) {
		int mes = data.getMonth().getValue();
		int ano = data.getYear();
		
		String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + File.separator + "NFe" + File.separator + "XML" + File.separator + pathGravar + File.separator
			+ "EntradaNFe";
		File diretorio = new File(pathAplicao);
		if (!diretorio.exists()) diretorio.mkdirs();
		String path = pathAplicao + File.separator + "NFeEntrada" + chave + "-procNFe.xml";
		byte[] xml =  xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);
		
		try {
			new GravarArquivoEmDisco(arquivo, xml).gravar();
		} catch (Exception e) {
			DialogExcecao.show(e);
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
		}
		
	}
}
