/*
 * Routes Contabilista saves to salvarContabilista, and updates and deletions by id to alterar and
 * excluir, on a ContabilistaDAO created with each controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContabilistaDAO;
import com.galrinia.modelo.Contabilista;

public class ContabilistaController {
	
private ContabilistaDAO dao = null;
	
	public ContabilistaController() {
		super();
		this.dao = new ContabilistaDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Contabilista c) {
		
		dao.salvarContabilista(c);
		
	}
	
	public void alterar(Contabilista c) {
		
		dao.alterar(c);
		
	}

}
