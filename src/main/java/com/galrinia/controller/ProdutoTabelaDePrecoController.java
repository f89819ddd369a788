/*
 * Forwards delete, save and update of ProdutoTabelaDePreco objects to its own
 * ProdutoTabelaDePrecoDAO; saving goes through salvarProdutoTabelaDePreco, updating through
 * alterar, with no extra logic.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoTabelaDePrecoDAO;
import com.galrinia.modelo.ProdutoTabelaDePreco;

public class ProdutoTabelaDePrecoController {
	private ProdutoTabelaDePrecoDAO dao = null;
	
	public ProdutoTabelaDePrecoController() {
		this.dao = new ProdutoTabelaDePrecoDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoTabelaDePreco objeto) {
		this.dao.salvarProdutoTabelaDePreco(objeto);
	}
	
	public void alterar(ProdutoTabelaDePreco objeto) {
		this.dao.alterar(objeto);
	}
	
}
