/*
 * Delegates CteConfiguracao persistence to its DAO; saving goes through
 * salvarCteConfiguracaoCertificado, and updates and deletions by id map to alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.CteConfiguracaoDAO;
import com.galrinia.modelo.CteConfiguracao;

public class CteConfiguracaoController {

	private CteConfiguracaoDAO dao = new CteConfiguracaoDAO();
	

public void excluir(Long id) {
		
		dao.excluir(id);
		
	}
	
	public void salvar(CteConfiguracao objeto) {
		
		dao.salvarCteConfiguracaoCertificado(objeto);
		
	}
	
	public void alterar(CteConfiguracao objeto) {
		
		dao.alterar(objeto);
		
	}

}
