/*
 * Forwards ProdutoAuditoria save, delete and update to its own ProdutoAuditoriaDAO, using the
 * DAO's salvarProdutoAuditoria and atualizarProdutoAuditoria rather than generic methods; nothing
 * is checked or changed first.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoAuditoriaDAO;
import com.galrinia.modelo.ProdutoAuditoria;

public class ProdutoAuditoriaController {
	private ProdutoAuditoriaDAO dao = null;
	
	public ProdutoAuditoriaController() {
		this.dao = new ProdutoAuditoriaDAO();
	}
	
	public void salvar(ProdutoAuditoria produtoAuditoria) {
		this.dao.salvarProdutoAuditoria(produtoAuditoria);
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void alterar(ProdutoAuditoria produtoAuditoria) {
		this.dao.atualizarProdutoAuditoria(produtoAuditoria);
	}

}
