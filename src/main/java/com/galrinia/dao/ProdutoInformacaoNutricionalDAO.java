/*
 * Gives ProdutoInformacaoNutricional lookup, insert and update through direct calls to
 * GenericDao's peloId, salvar and atualizar, plus an excluir that turns an id into the entity with
 * getProdutoInformacaoNutricional and deletes it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoInformacaoNutricional;

public class ProdutoInformacaoNutricionalDAO extends GenericDao<ProdutoInformacaoNutricional> {

	public ProdutoInformacaoNutricionalDAO() {

	}

	public ProdutoInformacaoNutricional getProdutoInformacaoNutricional(Long id) {
		return peloId(id);
	}

	public void salvarProdutoInformacaoNutricional(ProdutoInformacaoNutricional objeto) {
		salvar(objeto);
	}

	public void alterar(ProdutoInformacaoNutricional objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getProdutoInformacaoNutricional(id));
	}
}
