/*
 * Forwards delete, save and update of ProdutoEstoqueLote objects unchanged to its own
 * ProdutoEstoqueLoteDAO; saving goes through salvarProdutoEstoqueLote, updating through alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoEstoqueLoteDAO;
import com.galrinia.modelo.ProdutoEstoqueLote;

public class ProdutoEstoqueLoteController {
	private ProdutoEstoqueLoteDAO dao = null;	
	
	public ProdutoEstoqueLoteController() {
		this.dao = new ProdutoEstoqueLoteDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoEstoqueLote objeto) {
		this.dao.salvarProdutoEstoqueLote(objeto);
	}
	
	public void alterar(ProdutoEstoqueLote objeto) {
		this.dao.alterar(objeto);
	}
	
}
