package com.galrinia.dao;

import com.galrinia.modelo.CreditoCliente;

public class CreditoClienteDAO extends GenericDao<CreditoCliente> {

	public CreditoCliente getCreditoCliente (Long id) {
		return peloId(id);
	}

	/**
	 * salvar persists, so an object that already has a database row is rejected.
	 */
	public void salvarCreditoCliente (CreditoCliente cheque) {
		salvar(cheque);

	}

	public void alterar (CreditoCliente cheque) {
		atualizar(cheque);

	}

	public void excluir (Long id) {
		excluir(getCreditoCliente(id));

	}

}
