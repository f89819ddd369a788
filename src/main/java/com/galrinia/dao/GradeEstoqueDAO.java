/*
 * Applies GenericDao to GradeEstoque: loading by id, persist on salvarGradeEstoque, merge on
 * alterar, and removal of the record loaded for an id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.GradeEstoque;

public class GradeEstoqueDAO extends GenericDao<GradeEstoque> {

	public GradeEstoque getGradeEstoque (Long id) {
		return peloId(id);
	}

	public void salvarGradeEstoque (GradeEstoque objeto) {
		salvar(objeto);

	}

	public void alterar (GradeEstoque objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getGradeEstoque(id));

	}

}
