/*
 * Passes MovimentoCarteira saves, updates and deletions by id to a MovimentoCarteiraDAO created by
 * the field initializer, one per controller, with no checks added here.
 */
package com.galrinia.controller;

import com.galrinia.dao.MovimentoCarteiraDAO;
import com.galrinia.modelo.MovimentoCarteira;

public class MovimentoCarteiraController {

private MovimentoCarteiraDAO dao = new MovimentoCarteiraDAO();
	
	
	public void salvar(MovimentoCarteira movimentoMovimentoCarteira) {
		
		dao.salvar(movimentoMovimentoCarteira);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}
	
	public void alterar(MovimentoCarteira movimentoMovimentoCarteira) {
		
		dao.alterar(movimentoMovimentoCarteira);
		
	}
}
