/*
 * Handles ProdutoAuditoria persistence by delegating to GenericDao; updates are exposed as
 * atualizarProdutoAuditoria rather than alterar, and excluir loads the record by id before
 * deleting it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoAuditoria;

public class ProdutoAuditoriaDAO extends GenericDao<ProdutoAuditoria> {

	public ProdutoAuditoriaDAO() {

	}

	public ProdutoAuditoria getProdutoAuditoria(Long id) {
		return peloId(id);
	}

	public void salvarProdutoAuditoria(ProdutoAuditoria produtoAuditoria) {
		salvar(produtoAuditoria);
	}

	public void atualizarProdutoAuditoria(ProdutoAuditoria produtoAuditoria) {
		atualizar(produtoAuditoria);
	}

	public void excluir(Long id) {
		excluir(getProdutoAuditoria(id));
	}
}
