/*
 * Relays GradeEstoque saves to salvarGradeEstoque, and updates and deletions by id to alterar and
 * excluir, on a field-initialized DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.GradeEstoqueDAO;
import com.galrinia.modelo.GradeEstoque;

public class GradeEstoqueController  {
	
private GradeEstoqueDAO dao = new GradeEstoqueDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(GradeEstoque objeto) {
		
		dao.salvarGradeEstoque(objeto);
		
	}
	
	public void alterar(GradeEstoque objeto) {
		
		dao.alterar(objeto);
		
	}

}
