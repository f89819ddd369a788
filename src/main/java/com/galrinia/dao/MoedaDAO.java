/*
 * Binds GenericDao to Moeda; excluir loads the Moeda for the id with getMoeda and removes that
 * instance.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Moeda;

public class MoedaDAO extends GenericDao<Moeda> {

	public Moeda getMoeda (Long id) {
		return peloId(id);
	}

	public void salvarMoeda (Moeda objeto) {
		salvar(objeto);

	}

	public void alterar (Moeda objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMoeda(id));

	}

}
