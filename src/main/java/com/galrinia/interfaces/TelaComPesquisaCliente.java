/*
 * Screen hook that receives the Cliente picked in a customer search.
 */
package com.galrinia.interfaces;

import com.galrinia.modelo.Cliente;

public interface TelaComPesquisaCliente {

	void setarCliente(Cliente cliente);
}
