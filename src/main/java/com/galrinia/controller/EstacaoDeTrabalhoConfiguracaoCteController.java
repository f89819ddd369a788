/*
 * Delegates EstacaoDeTrabalhoConfiguracaoCte saves, updates and deletions by id to a DAO instance
 * created in the constructor, so two controllers never share a DAO; arguments pass through
 * unchecked.
 */
package com.galrinia.controller;

import com.galrinia.dao.EstacaoDeTrabalhoConfiguracaoCteDAO;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;

public class EstacaoDeTrabalhoConfiguracaoCteController {
	
	private EstacaoDeTrabalhoConfiguracaoCteDAO dao = null;
	
	public EstacaoDeTrabalhoConfiguracaoCteController() {
		this.dao = new EstacaoDeTrabalhoConfiguracaoCteDAO();
	}
	
	public void salvar(EstacaoDeTrabalhoConfiguracaoCte objeto)  {
		
		dao.salvar(objeto);
		
	}
	
	public void alterar(EstacaoDeTrabalhoConfiguracaoCte objeto) {
		
		dao.alterar(objeto);
		
	}
	
	public void excluir(Long id) {
		
		dao.excluir(id);
		
	}

}
