/*
 * Relays CtePonteiro persistence to a per-instance DAO: salvar calls salvarCtePonteiroCertificado,
 * while alterar and excluir pass the object or id through unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.CtePonteiroDAO;
import com.galrinia.modelo.CtePonteiro;

public class CtePonteiroController {
	
private CtePonteiroDAO dao = null;
	
	public CtePonteiroController() {
		super();
		this.dao = new CtePonteiroDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CtePonteiro objeto) {
		
		dao.salvarCtePonteiroCertificado(objeto);
		
	}
	
	public void alterar(CtePonteiro objeto) {
		
		dao.alterar(objeto);
		
	}

}
