/*
 * Specializes GenericDao for ContaPagarMaterialAplicacao: the getter loads through peloId, saving
 * persists, alterar merges, and excluir looks the record up by id before removing it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContaPagarMaterialAplicacao;

public class ContaPagarMaterialAplicacaoDAO extends GenericDao<ContaPagarMaterialAplicacao> {

	public ContaPagarMaterialAplicacao getContaPagarMaterialAplicacao (Long id) {
		return peloId(id);
	}

	public void salvarContaPagarMaterialAplicacao (ContaPagarMaterialAplicacao objeto) {
		salvar(objeto);

	}

	public void alterar (ContaPagarMaterialAplicacao objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getContaPagarMaterialAplicacao(id));

	}

}
