/*
 * Specializes GenericDao for CteObj: getCte loads by id, salvarCte persists, alterar merges, and
 * excluir removes the loaded record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CteObj;

public class CteDAO extends GenericDao<CteObj> {

	public CteObj getCte (Long id) {
		return peloId(id);
	}

	public void salvarCte (CteObj objeto) {
		salvar(objeto);

	}

	public void alterar (CteObj objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCte(id));

	}

}
