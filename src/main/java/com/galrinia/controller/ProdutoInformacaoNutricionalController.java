/*
 * Forwards delete, save and update of ProdutoInformacaoNutricional objects to a
 * ProdutoInformacaoNutricionalDAO built per instance; saving uses
 * salvarProdutoInformacaoNutricional, updating uses alterar, with nothing checked first.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoInformacaoNutricionalDAO;
import com.galrinia.modelo.ProdutoInformacaoNutricional;

public class ProdutoInformacaoNutricionalController {
	private ProdutoInformacaoNutricionalDAO dao = null;

	public ProdutoInformacaoNutricionalController() {
		this.dao = new ProdutoInformacaoNutricionalDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoInformacaoNutricional objeto) {
		this.dao.salvarProdutoInformacaoNutricional(objeto);
	}
	
	public void alterar(ProdutoInformacaoNutricional objeto) {
		this.dao.alterar(objeto);
	}
}
