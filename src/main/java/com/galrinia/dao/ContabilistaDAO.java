/*
 * Wraps GenericDao for Contabilista; excluir fetches the entity with getContabilista first,
 * because the inherited removal takes an entity, not an id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Contabilista;

public class ContabilistaDAO extends GenericDao<Contabilista> {

	public Contabilista getContabilista(Long id) {
		return peloId(id);
	}

	public void salvarContabilista(Contabilista contabilista) {
		salvar(contabilista);

	}

	public void alterar(Contabilista contabilista) {
		atualizar(contabilista);

	}

	public void excluir(Long id) {
		excluir(getContabilista(id));

	}

}
