/*
 * Wraps GenericDao for PostoTanque, offering lookup, insert, update and delete by id, the last
 * fetching the entity before removing it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PostoTanque;

public class PostoTanqueDAO extends GenericDao<PostoTanque> {

	public PostoTanqueDAO() {

	}

	public PostoTanque getPostoTanque(Long id) {
		return peloId(id);
	}

	public void salvarPostoTanque(PostoTanque objeto) {
		salvar(objeto);
	}

	public void alterar(PostoTanque objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPostoTanque(id));
	}
}
