/*
 * Forwards delete, save and update of PostoTanque objects to a PostoTanqueDAO built in the
 * constructor; saving goes through salvarPostoTanque, updating through alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.PostoTanqueDAO;
import com.galrinia.modelo.PostoTanque;

public class PostoTanqueController {	
	private PostoTanqueDAO dao = null;
	
	public PostoTanqueController() {
		this.dao = new PostoTanqueDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(PostoTanque objeto) {
		this.dao.salvarPostoTanque(objeto);
	}
	
	public void alterar(PostoTanque objeto) {
		this.dao.alterar(objeto);
	}
}
