/*
 * Forwards delete, save and update of NotaFiscalEntrada records to NotaFiscalEntradaDAO; salvar
 * goes to salvarNotaFiscalEntrada.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalEntradaDAO;
import com.galrinia.modelo.NotaFiscalEntrada;

public class NotaFiscalEntradaController {
	/**
	 * Static, so all instances share one DAO, and each new controller replaces it for every other
	 * instance.
	 */
	private static NotaFiscalEntradaDAO dao = null;
	
	public NotaFiscalEntradaController() {
		this.dao = new NotaFiscalEntradaDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(NotaFiscalEntrada notaFiscalEntrada) {
		this.dao.salvarNotaFiscalEntrada(notaFiscalEntrada);
	}
	
	public void alterar(NotaFiscalEntrada notaFiscalEntrada) {
		this.dao.alterar(notaFiscalEntrada);
	}
}
