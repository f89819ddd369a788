/*
 * Specializes GenericDao for Nfse: getMdfe loads by id, salvarMdfe persists, alterar merges, and
 * excluir removes the loaded record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Nfse;

public class NfseDAO extends GenericDao<Nfse> {

	public Nfse getMdfe (Long id) {
		return peloId(id);
	}

	public void salvarMdfe (Nfse objeto) {
		salvar(objeto);

	}

	public void alterar (Nfse objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMdfe(id));

	}

}
