/*
 * Forwards delete, save and update of ProdutoPromocao objects to a ProdutoPromocaoDAO created per
 * instance; saving calls salvarProdutoPromocao, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoPromocaoDAO;
import com.galrinia.modelo.ProdutoPromocao;

public class ProdutoPromocaoController {
	private ProdutoPromocaoDAO dao = null;
	
	public ProdutoPromocaoController() {
		this.dao = new ProdutoPromocaoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoPromocao objeto) {
		this.dao.salvarProdutoPromocao(objeto);
	}
	
	public void alterar(ProdutoPromocao objeto) {
		this.dao.alterar(objeto);
	}
	
}
