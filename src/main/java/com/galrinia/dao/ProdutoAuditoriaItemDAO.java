/*
 * Delegates ProdutoAuditoriaItem persistence to GenericDao through typed get, salvar and atualizar
 * wrappers, plus a delete that loads the entity by id first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ProdutoAuditoriaItem;

public class ProdutoAuditoriaItemDAO extends GenericDao<ProdutoAuditoriaItem> {

	public ProdutoAuditoriaItemDAO() {

	}

	public ProdutoAuditoriaItem getProdutoAuditoriaItem(Long id) {
		return peloId(id);
	}

	public void salvarProdutoAuditoriaItem(ProdutoAuditoriaItem produtoAuditoria) {
		salvar(produtoAuditoria);
	}

	public void atualizarProdutoAuditoriaItem(ProdutoAuditoriaItem produtoAuditoria) {
		atualizar(produtoAuditoria);
	}

	/**
	 * Takes a primitive long, so a null id cannot reach this method; the value is boxed to Long
	 * when passed to getProdutoAuditoriaItem.
	 */
	public void excluir(long id) {
		excluir(getProdutoAuditoriaItem(id));
	}
}
