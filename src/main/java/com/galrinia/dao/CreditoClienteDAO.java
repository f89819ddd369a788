/*
 * Exposes GenericDao operations for CreditoCliente: lookup by id via peloId, persist on save,
 * merge on alterar, and delete by first loading the entity for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CreditoCliente;

public class CreditoClienteDAO extends GenericDao<CreditoCliente> {

	public CreditoCliente getCreditoCliente (Long id) {
		return peloId(id);
	}

	public void salvarCreditoCliente (CreditoCliente creditoCliente) {
		salvar(creditoCliente);

	}

	public void alterar (CreditoCliente creditoCliente) {
		atualizar(creditoCliente);

	}

	public void excluir (Long id) {
		excluir(getCreditoCliente(id));

	}

}
