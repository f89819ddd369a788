/*
 * Forwards delete, save and update of ObraMaterial objects to its own ObraMaterialDAO; saving goes
 * through salvarObraMaterial, with no checks added.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraMaterialDAO;
import com.galrinia.modelo.ObraMaterial;

public class ObraMaterialController {
	private ObraMaterialDAO dao = null;
	
	public ObraMaterialController() {
		this.dao = new ObraMaterialDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObraMaterial objeto) {
		this.dao.salvarObraMaterial(objeto);
	}
	
	public void alterar(ObraMaterial objeto) {
		this.dao.alterar(objeto);
	}
}
