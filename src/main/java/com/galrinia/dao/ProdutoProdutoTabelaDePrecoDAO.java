/*
 * Wraps GenericDao for ProdutoProdutoTabelaDePreco with get, salvar, alterar and excluir by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;

public class ProdutoProdutoTabelaDePrecoDAO extends GenericDao<ProdutoProdutoTabelaDePreco> {

	public ProdutoProdutoTabelaDePrecoDAO() {

	}

	public ProdutoProdutoTabelaDePreco get(Long id) {
		return peloId(id);
	}

	public void salvar(ProdutoProdutoTabelaDePreco objeto) {
		// Calls super.salvar so the call does not resolve back to this same method and recurse.
		super.salvar(objeto);
	}

	public void alterar(ProdutoProdutoTabelaDePreco objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(get(id));
	}
}
