/*
 * Wraps GenericDao for ProdutoTamanho in one-call methods; the id-based excluir looks up the
 * entity with getProdutoTamanho and passes it to the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoTamanho;

public class ProdutoTamanhoDAO extends GenericDao<ProdutoTamanho> {

	public ProdutoTamanhoDAO() {

	}

	public ProdutoTamanho getProdutoTamanho(Long id) {
		return peloId(id);
	}

	public void salvarProdutoTamanho(ProdutoTamanho objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoTamanho objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoTamanho(id));
	}
}
