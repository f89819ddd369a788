/*
 * Provides lookup by id, insert, update and removal by id for CteConfiguracao on top of
 * GenericDao; alterar uses merge, so the state of a detached instance is copied onto the managed
 * one.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CteConfiguracao;

public class CteConfiguracaoDAO extends GenericDao<CteConfiguracao> {

	public CteConfiguracao getCteConfiguracaoCertificado (Long id) {
		return peloId(id);
	}

	/**
	 * The CteConfiguracao is inserted with persist and committed here.
	 */
	public void salvarCteConfiguracaoCertificado (CteConfiguracao cteConfiguracao) {
		salvar(cteConfiguracao);

	}

	public void alterar (CteConfiguracao cteConfiguracao) {
		atualizar(cteConfiguracao);

	}

	public void excluir (Long id) {
		excluir(getCteConfiguracaoCertificado(id));

	}

}
