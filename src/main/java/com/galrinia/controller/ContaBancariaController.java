/*
 * Hands ContaBancaria saves, updates and deletions by id to the ContaBancariaDAO created in the
 * constructor, adding no checks before each call.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContaBancariaDAO;
import com.galrinia.modelo.ContaBancaria;

public class ContaBancariaController {
	
	private ContaBancariaDAO dao = null;
	
	public ContaBancariaController() {
		this.dao = new ContaBancariaDAO();
	}
	
	public void salvar(ContaBancaria objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(ContaBancaria objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
