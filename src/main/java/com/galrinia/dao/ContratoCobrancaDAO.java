/*
 * Routes ContratoCobranca writes through save: salvar, which overrides the inherited salvar,
 * persists; alterar merges; and excluir removes the record found by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContratoCobranca;

public class ContratoCobrancaDAO extends GenericDao<ContratoCobranca> {

	public ContratoCobranca getContratoCobranca (Long id) {
		return peloId(id);
	}

	public void salvar(ContratoCobranca objeto) {
		save(objeto,true);

	}

	public void alterar (ContratoCobranca objeto) {
		save(objeto,false);

	}

	public void excluir (Long id) {
		excluir(getContratoCobranca(id));

	}

}
