/*
 * Forwards save, update and delete of NotaFiscalDownload records to a NotaFiscalDownloadDAO that
 * each instance creates for itself, with no extra logic.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalDownloadDAO;
import com.galrinia.modelo.NotaFiscalDownload;

public class NotaFiscalDownloadController {
	private NotaFiscalDownloadDAO dao = null;
	
	public NotaFiscalDownloadController() {
		this.dao = new NotaFiscalDownloadDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(NotaFiscalDownload c) {
		this.dao.salvar(c);
	}
	
	public void alterar(NotaFiscalDownload c) {
		this.dao.alterar(c);
	}
	
}
