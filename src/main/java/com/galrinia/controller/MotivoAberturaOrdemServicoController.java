/*
 * Forwards save, update and delete-by-id calls for MotivoAberturaOrdemServico to a DAO constructed
 * with each controller, adding no validation before handing over the object or id.
 */
package com.galrinia.controller;

import com.galrinia.dao.MotivoAberturaOrdemServicoDAO;
import com.galrinia.modelo.MotivoAberturaOrdemServico;

public class MotivoAberturaOrdemServicoController {
	
	
	private MotivoAberturaOrdemServicoDAO dao = null;
	
	public MotivoAberturaOrdemServicoController() {
		super();
		this.dao = new MotivoAberturaOrdemServicoDAO();
	}

	public void salvar(MotivoAberturaOrdemServico objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(MotivoAberturaOrdemServico objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
