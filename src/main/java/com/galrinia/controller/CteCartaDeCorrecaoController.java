/*
 * Forwards CteCartaDeCorrecao saves, updates and deletions by id to a DAO created as each
 * controller is constructed, without checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.CteCartaDeCorrecaoDAO;
import com.galrinia.modelo.CteCartaDeCorrecao;

public class CteCartaDeCorrecaoController {
	
	
	private CteCartaDeCorrecaoDAO dao = new CteCartaDeCorrecaoDAO();
	
	
	public void salvar(CteCartaDeCorrecao objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(CteCartaDeCorrecao objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
