/*
 * Writes NFe XML strings to disk as UTF-8 bytes through GravarArquivoEmDisco, either to fixed
 * temporary locations or to a folder the user picks.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

public class GravarDadosXML {
	
	/**
	 * Creates the Temp folders under the configured MDFe XML folder and under pasta when they are
	 * missing, then writes the XML twice: to the system temp directory and to pasta/Temp. An
	 * IOException is logged and shown, not rethrown.
	 */
	public void gravarXML(String xmlNFe, String nomeXML, String pasta) {
		try {
			System.out.println("Gravando xml da NFe");
			File diretorio = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator + "Temp");
			if (!diretorio.exists()){
				System.out.println("Criando diretorio temp da aplicação");
				diretorio.mkdirs();				
			}		
			
			File diretorio2 = new File(pasta + File.separator + "Temp");
			if (!diretorio2.exists()){
				System.out.println("Criando diretorio Temp da aplicação");
				diretorio2.mkdirs();				
			}
						
			// replaceAll removes every occurrence of "NFe" from the name, for the system temp copy
			// only; for example "NFe123.xml" becomes "123.xml", while the pasta/Temp copy keeps
			// "NFe123.xml".
			String path = System.getProperty("java.io.tmpdir") + File.separator + nomeXML.replaceAll("NFe", "");
			String pathTempApp = pasta + File.separator + "Temp" + File.separator + nomeXML;
			
			// The XML is encoded as UTF-8.
			byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);			
			File arquivo = new File(path);
			File arquivoTemp = new File(pathTempApp);
			GravarArquivoEmDisco gravarArquivoEmDisco = new GravarArquivoEmDisco();
			// The same writer is reused, so each gravar is preceded by informar with the file and
			// bytes it should write.
			gravarArquivoEmDisco.informar(arquivo, xml);
			gravarArquivoEmDisco.gravar();			
			
			gravarArquivoEmDisco.informar(arquivoTemp, xml);
			gravarArquivoEmDisco.gravar();
			
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			DialogExcecao.show(e);
		}
	}
	
	/**
	 * Asks the user for a directory and writes nothing when the answer is blank. An IOException is
	 * logged and rethrown as NegocioException.
	 */
	public void gravarXMLPassandoDestino(String xmlNFe, String nomeXML) {
		try {
			System.out.println("Gravando xml da NFe");
			
			String endereco = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
			
			if (StringUtils.isNotBlank(endereco)) {
				File diretorio = new File(endereco);
				
				if (!diretorio.exists()){
					diretorio.mkdirs();				
				}
				
				String path = endereco + File.separator + nomeXML;
				
				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);			
				File arquivo = new File(path);
				new GravarArquivoEmDisco(arquivo, xml).gravar();			
			}		
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new NegocioException("Houve um incidente ao gravar o xml da nota fiscal\n" + e.getMessage());
		}
	}
}
