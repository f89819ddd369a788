/*
 * Forwards delete, save and update of NotaFiscalManifestada objects to a NotaFiscalManifestadaDAO
 * built per instance; saving uses the DAO's salvarNotaFiscalManifestada method.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalManifestadaDAO;
import com.galrinia.modelo.NotaFiscalManifestada;

public class NotaFiscalManifestadaController {
	private NotaFiscalManifestadaDAO dao = null;
	
	public NotaFiscalManifestadaController() {
		this.dao = new NotaFiscalManifestadaDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(NotaFiscalManifestada objeto) {
		this.dao.salvarNotaFiscalManifestada(objeto);
	}
	
	public void alterar(NotaFiscalManifestada objeto) {
		this.dao.alterar(objeto);
	}
	
}
