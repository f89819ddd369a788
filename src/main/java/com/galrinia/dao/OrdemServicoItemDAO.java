/*
 * Applies the save-with-flag pattern to OrdemServicoItem: salvar passes true to save, alterar
 * passes false, and excluir resolves the id to an entity before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.OrdemServicoItem;

public class OrdemServicoItemDAO extends GenericDao<OrdemServicoItem> {

	public OrdemServicoItemDAO() {

	}

	public OrdemServicoItem getOrdemServicoItem(Long id) {
		return peloId(id);
	}

	public void salvar(OrdemServicoItem objeto) {
		save(objeto, true);
	}

	public void alterar(OrdemServicoItem objeto) {
		save(objeto, false);
	}

	public void excluir(Long id) {
		excluir(getOrdemServicoItem(id));
	}
}
