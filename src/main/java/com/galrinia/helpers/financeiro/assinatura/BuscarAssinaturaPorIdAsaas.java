/*
 * Looks up a customer subscription by the given id, using a new AssinaturaClienteRepository on
 * each call.
 */
package com.galrinia.helpers.financeiro.assinatura;

import com.galrinia.modelo.AssinaturaCliente;
import com.galrinia.repositorio.AssinaturaClienteRepository;

public class BuscarAssinaturaPorIdAsaas {

	public AssinaturaCliente buscar(String id) {
		AssinaturaClienteRepository repository = new AssinaturaClienteRepository();
		return repository.porIdAsaas(id);
	}
}
