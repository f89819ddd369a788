package com.galrinia.interfaces;

/**
 * Decodes a Base64 string back into raw bytes, the inverse of CodificarBase64.
 */
public interface DecodificarBase64 {

	/**
	 * Decodifica byte[] base 64
	 * @param texto texto padrão
	 * @return array byte
	 */
	byte[] decondifica(String texto);
}
