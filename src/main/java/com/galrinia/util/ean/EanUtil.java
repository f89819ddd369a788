package com.galrinia.util.ean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EanUtil {

	public static void main(String[] args) {

		try {
			GTIN gtin = new GTIN("7880000100022", true);

			System.out.println(gtin.getChecksum());
			System.out.println(gtin.getCountryCode().getCountrCode());
			System.out.println(gtin.getCountryCode().getSpecialType());
			System.out.println(gtin.getGTINType());
		} catch (GTINException e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Validation lives in the GTIN constructor. The instance is discarded, so returning normally
	 * means the code passed.
	 */
	public static void validar(String ean, boolean validarGS1) throws GTINException {
		new GTIN(ean, validarGS1);
	}

	/**
	 * O código de barras tem que ser numérico, 8, 12, 13, 14 dígitos.
	 * 
	 * @param ean
	 * @return
	 */

	public static boolean validoNfe(String ean) {
		// Parsing to Long drops leading zeros before the length is counted, so "00012345678"
		// counts as 8 digits. Null, empty and signed input fail isNumeric. A value too large
		// for a long returns false.
		if (isNumeric(ean)) {
			try {
				Long codigoBarraLong = Long.parseLong(ean);
				String codigoBarraString = codigoBarraLong.toString();
				return ( (codigoBarraString.length() == 8)
				|| (codigoBarraString.length() == 12) || (codigoBarraString.length() == 13)
				|| (codigoBarraString.length() == 14) );
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Método obter os númeos par/impar sobrandos de cada cálculo do EAN
	 * 
	 * @param codigoBarra
	 * @param imparOuPar
	 * @return
	 */

	private static List<Integer> obterNumeroPosicao(String codigoBarra, String imparOuPar) {

		List<Integer> numeros = new ArrayList<Integer>();

		int posicao = 1;

		// For a 12-digit body, "impar" reads indices 0,2,...,10 and "par" reads 1,3,...,11. Any
		// value other than "impar" behaves as "par".
		for (int i = 0; i < codigoBarra.length(); i++) {

			if((codigoBarra.length() - posicao) % 2 == (imparOuPar.equals("impar") ? 1 : 0)) {
				numeros.add(Integer.parseInt(String.valueOf(codigoBarra.charAt(posicao - 1))));
			}

			posicao++;

		}

		return numeros;

	}

	/**
	 * Método a soma no final dos cáculo dos elementos par/impar
	 * 
	 * @param numeros
	 * @return
	 */

	private static int somarNumeros(List<Integer> numeros) {

		// An empty list sums to 0.
		return numeros.stream().reduce(0, Integer::sum);

	}

	/**
	 * Método para calcular o digito verificador/checkdigit do código de barras
	 * 
	 * @param codigoBarra
	 * @return
	 */

	private static Integer calcularDigitoVerificador(String codigoBarra) {
		// Non-numeric input yields 0. The weights apply to the zero-stripped digits.
		if (isNumeric(codigoBarra)) {
			Long codigoBarraLong = Long.parseLong(codigoBarra);
			String codigoBarraString = codigoBarraLong.toString();
			int somaPar = somarNumeros(obterNumeroPosicao(codigoBarraString, "par"));
			int somaImpar = somarNumeros(obterNumeroPosicao(codigoBarraString, "impar"));
			int multiplicaPar = somaPar * 3;
			int resultado = somaImpar + multiplicaPar;
			int digitoVerificador = 0;
			int auxiliar = 0;
			// Each pass adds exactly 1 to resultado, so this finds the smallest digit in 0..9 that
			// reaches a multiple of 10. Example: body 123456789012 gives 26 + 3*22 = 92, so the
			// digit is 8.
			while(resultado % 10 != 0) {
				digitoVerificador++;
				resultado += digitoVerificador - auxiliar;
				auxiliar = digitoVerificador;
			}
			return digitoVerificador;
		}
		return 0;

	}

	/**
	 * Método que verifica se o código de barras, sem zeros à esquerda,
	 * possui 12 ou 7 dígitos
	 * 
	 * @param codigoBarra
	 * @return
	 */

	public static boolean validaEAN12AndEAN7(String codigoBarra) {
		if (isNumeric(codigoBarra)) {
			Long codigoBarraLong = Long.parseLong(codigoBarra);
			String codigoBarraString = codigoBarraLong.toString();
			return ( (codigoBarraString.length() == 12) || (codigoBarraString.length() == 7) );
		}
		return false;
	}

	/**
	 * The digit is appended to the argument as given, leading zeros included. A null argument
	 * reaches concat and throws NullPointerException.
	 */
	public static String adicionaDigitoVerificador(String codigoBarra) {
		Integer digitoVerificador = calcularDigitoVerificador(codigoBarra);
		String codigoBarraComDigitoVerificador = codigoBarra.concat(digitoVerificador.toString());

		return codigoBarraComDigitoVerificador;
	}

	/**
	 * Método que remove os zeros a esquerda do EAN
	 * 
	 * @param codigoBarra
	 * @return
	 */

	public static String removeZeroEsquerda(String codigoBarra) {
		// Non-numeric input returns null, and "000" returns "0".
		if (isNumeric(codigoBarra)) {
			Long codigoBarraLong = Long.parseLong(codigoBarra);
			String codigoBarraString = codigoBarraLong.toString();
			return codigoBarraString;
		}
		return null;
	}

	/**
	 * Método que a partir de uma String verifica se é numérica
	 * 
	 * @param codigoBarra
	 * @return
	 */

	public static boolean isNumeric(String codigoBarra) {
		boolean numeric = StringUtils.isNumeric(codigoBarra);

		return numeric;
	}

	/**
	 * Método que a partir de uma String verifica se é alfanumérica
	 * 
	 * @param codigoBarra
	 * @return
	 */

	public static boolean isAlphanumeric(String codigoBarra) {
		boolean alphanumeric = StringUtils.isAlphanumeric(codigoBarra);

		return alphanumeric;
	}
}
