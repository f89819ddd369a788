/*
 * Passes delete, save and update of ObraRecebimento objects unchanged to an ObraRecebimentoDAO
 * created in the constructor; saving uses salvarObraRecebimento.
 */
package com.galrinia.controller;

import com.galrinia.dao.ObraRecebimentoDAO;
import com.galrinia.modelo.ObraRecebimento;

public class ObraRecebimentoController {
	private ObraRecebimentoDAO dao = null;

	public ObraRecebimentoController() {
		this.dao = new ObraRecebimentoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ObraRecebimento objeto) {
		this.dao.salvarObraRecebimento(objeto);
	}
	
	public void alterar(ObraRecebimento objeto) {
		this.dao.alterar(objeto);
	}
}
