/*
 * Passes delete, save and update of PedidoCompra objects to its own PedidoCompraDAO; saving goes
 * through salvarPedidoCompra, with nothing checked first.
 */
package com.galrinia.controller;

import com.galrinia.dao.PedidoCompraDAO;
import com.galrinia.modelo.PedidoCompra;

public class PedidoCompraController {
	private PedidoCompraDAO dao = null;	
	
	public PedidoCompraController() {
		this.dao = new PedidoCompraDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(PedidoCompra objeto) {
		this.dao.salvarPedidoCompra(objeto);
	}
	
	public void alterar(PedidoCompra objeto) {
		this.dao.alterar(objeto);
	}
}
