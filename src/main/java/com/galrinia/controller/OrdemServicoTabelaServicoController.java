/*
 * Forwards delete, save and update of OrdemServicoTabelaServico objects to an
 * OrdemServicoTabelaServicoDAO built in the constructor; saving uses
 * salvarOrdemServicoTabelaServico, and updating uses the DAO's alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.OrdemServicoTabelaServicoDAO;
import com.galrinia.modelo.OrdemServicoTabelaServico;

public class OrdemServicoTabelaServicoController {
	private OrdemServicoTabelaServicoDAO dao = null;

	public OrdemServicoTabelaServicoController() {
		this.dao = new OrdemServicoTabelaServicoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(OrdemServicoTabelaServico objeto) {
		this.dao.salvarOrdemServicoTabelaServico(objeto);
	}
	
	public void alterar(OrdemServicoTabelaServico objeto) {
		this.dao.alterar(objeto);
	}
}
