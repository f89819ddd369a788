/*
 * Delegates persistence of ContaPagarMaterialAplicacao to its own DAO instance; salvar calls
 * salvarContaPagarMaterialAplicacao, whereas alterar and excluir forward the object or id
 * unchanged, with no validation here.
 */
package com.galrinia.controller;

import com.galrinia.dao.ContaPagarMaterialAplicacaoDAO;
import com.galrinia.modelo.ContaPagarMaterialAplicacao;

public class ContaPagarMaterialAplicacaoController {
	
	
private ContaPagarMaterialAplicacaoDAO dao =  null;
	
	public ContaPagarMaterialAplicacaoController() {
		super();
		this.dao = new ContaPagarMaterialAplicacaoDAO();
	}

	public void excluir(Long id) {
		dao.excluir(id);
	}
	
	public void salvar(ContaPagarMaterialAplicacao objeto) {
		
		dao.salvarContaPagarMaterialAplicacao(objeto);
		
	}
	
	public void alterar(ContaPagarMaterialAplicacao objeto) {
		
		dao.alterar(objeto);
		
	}

}
