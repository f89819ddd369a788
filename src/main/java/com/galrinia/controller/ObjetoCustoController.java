/*
 * Forwards delete, save and update of ObjetoCusto records to its own ObjetoCustoDAO; saving goes
 * through salvarObjetoCusto, with nothing checked first.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObjetoCustoDAO;
import com.galrinia.modelo.ObjetoCusto;

public class ObjetoCustoController {
	private ObjetoCustoDAO dao = null;
	
	public ObjetoCustoController() {
		this.dao = new ObjetoCustoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObjetoCusto c) {
		this.dao.salvarObjetoCusto(c);
	}
	
	public void alterar(ObjetoCusto c) {
		this.dao.alterar(c);
	}
	
}
