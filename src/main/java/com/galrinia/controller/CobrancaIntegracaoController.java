/*
 * Forwards CobrancaIntegracao saves, updates and deletions by id to a DAO created by the field
 * initializer when the controller is constructed.
 */
package com.galrinia.controller;

import com.galrinia.dao.CobrancaIntegracaoDAO;
import com.galrinia.modelo.CobrancaIntegracao;

public class CobrancaIntegracaoController {
	
	
private CobrancaIntegracaoDAO dao = new CobrancaIntegracaoDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CobrancaIntegracao objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(CobrancaIntegracao objeto) {
		
		dao.alterar(objeto);
		
	}

}
