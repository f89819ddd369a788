/*
 * Writes an invoice XML to disk as a pending copy, in a per-month folder under the configured XML
 * storage folder, named after the invoice's access key. Each call builds the path, creates missing
 * folders and hands the UTF-8 bytes to GravarArquivoEmDisco.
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

public class NFeGravarXMLPreEnvio {

	public void preEnvio(NotaFiscal nota, String xmlNFe) {
		int mes = LocalDate.now().getMonth().getValue();
		int ano = LocalDate.now().getYear();

		// The folder name is the four-digit year followed by the month padded to two digits, so
		// month 3 adds "03" after the year.
		String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

		String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML() + 
							File.separator + "NFe" + 
							File.separator + "XML" + 
							File.separator + pathGravar + 
							File.separator + "PreEnvio";

		String chave = nota.getCabecalho().getChaveNF();

		File diretorio = new File(pathAplicao);

		// Creates the whole folder chain the first time a month is used, and later calls reuse it.
		if (!diretorio.exists())
			diretorio.mkdirs();

		// The result is storage folder/NFe/XML/yyyyMM/PreEnvio/key-Pendente.xml.
		String path = pathAplicao + 
					  File.separator + 
					  chave + "-Pendente.xml";

		// The XML is encoded as UTF-8, matching its declaration.
		byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
		File arquivo = new File(path);

		try {
			GravarArquivoEmDisco gravarArquivoEmDisco = new GravarArquivoEmDisco();
			gravarArquivoEmDisco.informar(arquivo, xml);
			gravarArquivoEmDisco.gravar();
		} catch (IOException e) {
			// The IOException becomes GravarArquivoEmDiscoException, which must be unchecked
			// because preEnvio declares no throws clause.
			throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletr\u00f4nica no disco!\n" + e.getMessage());
		}

	}
}
