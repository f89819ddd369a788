/*
 * Delegates MdfeConfiguracao persistence to its own DAO; saving uses
 * salvarMdfeConfiguracaoCertificado, while updates and deletions by id go to alterar and excluir.
 */
package com.galrinia.controller;

import com.galrinia.dao.MdfeConfiguracaoDAO;
import com.galrinia.modelo.MdfeConfiguracao;

public class MdfeConfiguracaoController   {

private MdfeConfiguracaoDAO dao = new MdfeConfiguracaoDAO();
	
	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(MdfeConfiguracao objeto) {
		
		dao.salvarMdfeConfiguracaoCertificado(objeto);
		
	}
	
	public void alterar(MdfeConfiguracao objeto) {
		
		dao.alterar(objeto);
		
	}

}
