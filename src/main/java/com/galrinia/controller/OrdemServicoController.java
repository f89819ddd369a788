/*
 * Forwards save, update and delete of OrdemServico objects to an OrdemServicoDAO that each
 * instance builds, adding no logic of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.OrdemServicoDAO;
import com.galrinia.modelo.OrdemServico;

public class OrdemServicoController {
	private OrdemServicoDAO dao = null;
	
	public OrdemServicoController() {
		this.dao = new OrdemServicoDAO();
	}
	
	public void salvar(OrdemServico objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(OrdemServico objeto) {
		this.dao.alterar(objeto);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
}
