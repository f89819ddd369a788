/*
 * Passes delete, save and update of Obra records straight to its own ObraDAO, with saving routed
 * through salvarObra.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraDAO;
import com.galrinia.modelo.Obra;

public class ObraController {
	private ObraDAO dao = null;
	
	public ObraController() {
		this.dao = new ObraDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(Obra obra) {
		this.dao.salvarObra(obra);
	}
	
	public void alterar(Obra obra) {
		this.dao.alterar(obra);
	}
}
