/*
 * Wraps a MesaReservadaDAO created in the constructor and passes every save, update and
 * delete-by-id request for MesaReservada directly to the matching DAO method.
 */
package com.galrinia.controller;

import com.galrinia.dao.MesaReservadaDAO;
import com.galrinia.modelo.MesaReservada;

public class MesaReservadaController {
	
private MesaReservadaDAO dao = null;
	
	public MesaReservadaController() {
		super();
		this.dao = new MesaReservadaDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(MesaReservada objeto) {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(MesaReservada objeto) {
		
		dao.alterar(objeto);
		
	}

}
