/*
 * Generates a CCe for the XML record identified by idXML, using the given justification.
 */
package com.galrinia.interfaces;

public interface GeraCCeNFe {

	void cceJustificativa(int idXML, String justificativa);
}
