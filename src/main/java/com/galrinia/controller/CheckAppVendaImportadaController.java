/*
 * Forwards save, update and delete-by-id calls for CheckAppVendaImportada to a DAO built in the
 * constructor, adding no checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.CheckAppVendaImportadaDAO;
import com.galrinia.modelo.CheckAppVendaImportada;

public class CheckAppVendaImportadaController {
	
private CheckAppVendaImportadaDAO dao = null;
	
	public CheckAppVendaImportadaController() {
		super();
		this.dao = new CheckAppVendaImportadaDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CheckAppVendaImportada objeto) {
		
		// Saving goes through the DAO's salvarObjeto rather than a method named salvar.
		dao.salvarObjeto(objeto);
		
	}
	
	public void alterar(CheckAppVendaImportada objeto) {
		
		dao.alterar(objeto);
		
	}

}
