/*
 * Wraps GenericDao for ProdutoEstoqueGrade: getProdutoEstoqueGrade reads by id,
 * salvarProdutoEstoqueGrade and alterar write, and excluir combines the read with the inherited
 * delete to remove by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoEstoqueGrade;

public class ProdutoEstoqueGradeDAO extends GenericDao<ProdutoEstoqueGrade> {

	public ProdutoEstoqueGradeDAO() {

	}

	public ProdutoEstoqueGrade getProdutoEstoqueGrade(Long id) {
		return peloId(id);
	}

	public void salvarProdutoEstoqueGrade(ProdutoEstoqueGrade objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoEstoqueGrade objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoEstoqueGrade(id));
	}
}
