/*
 * Imports data from an XML document passed in as a string.
 */
package com.galrinia.interfaces;

public interface ImportaXML {
	
	void importar(String xml);

}
