/*
 * Passes delete, save and update of ProdutoProdutoTabelaDePreco objects straight to its own
 * ProdutoProdutoTabelaDePrecoDAO, created in the constructor, adding no checks or defaults.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoProdutoTabelaDePrecoDAO;
import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;

public class ProdutoProdutoTabelaDePrecoController {
	private ProdutoProdutoTabelaDePrecoDAO dao = null;	
	
	public ProdutoProdutoTabelaDePrecoController() {
		this.dao = new ProdutoProdutoTabelaDePrecoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoProdutoTabelaDePreco objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(ProdutoProdutoTabelaDePreco objeto) {
		this.dao.alterar(objeto);
	}
	
}
