/*
 * Delegates each PedidoCompra operation to one GenericDao call, except excluir, which chains
 * getPedidoCompra and the inherited excluir to delete by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PedidoCompra;

public class PedidoCompraDAO extends GenericDao<PedidoCompra> {

	public PedidoCompraDAO() {

	}

	public PedidoCompra getPedidoCompra(Long id) {
		return peloId(id);
	}

	public void salvarPedidoCompra(PedidoCompra objeto) {
		salvar(objeto);
	}

	public void alterar(PedidoCompra objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPedidoCompra(id));
	}
}
