/*
 * Persists OrdemServico through GenericDao's save, passing true from salvar and false from
 * alterar, and deletes by id after loading the entity.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OrdemServico;

public class OrdemServicoDAO extends GenericDao<OrdemServico> {

	public OrdemServicoDAO() {

	}

	public OrdemServico getOrdemServico(Long id) {
		return peloId(id);
	}

	public void salvar(OrdemServico objeto) {
		save(objeto, true);
	}

	public void alterar(OrdemServico objeto) {
		save(objeto, false);
	}

	public void excluir(Long id) {
		excluir(getOrdemServico(id));
	}
}
