/*
 * Relays CotacaoGramaOuro saves to salvarCotacaoGramaOuro, and updates and deletions by id to
 * alterar and excluir, on a field-initialized DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.CotacaoGramaOuroDAO;
import com.galrinia.modelo.CotacaoGramaOuro;

public class CotacaoGramaOuroController {

	private CotacaoGramaOuroDAO dao = new CotacaoGramaOuroDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(CotacaoGramaOuro objeto) {
		
		dao.salvarCotacaoGramaOuro(objeto);
		
	}
	
	public void alterar(CotacaoGramaOuro objeto) {
		
		dao.alterar(objeto);
		
	}
}
