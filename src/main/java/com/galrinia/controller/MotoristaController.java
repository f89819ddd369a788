/*
 * Delegates Motorista saves to salvarMotoristaCertificado, and updates and deletions by id to
 * alterar and excluir, on its own DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.MotoristaDAO;
import com.galrinia.modelo.Motorista;

public class MotoristaController {
	
private MotoristaDAO dao = new MotoristaDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Motorista objeto) {
		
		dao.salvarMotoristaCertificado(objeto);
		
	}
	
	public void alterar(Motorista objeto) {
		
		dao.alterar(objeto);
		
	}

}
