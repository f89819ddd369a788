/*
 * Passes delete, save and update of ProdutoTamanho objects to a ProdutoTamanhoDAO built in the
 * constructor; saving calls salvarProdutoTamanho, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoTamanhoDAO;
import com.galrinia.modelo.ProdutoTamanho;

public class ProdutoTamanhoController {
	private ProdutoTamanhoDAO dao = null;

	public ProdutoTamanhoController() {
		this.dao = new ProdutoTamanhoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoTamanho objeto) {
		this.dao.salvarProdutoTamanho(objeto);
	}
	
	public void alterar(ProdutoTamanho objeto) {
		this.dao.alterar(objeto);
	}
}
