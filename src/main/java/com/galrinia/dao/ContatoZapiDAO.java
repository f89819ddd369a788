/*
 * Gives ContatoZapi the GenericDao operations: getBoletoConfiguracao loads by id, salvarObjeto
 * persists, alterar merges, and excluir removes the loaded record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContatoZapi;

public class ContatoZapiDAO extends GenericDao<ContatoZapi> {

	public ContatoZapi getBoletoConfiguracao (Long id) {
		return peloId(id);
	}

	public void salvarObjeto (ContatoZapi objeto) {
		salvar(objeto);

	}

	public void alterar (ContatoZapi objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getBoletoConfiguracao(id));

	}

}
