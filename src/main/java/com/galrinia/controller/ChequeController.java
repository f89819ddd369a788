/*
 * Delegates Cheque persistence to a ChequeDAO built for each controller; saving uses salvarCheque,
 * while updating and deleting by id map straight through.
 */
package com.galrinia.controller;

import com.galrinia.dao.ChequeDAO;
import com.galrinia.modelo.Cheque;

public class ChequeController {
	
private ChequeDAO dao = null;
	
	public ChequeController() {
		super();
		this.dao = new ChequeDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(Cheque c) {
		
		dao.salvarCheque(c);
		
	}
	
	public void alterar(Cheque c) {
		
		dao.alterar(c);
		
	}

}
