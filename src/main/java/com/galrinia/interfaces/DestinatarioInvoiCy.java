package com.galrinia.interfaces;

/**
 * Constula a SEFAZ Destinatário após informar os dados do cliente na nota a ser
 * transmitida
 * 
 * */
public interface DestinatarioInvoiCy {

	/**
	 * Builds the InvoiCy recipient data once customer details are filled in.
	 */
	void montarDestInvoiCy();
	
}
