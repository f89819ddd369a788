/*
 * Thin pass-through that hands Carteira saves, updates and deletions by id straight to the one
 * CarteiraDAO created with each controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.CarteiraDAO;
import com.galrinia.modelo.Carteira;

public class CarteiraController {
	
	private CarteiraDAO dao = null;
	
	public CarteiraController() {
		this.dao = new CarteiraDAO();
	}
	
	public void salvar(Carteira carteira)  {
		dao.salvar(carteira);
	}
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void alterar(Carteira carteira) {
		dao.alterar(carteira);
	}

}
