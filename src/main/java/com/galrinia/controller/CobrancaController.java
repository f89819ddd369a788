/*
 * Routes save, update and delete-by-id requests for Cobranca to a CobrancaDAO owned by each
 * controller instance, with no logic of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.CobrancaDAO;
import com.galrinia.modelo.Cobranca;

public class CobrancaController {
	
	private CobrancaDAO dao = null;
	
	public CobrancaController() {
		this.dao = new CobrancaDAO();
	}
	
	public void salvar(Cobranca objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(Cobranca objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
