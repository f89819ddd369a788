/*
 * Relays ClienteVeiculo persistence to a per-instance ClienteVeiculoDAO; salvar maps to
 * salvarClienteVeiculo, and alterar and excluir pass their argument through unchanged.
 */
package com.galrinia.controller;

import com.galrinia.dao.ClienteVeiculoDAO;
import com.galrinia.modelo.ClienteVeiculo;

public class ClienteVeiculoController {
	
private ClienteVeiculoDAO dao = null;
	
	public ClienteVeiculoController() {
		super();
		this.dao = new ClienteVeiculoDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(ClienteVeiculo objeto) {
		
		dao.salvarClienteVeiculo(objeto);
		
	}
	
	public void alterar(ClienteVeiculo objeto) {
		
		dao.alterar(objeto);
		
	}

}
