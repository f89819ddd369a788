/*
 * Provides PedidoCompraItem lookup by id, insert through salvar, update through atualizar, and a
 * delete that fetches the item by id and hands it to GenericDao's excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PedidoCompraItem;

public class PedidoCompraItemDAO extends GenericDao<PedidoCompraItem> {

	public PedidoCompraItemDAO() {

	}

	public PedidoCompraItem getPedidoCompraItem(Long id) {
		return peloId(id);
	}

	public void salvarPedidoCompraItem(PedidoCompraItem objeto) {
		salvar(objeto);
	}

	public void alterar(PedidoCompraItem objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPedidoCompraItem(id));
	}
}
