/*
 * Passes EstacaoDeTrabalhoConfiguracaoMdfe saves, updates and deletions by id straight to the
 * salvar, alterar and excluir methods of a DAO that each controller creates for itself, with no
 * checks added.
 */
package com.galrinia.controller;

import com.galrinia.dao.EstacaoDeTrabalhoConfiguracaoMdfeDAO;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;

public class EstacaoDeTrabalhoConfiguracaoMdfeController {
	
	private EstacaoDeTrabalhoConfiguracaoMdfeDAO dao = null;
	
	public EstacaoDeTrabalhoConfiguracaoMdfeController() {
		this.dao = new EstacaoDeTrabalhoConfiguracaoMdfeDAO();
	}
	
	public void salvar(EstacaoDeTrabalhoConfiguracaoMdfe objeto)  {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
