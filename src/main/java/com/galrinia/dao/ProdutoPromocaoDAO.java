/*
 * Forwards ProdutoPromocao fetch, insert and update to GenericDao, and deletes by id through
 * getProdutoPromocao followed by the inherited excluir that takes the entity.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoPromocao;

public class ProdutoPromocaoDAO extends GenericDao<ProdutoPromocao> {

	public ProdutoPromocaoDAO() {

	}

	public ProdutoPromocao getProdutoPromocao(Long id) {
		return peloId(id);
	}

	public void salvarProdutoPromocao(ProdutoPromocao objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoPromocao objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoPromocao(id));
	}
}
