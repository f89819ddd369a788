/*
 * Delegates Condicional saves to salvarCondicional, and updates and deletions by id to alterar and
 * excluir, on a CondicionalDAO built in the constructor.
 */
package com.galrinia.controller;

import com.galrinia.dao.CondicionalDAO;
import com.galrinia.modelo.Condicional;

public class CondicionalController {

	private CondicionalDAO dao = null;
	
	public CondicionalController() {
		super();
		this.dao =  new CondicionalDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Condicional condicional) {
		dao.salvarCondicional(condicional);
	}
	
	public void alterar(Condicional condicional) {
		dao.alterar(condicional);
	}

}
