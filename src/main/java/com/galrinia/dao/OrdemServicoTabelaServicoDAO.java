/*
 * Wraps GenericDao for OrdemServicoTabelaServico with a typed lookup, an insert named
 * salvarOrdemServicoTabelaServico, an update via atualizar, and a delete that first turns the id
 * into the entity.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OrdemServicoTabelaServico;

public class OrdemServicoTabelaServicoDAO extends GenericDao<OrdemServicoTabelaServico> {

	public OrdemServicoTabelaServicoDAO() {

	}

	public OrdemServicoTabelaServico getOrdemServicoTabelaServico(Long id) {
		return peloId(id);
	}

	public void salvarOrdemServicoTabelaServico(OrdemServicoTabelaServico objeto) {
		salvar(objeto);
	}

	public void alterar(OrdemServicoTabelaServico objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getOrdemServicoTabelaServico(id));
	}
}
