/*
 * Delegates ProdutoVeiculo lookup, insert, update and delete to GenericDao, resolving the id to an
 * entity through getProdutoVeiculo before the delete call.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoVeiculo;

public class ProdutoVeiculoDAO extends GenericDao<ProdutoVeiculo> {

	public ProdutoVeiculoDAO() {

	}

	public ProdutoVeiculo getProdutoVeiculo(Long id) {
		return peloId(id);
	}

	public void salvarProdutoVeiculo(ProdutoVeiculo objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoVeiculo objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoVeiculo(id));
	}
}
