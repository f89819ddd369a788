/*
 * Forwards save, update and delete of PesoDivergentePdv objects to a PesoDivergentePpvDAO, which
 * the constructor creates; the controller adds no checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.PesoDivergentePpvDAO;
import com.galrinia.modelo.PesoDivergentePdv;

public class PesoDivergentePdvController {
	private PesoDivergentePpvDAO dao = null;
	
	public PesoDivergentePdvController() {
		this.dao = new PesoDivergentePpvDAO();
	}
	
	public void salvar(PesoDivergentePdv objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(PesoDivergentePdv objeto) {
		this.dao.alterar(objeto);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}

}
