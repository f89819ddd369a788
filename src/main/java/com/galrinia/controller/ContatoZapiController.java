/*
 * Forwards ContatoZapi persistence to a per-instance ContatoZapiDAO, using salvarObjeto for saves
 * and alterar and excluir for updates and deletions by id.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContatoZapiDAO;
import com.galrinia.modelo.ContatoZapi;

public class ContatoZapiController {
	
	private ContatoZapiDAO dao = null;
	
	public ContatoZapiController() {
		super();
		this.dao = new ContatoZapiDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(ContatoZapi objeto) {
		
		dao.salvarObjeto(objeto);
		
	}
	
	public void alterar(ContatoZapi objeto) {
		
		dao.alterar(objeto);
		
	}

}
