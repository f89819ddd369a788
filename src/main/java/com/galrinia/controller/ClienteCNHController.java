/*
 * Passes ClienteCNH records to its own ClienteCNHDAO: salvar routes to salvarClienteCNH, while
 * alterar and excluir by id forward their argument unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.ClienteCNHDAO;
import com.galrinia.modelo.ClienteCNH;

public class ClienteCNHController {
	
private ClienteCNHDAO dao = null;
	
	public ClienteCNHController() {
		super();
		this.dao = new ClienteCNHDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(ClienteCNH objeto) {
		
		dao.salvarClienteCNH(objeto);
		
	}
	
	public void alterar(ClienteCNH objeto) {
		
		dao.alterar(objeto);
		
	}

}
