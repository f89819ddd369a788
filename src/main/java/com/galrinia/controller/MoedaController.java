/*
 * Relays Moeda persistence to a per-instance MoedaDAO: salvarMoeda saves, alterar updates and
 * excluir deletes by id, with no checks here.
 */
package com.galrinia.controller;

import com.galrinia.dao.MoedaDAO;
import com.galrinia.modelo.Moeda;

public class MoedaController {
	
	private MoedaDAO dao = null;
	
	public MoedaController() {
		super();
		this.dao = new MoedaDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Moeda objeto) {
		
		dao.salvarMoeda(objeto);
		
	}
	
	public void alterar(Moeda objeto) {
		
		dao.alterar(objeto);
		
	}

}
