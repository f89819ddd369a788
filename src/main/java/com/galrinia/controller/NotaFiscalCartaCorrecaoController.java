/*
 * Passes each create, update and delete request for a NotaFiscalCartaCorrecao straight to a
 * NotaFiscalCartaCorrecaoDAO, adding no checks of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.NotaFiscalCartaCorrecaoDAO;
import com.galrinia.modelo.NotaFiscalCartaCorrecao;

public class NotaFiscalCartaCorrecaoController {
	private NotaFiscalCartaCorrecaoDAO dao = null;
	
	/**
	 * Each controller builds its own DAO here, before any method can use it.
	 */
	public NotaFiscalCartaCorrecaoController() {
		this.dao = new NotaFiscalCartaCorrecaoDAO();
	}
	
	public void salvar(NotaFiscalCartaCorrecao notaFiscalCartaCorrecao) {
		this.dao.salvar(notaFiscalCartaCorrecao);
	}
	
	public void alterar(NotaFiscalCartaCorrecao notaFiscalCartaCorrecao) {
		this.dao.alterar(notaFiscalCartaCorrecao);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
}
