/*
 * Passes save, delete and update of NotaFiscalParametro records directly to a
 * NotaFiscalParametroDAO created by the constructor, adding no validation or defaults of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalParametroDAO;
import com.galrinia.modelo.NotaFiscalParametro;

public class NotaFiscalParametroController {
	private NotaFiscalParametroDAO dao = null;

	public NotaFiscalParametroController() {
		this.dao = new NotaFiscalParametroDAO();
	}
	
	public void salvar(NotaFiscalParametro notaFiscalParametro) {
		this.dao.salvar(notaFiscalParametro);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void alterar(NotaFiscalParametro notaFiscalParametro) {
		this.dao.alterar(notaFiscalParametro);
	}

}
