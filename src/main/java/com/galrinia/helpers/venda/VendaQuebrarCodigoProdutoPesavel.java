/*
 * Extracts the product code from a weighable-product barcode by parsing a fixed span of digits and
 * returning it without leading zeros.
 */
package com.galrinia.helpers.venda;

public class VendaQuebrarCodigoProdutoPesavel {

	public static String codigo(String codigo) {

		// Characters at positions 1 to 6 are parsed. For 2001234000000 that span is 001234, so
		// 1234 is returned. Non-digit characters throw NumberFormatException.
		int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));

		return String.valueOf(codigoConvertido);
	}

	public static String codigoQuatroDigitos(String codigo) {
		// Parses only positions 1 to 4. The same barcode gives 0012, which becomes 12.
		int codigoConvertido = Integer.valueOf(codigo.substring(1, 5));
		return String.valueOf(codigoConvertido);
	}

	public static String codigoSeisDigitos(String codigo) {
		int codigoConvertido = Integer.valueOf(codigo.substring(1, 7));
		return String.valueOf(codigoConvertido);
	}
}
