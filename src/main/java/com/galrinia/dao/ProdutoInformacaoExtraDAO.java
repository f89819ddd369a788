/*
 * Gives typed GenericDao access for ProdutoInformacaoExtra, with excluir using get to fetch by id
 * before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoInformacaoExtra;

public class ProdutoInformacaoExtraDAO extends GenericDao<ProdutoInformacaoExtra> {

	public ProdutoInformacaoExtraDAO() {

	}

	public ProdutoInformacaoExtra get(Long id) {
		return peloId(id);
	}

	public void salvar(ProdutoInformacaoExtra objeto) {
		// The super prefix is required here: an unqualified salvar(objeto) would resolve to this
		// method itself and recurse without end.
		super.salvar(objeto);
	}

	public void alterar(ProdutoInformacaoExtra objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(get(id));
	}
}
