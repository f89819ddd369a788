/*
 * Delegates each ProdutoEstoqueLote operation in one line to GenericDao's peloId, salvar,
 * atualizar and excluir, where deleting by id first loads the entity through
 * getProdutoEstoqueLote.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoEstoqueLote;

public class ProdutoEstoqueLoteDAO extends GenericDao<ProdutoEstoqueLote> {

	public ProdutoEstoqueLoteDAO() {

	}

	public ProdutoEstoqueLote getProdutoEstoqueLote(Long id) {
		return peloId(id);
	}

	public void salvarProdutoEstoqueLote(ProdutoEstoqueLote objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoEstoqueLote objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoEstoqueLote(id));
	}
}
