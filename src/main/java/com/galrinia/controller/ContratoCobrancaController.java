/*
 * Wraps a ContratoCobrancaDAO built in the constructor and passes each save, update and
 * delete-by-id request straight to the matching DAO method.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContratoCobrancaDAO;
import com.galrinia.modelo.ContratoCobranca;

public class ContratoCobrancaController {
	
	private ContratoCobrancaDAO dao = null;
	
	public ContratoCobrancaController() {
		this.dao = new ContratoCobrancaDAO();
	}
	
	public void salvar(ContratoCobranca objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(ContratoCobranca objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
