/*
 * Search callback that passes the chosen NFe model object to the implementer.
 */
package com.galrinia.interfaces;

public interface PesquisaNFe {

	void setarDadosNFe(com.galrinia.modelo.nfe.v2.NFe nfe);
}
