package com.galrinia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NFCEUtils {

	/**
	 * Starts UniNFe only when tasklist does not report it, but the clock resync runs on every
	 * call.
	 */
	public static void ativaUniNFePDV() {
		if (!verificaUniNFeRodando())
			executaUniNFe();
		atulizarDataHoraPC();
	}

	/**
	 * Mod-11 check digit with weights 2 to 9 taken from the rightmost digit, wrapping back to 2
	 * after 9. Example: "123" gives 3*2 + 2*3 + 1*4 = 16, and 16 % 11 = 5, so the digit is 6.
	 * Every character must be a decimal digit or parseInt throws.
	 */
	public static String digitoVerificador(String dados) {
		// define uma variável soma e a insere com valor 0
		int soma = 0;

		// define uma variável peso e a insere com valor 2
		int peso = 2;

		// loop que percorre o tamanho da string
		for (int i = dados.length() - 1; i >= 0; i--) {
			// Transforma a String no Indice relativo a sua posição
			int numero = Integer.parseInt(dados.substring(i, i + 1));

			// realiza a multiplicação do numero pelo respectivo peso
			soma += numero * peso;

			// incrementa +1 o peso
			peso++;

			// verifica a situação do peso
			if (peso == 10)
				peso = 2;
		}

		// define um variavel mod11 e a declara realizando o modulo do valor 11
		int mod11 = soma % 11;

		// declara uma variável digito
		int digito = 0;
		// Remainders 0 and 1 map to 0, since 11 - 0 and 11 - 1 would not fit in one digit.
		if (mod11 <= 1)
			digito = 0;
		else
			digito = 11 - mod11;

		// retorna o dito verificador formatado para string
		return String.valueOf(digito);
	}

	/**
	 * tasklist prints a line starting with "INFO" when nothing matches the filter, and any other
	 * output counts as running. If the command cannot run, the result is not running.
	 */
	public static boolean verificaUniNFeRodando() {
		try {
			Process proc = java.lang.Runtime.getRuntime().exec("tasklist /FI \"IMAGENAME eq uninfe.exe\"");
			BufferedReader buf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			try {
				String linha = "";
				boolean possui_conteudo = false;
				while ((linha = buf.readLine()) != null) {
					possui_conteudo = true;
					if (linha.matches("^INFO.*")) {
						return false;
					}
				}

				// After the loop linha is always null, so only whether some line was read decides the
				// result.
				if (linha != null && !(linha.equals("")) || possui_conteudo) {
					return true;
				} else {
					return false;
				}
			} finally {
				buf.close();
				proc.getOutputStream().close();
				proc.getErrorStream().close();
			}
		} catch (Exception e) {
			return false;
		}

	}

	public static void executaUniNFe() {
		// The folder is passed as the working directory so UniNFe starts inside its own folder. A
		// failed start is only logged.
		File raiz = new File("C://opt//Pratico//UniNFe");
		File arquivo_exe = new File("C://opt//Pratico//UniNFe//uninfe.exe");
		try {
			java.lang.Runtime.getRuntime().exec(arquivo_exe.getAbsolutePath(), null, raiz);
		} catch (Exception e) {
			ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
		}

	}

	public static void fechaUniNFe() {
		try {
			java.lang.Runtime.getRuntime().exec("TASKKILL /F /IM uninfe.exe");
		} catch (Exception e) {
			ManipularFile.gravaLogErroPdv(e.getMessage(), Thread.currentThread().getStackTrace());
		}
	}

	/**
	 * Clears only the direct entries of the folder, and returns false when the path cannot be
	 * listed. Delete results are ignored, and File.delete does not remove non-empty subfolders.
	 */
	public static boolean limpar_diretorio(String diretorio) {

		try {
			File pasta_retorno = new File(diretorio);
			File[] files = pasta_retorno.listFiles();
			if (files == null) {
				return false;
			}
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
				files[i].deleteOnExit();
			}
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * True only if the UniNFe config for this CNPJ has a non-empty Certificado or
	 * CertificadoArquivo element. A missing file or a read error gives false.
	 */
	public static boolean verificaPossuiCertificado(String cnpj) {
		// instancia o arquivo de configuração do uninfe
		File xml_config = new File("C:\\opt\\Pratico\\UniNFe\\" + cnpj + "\\UniNfeConfig.xml");
		if (!xml_config.exists()) {
			return false;
		}
		try {
			// instancia um filereader para verificar o conteudo do arquivo
			BufferedReader in = new BufferedReader(new FileReader(xml_config));
			try {
				StringBuilder conteudo = new StringBuilder();
				// realiza a leitura de todas as linhas do arquivo
				while (in.ready()) {
					// Lines are joined without separators, so the regex sees the whole file as one
					// string.
					conteudo.append(in.readLine());
				}

				// compila o regex que vai comparar os valores
				Pattern cert_digital = Pattern
						.compile("(<Certificado>.+</Certificado>)|(<CertificadoArquivo>.+</CertificadoArquivo>)");
				Matcher m = cert_digital.matcher(conteudo.toString());
				if (m.find()) {// retorna true se a string de certificado for encontrada
					return true;
				} else {// retorna falso, pois não contem o certificado a ser utilizado
					return false;
				}
			} finally {
				in.close();
			}

		} catch (Exception e) {
			return false;
		}
	}

	public static String retirarZeroEsqerda(String dados) {
		// Strips leading zeros only; "000" becomes "".
		return dados.replaceAll("^[0]*", "");
	}

	public static String getDigValContigencia(String arquivo) {

		String conteudo = ManipularFile.getConteudoXml(arquivo);
		// The greedy group runs to the last closing tag on the line. Returns "" when no
		// DigestValue element is found.
		Pattern p = Pattern.compile("(<DigestValue>)(.*)(<[/]DigestValue>)");
		Matcher m = p.matcher(conteudo);
		if (m.find()) {
			return m.group(2);
		}
		return "";
	}

	/**
	 * Groups words into chunks of at most tamanho characters, each word keeping a trailing
	 * separator. Example: "aa bb cc" with " " and 6 gives ["aa bb ", "cc "]. A word longer than
	 * tamanho gets a chunk of its own. When the first word alone exceeds tamanho, an empty string
	 * is added first.
	 */
	public static List<String> quebraPalavras(String texto, String caracter, int tamanho) {
		List<String> ret = new ArrayList<String>();
		StringBuilder palavras = new StringBuilder();
		// split treats caracter as a regex, while the appends use it literally.
		String res[] = texto.split(caracter);
		String pedaco = "";
		int i = 0;
		for (String s : res) {
			pedaco = pedaco + s + caracter;
			if (pedaco.length() > tamanho) {
				ret.add(palavras.toString());
				pedaco = s + caracter;
				palavras = new StringBuilder();
			}
			palavras.append(s).append(caracter);
		}

		if (palavras.toString().length() > 0) {
			ret.add(palavras.toString());
		}

		return ret;
	}

	public static void atulizarDataHoraPC() {
		// ativar o servico de ajuste automatico da data e hora do pc
		try {
			// Failure is ignored, for example when the time service is already running.
			Runtime.getRuntime().exec("net start w32time");
		} catch (Exception localException) {
		}
		String cmd_atualizar = "";
		// When os.name ends in XP, the resync runs without /force. Errors from the command are
		// ignored.
		if (System.getProperty("os.name").matches("^.*?(XP|xp)")) {
			cmd_atualizar = "w32tm /resync";
		} else {
			cmd_atualizar = "w32tm /resync /force";
		}

		try {
			Runtime.getRuntime().exec(cmd_atualizar);
		} catch (Exception localException) {
		}
	}

}
