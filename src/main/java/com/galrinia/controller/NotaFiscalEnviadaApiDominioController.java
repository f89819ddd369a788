/*
 * Passes delete, save and update of NotaFiscalEnviadaApiDominio objects unchanged to its own
 * NotaFiscalEnviadaApiDominioDAO, created in the constructor; the controller holds no other state.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalEnviadaApiDominioDAO;
import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;

public class NotaFiscalEnviadaApiDominioController {
	private NotaFiscalEnviadaApiDominioDAO dao = null;
	
	public NotaFiscalEnviadaApiDominioController() {
		this.dao = new NotaFiscalEnviadaApiDominioDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(NotaFiscalEnviadaApiDominio objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(NotaFiscalEnviadaApiDominio objeto) {
		this.dao.alterar(objeto);
	}
	
}
