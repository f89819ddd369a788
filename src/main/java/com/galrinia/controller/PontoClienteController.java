/*
 * Passes delete, save and update of PontoCliente records to its own PontoClienteDAO; saving calls
 * salvarPontoCliente, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.PontoClienteDAO;
import com.galrinia.modelo.PontoCliente;

public class PontoClienteController {
	private PontoClienteDAO dao = null;
	
	public PontoClienteController() {
		this.dao = new PontoClienteDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(PontoCliente c) {
		this.dao.salvarPontoCliente(c);
	}
	
	public void alterar(PontoCliente c) {
		this.dao.alterar(c);
	}
	
}
