/*
 * Handles MovimentoCarteira through save: salvar, overriding the inherited salvar, persists;
 * alterar merges; and excluir removes the record getConta loads for the id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.MovimentoCarteira;

public class MovimentoCarteiraDAO extends GenericDao<MovimentoCarteira> {

	public MovimentoCarteira getConta(Long id) {
		return peloId(id);
	}

	public void salvar(MovimentoCarteira movimentoCarteira) {
		save(movimentoCarteira, true);

	}

	public void alterar(MovimentoCarteira movimentoCarteira) {
		save(movimentoCarteira, false);

	}

	public void excluir(Long id) {
		excluir(getConta(id));

	}

}
