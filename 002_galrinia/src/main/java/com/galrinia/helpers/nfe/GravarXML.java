/*
 * Writes an XML document string as UTF-8 bytes to a file named nomeXML inside a folder, creating
 * the folder when it is missing. The three methods differ in where the folder comes from and how
 * an IOException is handled. gravarXML takes the folder and only records the error.
 * gravarXMLPassandoDestino asks the user for a folder, then records the error and rethrows it as
 * NegocioException. criarComPath takes the folder and rethrows without recording.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.exception.NegocioException;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

public class GravarXML {

	public static void gravarXML(String xmlNFe, String nomeXML, String pasta) {

		try {

			System.out.println("Gravando xml do DFe");

			File diretorio = new File(pasta);

			if (!diretorio.exists()) {
				System.out.println("Criando diretorio temp da aplicação");
				diretorio.mkdirs();
			}

			// The XML is encoded as UTF-8, whatever the platform default encoding is.
			byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);

			File arquivo = new File(pasta + File.separator + nomeXML);

			new GravarArquivoEmDisco(arquivo, xml).gravar();

		} catch (IOException e) {
			// Gravar no detector de erros do sistema!
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);
		}

	}

	public static void gravarXMLPassandoDestino(Window window, String xmlNFe, String nomeXML) {

		try {

			System.out.println("Gravando xml da NFe");

			String endereco = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);

			// A blank or null folder from the chooser skips writing, with no message and no
			// exception.
			if (StringUtils.isNotBlank(endereco)) {

				File diretorio = new File(endereco);

				if (!diretorio.exists()) {
					diretorio.mkdirs();
				}

				String path = endereco + File.separator + nomeXML;

				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);

				File arquivo = new File(path);

				new GravarArquivoEmDisco(arquivo, xml).gravar();

			}

		} catch (IOException e) {

			// Gravar no detector de erros do sistema!
			ErroERPUtil erroERPUtil = new ErroERPUtil();
			erroERPUtil.gravar(e);

			// The IOException text follows a line break, so callers get the cause inside the
			// business message.
			throw new NegocioException("Houve um incidente ao gravar o xml da nota fiscal\n" + e.getMessage());

		}

	}

	public static void criarComPath(String xmlNFe, String nomeXML, String endereco) {

		try {

			System.out.println("Gravando xml da NFe");

			// A blank or null path writes nothing and raises nothing.
			if (StringUtils.isNotBlank(endereco)) {

				File diretorio = new File(endereco);

				if (!diretorio.exists()) {
					diretorio.mkdirs();
				}

				String path = endereco + File.separator + nomeXML;

				byte[] xml = xmlNFe.getBytes(StandardCharsets.UTF_8);

				File arquivo = new File(path);

				new GravarArquivoEmDisco(arquivo, xml).gravar();

			}

		} catch (IOException e) {
			throw new NegocioException("Houve um incidente ao gravar o xml da nota fiscal\n" + e.getMessage());
		}

	}

}
