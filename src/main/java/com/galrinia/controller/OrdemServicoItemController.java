/*
 * Forwards save, update and delete of OrdemServicoItem objects to its own OrdemServicoItemDAO;
 * each call passes its argument through unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.OrdemServicoItemDAO;
import com.galrinia.modelo.OrdemServicoItem;

public class OrdemServicoItemController {
	private OrdemServicoItemDAO dao = null;
	
	public OrdemServicoItemController() {
		this.dao = new OrdemServicoItemDAO();
	}
	
	public void salvar(OrdemServicoItem objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(OrdemServicoItem objeto) {
		this.dao.alterar(objeto);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}	
}
