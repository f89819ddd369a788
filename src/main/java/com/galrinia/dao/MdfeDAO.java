/*
 * Specializes GenericDao for MdfeObj: getMdfe finds by id, salvarMdfe persists, alterar merges,
 * and excluir removes the found record.
 */
package com.galrinia.dao;

import com.galrinia.modelo.MdfeObj;

public class MdfeDAO extends GenericDao<MdfeObj> {

	public MdfeObj getMdfe (Long id) {
		return peloId(id);
	}

	public void salvarMdfe (MdfeObj objeto) {
		salvar(objeto);

	}

	public void alterar (MdfeObj objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMdfe(id));

	}

}
