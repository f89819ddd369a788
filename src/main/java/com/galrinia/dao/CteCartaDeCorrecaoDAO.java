/*
 * Binds GenericDao to CteCartaDeCorrecao under getCte and salvarCte; excluir removes whatever
 * getCte loads for the given id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CteCartaDeCorrecao;

public class CteCartaDeCorrecaoDAO extends GenericDao<CteCartaDeCorrecao> {

	public CteCartaDeCorrecao getCte (Long id) {
		return peloId(id);
	}

	public void salvarCte (CteCartaDeCorrecao objeto) {
		salvar(objeto);

	}

	public void alterar (CteCartaDeCorrecao objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCte(id));

	}

}
