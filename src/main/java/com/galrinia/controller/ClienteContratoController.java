/*
 * Wraps a ClienteContratoDAO created in the constructor and forwards each save, update and delete
 * by id to the matching DAO method without validation.
 */
package com.galrinia.controller;

import com.galrinia.dao.ClienteContratoDAO;
import com.galrinia.modelo.ClienteContrato;

public class ClienteContratoController {
	
	private ClienteContratoDAO dao = null;
	
	public ClienteContratoController() {
		this.dao = new ClienteContratoDAO();
	}
	
	public void salvar(ClienteContrato objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(ClienteContrato objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
