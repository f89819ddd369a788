/*
 * Forwards ProdutoAuditoriaItem changes to a ProdutoAuditoriaItemDAO; salvar and alterar both call
 * salvarProdutoAuditoriaItem.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoAuditoriaItemDAO;
import com.galrinia.modelo.ProdutoAuditoriaItem;

public class ProdutoAuditoriaItemController {
	private ProdutoAuditoriaItemDAO dao = null;
	
	public ProdutoAuditoriaItemController() {
		this.dao = new ProdutoAuditoriaItemDAO();
	}
	
	public void salvar(ProdutoAuditoriaItem item) {
		this.dao.salvarProdutoAuditoriaItem(item);
	}
	
	/**
	 * Takes a primitive long, so a caller passing a null Long gets a NullPointerException when it
	 * is unboxed.
	 */
	public void excluir(long  id) {
		this.dao.excluir(id);
	}
	
	public void alterar(ProdutoAuditoriaItem item) {
		this.dao.salvarProdutoAuditoriaItem(item);
	}
	
}
