/*
 * Wraps GenericDao for Obra in single-call methods, where excluir converts the id to an entity
 * with getObra before deleting it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Obra;

public class ObraDAO extends GenericDao<Obra> {

	public ObraDAO() {

	}

	public Obra getObra(Long id) {
		return peloId(id);
	}

	public void salvarObra(Obra obra) {
		salvar(obra);
	}

	public void alterar(Obra obra) {
		atualizar(obra);
	}

	public void excluir(Long id) {
		excluir(getObra(id));
	}
}
