/*
 * Wraps GenericDao for CtePonteiro; the getter's result feeds excluir, and saves and merges each
 * commit in their own transaction on the DAO's EntityManager.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CtePonteiro;

public class CtePonteiroDAO extends GenericDao<CtePonteiro> {

	public CtePonteiro getCtePonteiroCertificado (Long id) {
		return peloId(id);
	}

	public void salvarCtePonteiroCertificado (CtePonteiro objeto) {
		salvar(objeto);

	}

	public void alterar (CtePonteiro objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCtePonteiroCertificado(id));

	}

}
