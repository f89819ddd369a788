/*
 * Persists ProdutoTabelaDePreco via GenericDao, with salvarProdutoTabelaDePreco for inserts,
 * alterar mapped to atualizar for updates, and an excluir that fetches the entity for the given id
 * before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoTabelaDePreco;

public class ProdutoTabelaDePrecoDAO extends GenericDao<ProdutoTabelaDePreco> {

	public ProdutoTabelaDePrecoDAO() {

	}

	public ProdutoTabelaDePreco getProdutoTabelaDePreco(Long id) {
		return peloId(id);
	}

	public void salvarProdutoTabelaDePreco(ProdutoTabelaDePreco objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoTabelaDePreco objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoTabelaDePreco(id));
	}
}
