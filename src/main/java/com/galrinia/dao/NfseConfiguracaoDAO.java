/*
 * Applies GenericDao to NfseConfiguracao with getMdfe, salvarMdfe, alterar and excluir, the last
 * removing what getMdfe loads for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NfseConfiguracao;

public class NfseConfiguracaoDAO extends GenericDao<NfseConfiguracao> {

	public NfseConfiguracao getMdfe (Long id) {
		return peloId(id);
	}

	public void salvarMdfe (NfseConfiguracao objeto) {
		salvar(objeto);

	}

	public void alterar (NfseConfiguracao objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMdfe(id));

	}

}
