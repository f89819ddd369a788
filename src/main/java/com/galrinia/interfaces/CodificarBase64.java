package com.galrinia.interfaces;

/**
 * Encodes raw bytes into a Base64 string.
 */
public interface CodificarBase64 {

	/**
	 * Codifica String base 64
	 * @param texto texto padrão
	 * @return base 64
	 */
	String codificar(byte[] texto);
}
