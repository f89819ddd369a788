/*
 * Passes delete, save and update of ProdutoEstoqueGrade objects to a ProdutoEstoqueGradeDAO
 * created per instance; saving calls salvarProdutoEstoqueGrade, updating calls alterar.
 */
package com.galrinia.controller;

import com.galrinia.dao.ProdutoEstoqueGradeDAO;
import com.galrinia.modelo.ProdutoEstoqueGrade;

public class ProdutoEstoqueGradeController {
	private ProdutoEstoqueGradeDAO dao = null;	
	
	public ProdutoEstoqueGradeController() {
		this.dao = new ProdutoEstoqueGradeDAO();
	}
	
	public void excluir(Long id) {
		this.dao.excluir(id);
	}
	
	public void salvar(ProdutoEstoqueGrade objeto) {
		this.dao.salvarProdutoEstoqueGrade(objeto);
	}
	
	public void alterar(ProdutoEstoqueGrade objeto) {
		this.dao.alterar(objeto);
	}
	
}
