/*
 * Reports whether the list given at construction holds a client equal to the given one, by
 * Cliente.equals.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.Cliente;

import java.util.List;

public class VerificaExistenciaClienteNotaFiscal {

	private final List<Cliente> clientes;

	public VerificaExistenciaClienteNotaFiscal(List<Cliente> clientes) {
		this.clientes = clientes;
	}

	public boolean verificar(Cliente itemVerificar) {

		// Counts every match rather than stopping at the first; an empty list gives false.
		long total = clientes.stream().filter(cliente -> cliente.equals(itemVerificar)).count();

		if (total > 0) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}

	}

}
