/*
 * Forwards PromocaoSemanaProduto persistence to GenericDao: peloId for reads, salvar for inserts,
 * atualizar behind alterar for updates, and an excluir that loads the entity by id before deleting
 * it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PromocaoSemanaProduto;

public class PromocaoSemanaProdutoDAO extends GenericDao<PromocaoSemanaProduto> {

	public PromocaoSemanaProdutoDAO() {

	}

	public PromocaoSemanaProduto getPromocaoSemanaProduto(Long id) {
		return peloId(id);
	}

	public void salvarPromocaoSemanaProduto(PromocaoSemanaProduto objeto) {
		salvar(objeto);
	}

	public void alterar(PromocaoSemanaProduto objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPromocaoSemanaProduto(id));
	}
}
