/*
 * Forwards save, update and delete-by-id requests for EquipamentoOrdemServico to an
 * EquipamentoOrdemServicoDAO built in the constructor, adding no validation, so checks on the
 * argument are left to the DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.EquipamentoOrdemServicoDAO;
import com.galrinia.modelo.EquipamentoOrdemServico;

public class EquipamentoOrdemServicoController {
	
	
private EquipamentoOrdemServicoDAO dao = null;
	
	public EquipamentoOrdemServicoController() {
		super();
		this.dao = new EquipamentoOrdemServicoDAO();
	}

	public void salvar(EquipamentoOrdemServico objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(EquipamentoOrdemServico objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
