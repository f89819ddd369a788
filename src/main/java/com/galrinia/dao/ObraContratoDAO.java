/*
 * Provides ObraContrato lookup, insert, update and id-based delete, each a single call into
 * GenericDao; excluir(Long) relies on getObraContrato to obtain the entity to remove.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObraContrato;

public class ObraContratoDAO extends GenericDao<ObraContrato> {

	public ObraContratoDAO() {

	}

	public ObraContrato getObraContrato(Long id) {
		return peloId(id);
	}

	public void salvarObraContrato(ObraContrato obraContrato) {
		salvar(obraContrato);
	}

	public void alterar(ObraContrato obraContrato) {
		atualizar(obraContrato);
	}

	public void excluir(Long id) {
		excluir(getObraContrato(id));
	}
}
