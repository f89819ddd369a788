/*
 * Encodes a byte array as Base64 text with the JDK encoder and reports any failure, a null array
 * included, as a CodificarException carrying the cause's message.
 */
package com.galrinia.util;

import com.galrinia.exception.CodificarException;
import com.galrinia.interfaces.CodificarBase64;

import java.util.Base64;

public class CodificarByteParaBase64 implements CodificarBase64 {

	@Override
	public String codificar(byte[] conteudo)  {
		byte[] codificado;
		try {
			codificado = Base64.getEncoder().encode(conteudo);
		} catch (Exception e) {
			throw new CodificarException("Não foi possivel codificar o objeto\n" + e.getMessage());
		}
		return new String(codificado);
	}

}
