/*
 * Forwards MdfeObj saves to salvarMdfe, and updates and deletions by id to alterar and excluir, on
 * its own MdfeDAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.MdfeDAO;
import com.galrinia.modelo.MdfeObj;

public class MdfeController {
	
	private MdfeDAO dao = new MdfeDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(MdfeObj objeto) {
		
		dao.salvarMdfe(objeto);
		
	}
	
	public void alterar(MdfeObj objeto) {
		
		dao.alterar(objeto);
		
	}

}
