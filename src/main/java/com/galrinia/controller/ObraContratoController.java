/*
 * Forwards delete, save and update of ObraContrato objects to an ObraContratoDAO created per
 * instance; saving calls salvarObraContrato, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraContratoDAO;
import com.galrinia.modelo.ObraContrato;

public class ObraContratoController {
	private ObraContratoDAO dao = null;
	
	public ObraContratoController() {
		this.dao = new ObraContratoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObraContrato objeto) {
		this.dao.salvarObraContrato(objeto);
	}
	
	public void alterar(ObraContrato objeto) {
		this.dao.alterar(objeto);
	}
}
