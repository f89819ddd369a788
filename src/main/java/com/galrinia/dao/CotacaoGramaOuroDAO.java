/*
 * Handles CotacaoGramaOuro through GenericDao; ids are unboxed into the long parameter of peloId,
 * so a null id throws NullPointerException before any query runs.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CotacaoGramaOuro;

public class CotacaoGramaOuroDAO extends GenericDao<CotacaoGramaOuro> {

	public CotacaoGramaOuro getCotacaoGramaOuro (Long id) {
		return peloId(id);
	}

	public void salvarCotacaoGramaOuro (CotacaoGramaOuro objeto) {
		salvar(objeto);

	}

	public void alterar (CotacaoGramaOuro objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCotacaoGramaOuro(id));

	}

}
