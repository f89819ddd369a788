/*
 * Wraps a CteInutilizacaoDAO created in the constructor and forwards each save, update and
 * delete-by-id call on CteInutilizacao to the same-named DAO method.
 */
package com.galrinia.controller;

import com.galrinia.dao.CteInutilizacaoDAO;
import com.galrinia.modelo.CteInutilizacao;

public class CteInutilizacaoController {
	
    private CteInutilizacaoDAO dao = null;
	
	public CteInutilizacaoController() {
		this.dao = new CteInutilizacaoDAO();
	}
	
	public void salvar(CteInutilizacao objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(CteInutilizacao objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
