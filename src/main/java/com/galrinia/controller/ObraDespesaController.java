/*
 * Forwards delete, save and update of ObraDespesa objects to an ObraDespesaDAO built in the
 * constructor; saving calls salvarObraDespesa, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraDespesaDAO;
import com.galrinia.modelo.ObraDespesa;

public class ObraDespesaController {
	private ObraDespesaDAO dao = null;
	
	public ObraDespesaController() {
		this.dao = new ObraDespesaDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObraDespesa objeto) {
		this.dao.salvarObraDespesa(objeto);
	}
	
	public void alterar(ObraDespesa objeto) {
		this.dao.alterar(objeto);
	}
}
