/*
 * Forwards delete, save and update of PedidoCompraItem objects to a PedidoCompraItemDAO created
 * per instance; saving calls salvarPedidoCompraItem, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.PedidoCompraItemDAO;
import com.galrinia.modelo.PedidoCompraItem;

public class PedidoCompraItemController {
	private PedidoCompraItemDAO dao = null;

	public PedidoCompraItemController() {
		this.dao = new PedidoCompraItemDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(PedidoCompraItem objeto) {
		this.dao.salvarPedidoCompraItem(objeto);
	}
	
	public void alterar(PedidoCompraItem objeto) {
		this.dao.alterar(objeto);
	}
}
