/*
 * Saves NF-e XML text as UTF-8 files through GravarArquivoEmDisco. gravarXML writes the same bytes
 * twice, to the JVM temp directory and to a Temp folder under the given folder, and only logs an
 * IOException. The other two methods write one file into a single directory, one asking the user
 * for it, and rethrow failures as NegocioException.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

public class GravarXML {
	public static void gravarXML(String xmlNFe, String nomeXML,String pasta) {
		try {
			System.out.println("Gravando xml da NFe");
			
			// Makes sure a Temp folder exists under the configured MDF-e XML folder, although this
			// method writes nothing into it.
			File diretorio = new File(FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML()+File.separator+"Temp");
			
			if(!diretorio.exists()) {
				System.out.println("Criando diretorio temp da aplicação");
				diretorio.mkdirs();
			}
			
			File diretorio2 = new File(pasta+File.separator+"Temp");
			
			if(!diretorio2.exists()) {
				System.out.println("Criando diretorio Temp da aplicação");
				diretorio2.mkdirs();
			}
			
			String path = System.getProperty("java.io.tmpdir")+ File.separator + nomeXML;
			String pathTempApp = pasta+File.separator+"Temp"+ File.separator + nomeXML;
			// The XML is encoded as UTF-8, whatever the platform default encoding is.
			byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
			File arquivo = new File(path);
			File arquivoTemp = new File(pathTempApp);
			
			GravarArquivoEmDisco gravar; 
			
			// The system temp copy is written first, so if it fails the catch runs and the copy
			// under pasta is never attempted.
			gravar = new GravarArquivoEmDisco(arquivo,xml);
			gravar.gravar();

			gravar = new GravarArquivoEmDisco(arquivoTemp,xml);
			gravar.gravar();
			
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			// The error is only logged, so the caller cannot tell that no file was written.
			erroERPUtil.gravar(e);
		}
	}
	
	public static void gravarXMLPassandoDestino(String xmlNFe, String nomeXML) {
		try {
			System.out.println("Gravando xml da NFe");
			
			String endereco = CapturarDiretorio.abrirDiretorioAcessadoUsuario();
			
			// If the directory prompt returns a blank or null answer, nothing is written and no
			// error is raised.
			if(StringUtils.isNotBlank(endereco)) {
				File diretorio = new File(endereco);
				
				if(!diretorio.exists()) {
					diretorio.mkdirs();
				}
				
				String path = endereco + File.separator + nomeXML;
				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
				File arquivo = new File(path);
		
				GravarArquivoEmDisco gravar = new GravarArquivoEmDisco(arquivo,xml);
				gravar.gravar();
			}
		} catch (IOException e) {
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
			throw new NegocioException("Houve um incidente ao gravar o xml da nota fiscal\n"+e.getMessage());
		}
	}
	
	public static void criarComPath(String xmlNFe, String nomeXML,String endereco) {
		try {
			System.out.println("Gravando xml da NFe");
			if(StringUtils.isNotBlank(endereco)) {
				File diretorio = new File(endereco);
				
				if(!diretorio.exists()) {
					diretorio.mkdirs();
				}
				
				String path = endereco + File.separator + nomeXML;
				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);
				File arquivo = new File(path);
		
				GravarArquivoEmDisco gravar = new GravarArquivoEmDisco(arquivo,xml);
				gravar.gravar();
			}
		} catch (IOException e) {
			// Unlike gravarXMLPassandoDestino, this method does not log the failure through
			// ErroERPUtil before rethrowing it.
			throw new NegocioException("Houve um incidente ao gravar o xml da nota fiscal\n"+e.getMessage());
		}
	}
}
