/*
 * Maps ObjetoCusto reads and writes onto GenericDao's peloId, salvar, atualizar and excluir, with
 * delete taking an id and resolving it to the entity first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObjetoCusto;

public class ObjetoCustoDAO extends GenericDao<ObjetoCusto> {

	public ObjetoCustoDAO() {

	}

	public ObjetoCusto getObjetoCusto(Long id) {
		return peloId(id);
	}

	public void salvarObjetoCusto(ObjetoCusto objetoCusto) {
		salvar(objetoCusto);
	}

	public void alterar(ObjetoCusto objetoCusto) {
		atualizar(objetoCusto);
	}

	public void excluir(Long id) {
		excluir(getObjetoCusto(id));
	}
}
