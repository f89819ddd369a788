package com.galrinia.interfaces;

/**
 * Has the same signature as DocumentoXML but covers NFC-e and NFS-e as well.
 */
public interface DocumentoFiscal {

	/**
	 * Gera XML de notas fiscais
	 * 
	 * NF-e
	 * NFC-e
	 * CT-e
	 * NFS-e
	 * 
	 * */
	String gerarXML();
}
