/*
 * Adapts GenericDao to CreditoClienteVenda; each write opens or joins a transaction on the DAO's
 * EntityManager and commits it before the inherited cleanup runs.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CreditoClienteVenda;

public class CreditoClienteVendaDAO extends GenericDao<CreditoClienteVenda> {

	public CreditoClienteVenda getCreditoClienteVenda (Long id) {
		return peloId(id);
	}

	public void salvarCreditoClienteVenda (CreditoClienteVenda objeto) {
		salvar(objeto);

	}

	public void alterar (CreditoClienteVenda objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCreditoClienteVenda(id));

	}

}
