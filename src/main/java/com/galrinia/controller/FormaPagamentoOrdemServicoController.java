/*
 * Wraps a FormaPagamentoOrdemServicoDAO created in the constructor and forwards each save, update
 * and delete-by-id call to the same-named DAO method, leaving any checks on the argument to the
 * DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.FormaPagamentoOrdemServicoDAO;
import com.galrinia.modelo.FormaPagamentoOrdemServico;

public class FormaPagamentoOrdemServicoController {
	
	
	private FormaPagamentoOrdemServicoDAO dao = null;
	
	public FormaPagamentoOrdemServicoController() {
		super();
		this.dao = new FormaPagamentoOrdemServicoDAO();
	}

	public void salvar(FormaPagamentoOrdemServico objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(FormaPagamentoOrdemServico objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
