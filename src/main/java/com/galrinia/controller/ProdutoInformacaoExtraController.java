/*
 * Forwards delete, save and update of ProdutoInformacaoExtra objects unchanged to a
 * ProdutoInformacaoExtraDAO that the constructor creates, adding no validation of its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoInformacaoExtraDAO;
import com.galrinia.modelo.ProdutoInformacaoExtra;

public class ProdutoInformacaoExtraController {
	private ProdutoInformacaoExtraDAO dao = null;
	
	public ProdutoInformacaoExtraController() {
		this.dao = new ProdutoInformacaoExtraDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoInformacaoExtra objeto) {
		this.dao.salvar(objeto);
	}
	
	public void alterar(ProdutoInformacaoExtra objeto) {
		this.dao.alterar(objeto);
	}
}
