package com.galrinia.interfaces;

/**
 * Narrower counterpart of DocumentoFiscal, covering NF-e and CT-e XML generation.
 */
public interface DocumentoXML {

	/**
	 * Gera XML de notas fiscais
	 * 
	 * NF-e
	 * CT-e
	 * 
	 * */
	String gerarXML();
}
