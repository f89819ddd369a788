/*
 * Saves the XML of an incoming invoice as the key plus ".xml" in the configured inbound folder, or
 * in a NotaDeEntrada folder under the application path when none is set. A write failure is logged
 * and then wrapped in GravarArquivoEmDiscoException.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringUtils;

public class GravarXMLNotaFiscalEntradaBaixada {
		public static void executa(String xmlNota, String chave) {
			System.out.println("### Gravando XML de entrada na pasta selecionada ###");
			String local = FormPrincipal.EMPRESA_CONFIGURACAO.getEnderecoPastaXMLEntrada();
			
			// This double negation makes the fallback apply when the configured address is null,
			// empty or whitespace only.
			if(!StringUtils.isNotBlank(local)) {
				local = PathAplicacao.path() + File.separator+"NotaDeEntrada";
			}
			
			File diretorio = new File(local);
			
			if(!diretorio.exists()) {
				diretorio.mkdirs();
			}
			
			// Concatenating the File uses its path string, so the file goes into whichever folder
			// was chosen above.
			String path = diretorio + File.separator +chave+".xml";
			byte[] xml = xmlNota.getBytes(StandardCharsets.UTF_8);
			File arquivo = new File(path);
			
			GravarArquivoEmDisco gravar;
			try {
				gravar = new GravarArquivoEmDisco(arquivo,xml);
				gravar.gravar();
				// Printed only after the write returns without error.
				System.out.println("### Local : "+arquivo.getAbsolutePath());
			} catch (IOException e) {
				ErroERPUtil erroERPUtil = new ErroERPUtil();
				erroERPUtil.gravar(e);
				throw new GravarArquivoEmDiscoException("Erro ao gravar xml da nota fiscal de entrada\n"+e.getMessage());
			}
		}
	}
