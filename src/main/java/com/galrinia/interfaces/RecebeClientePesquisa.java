/*
 * Receives the Cliente chosen in a customer search.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;

public interface RecebeClientePesquisa {

	void setarDadosDoCliente(Cliente cliente);
	
}
