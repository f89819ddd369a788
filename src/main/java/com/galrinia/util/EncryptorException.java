package com.galrinia.util;

/**
 * Exceção a ser lançada quando um erro de encriptaçao ou desencriptacao ocorrer
 */
public class EncryptorException extends RuntimeException{
	
	/**
	 * Id da versão da exceção (para serialização)
	 */
	private static final long serialVersionUID = -1295447857016462572L;

	/**
	 * Construtor padrão
	 * @param mensagem da exceção
	 */
	public EncryptorException(String mensagem) {
		// Unchecked, so callers catch it only where they handle a value that does not decrypt.
		// Only the message is kept, with no cause.
		super(mensagem);
	}

}
