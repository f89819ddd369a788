/*
 * Forwards delete, save and update of ObraFuncionario objects to an ObraFuncionarioDAO that each
 * controller creates; saving calls salvarObraFuncionario, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraFuncionarioDAO;
import com.galrinia.modelo.ObraFuncionario;

public class ObraFuncionarioController {
	private ObraFuncionarioDAO dao = null;	
	
	public ObraFuncionarioController() {
		this.dao = new ObraFuncionarioDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObraFuncionario objeto) {
		this.dao.salvarObraFuncionario(objeto);
	}
	
	public void alterar(ObraFuncionario objeto) {
		this.dao.alterar(objeto);
	}
	
}
