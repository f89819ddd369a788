/*
 * Passes CteObj saves, updates and deletions by id to one CteDAO held in a static field and shared
 * by all instances of this class.
 */
package com.galrinia.controller;

import com.galrinia.dao.CteDAO;
import com.galrinia.modelo.CteObj;

public class CteController {
	
    /**
     * Because the field is static, every constructor call replaces the DAO that all existing
     * CteController instances then use.
     */
    private static CteDAO dao = null;
	
	public CteController() {
		dao = new CteDAO();
	}
	
	public void salvar(CteObj objeto)  {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(CteObj objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
