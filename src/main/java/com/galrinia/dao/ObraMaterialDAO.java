/*
 * Forwards ObraMaterial get, save and update straight to GenericDao; excluir accepts an id, looks
 * the entity up through getObraMaterial and passes the result to the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObraMaterial;

public class ObraMaterialDAO extends GenericDao<ObraMaterial> {

	public ObraMaterialDAO() {

	}

	public ObraMaterial getObraMaterial(Long id) {
		return peloId(id);
	}

	public void salvarObraMaterial(ObraMaterial obraMaterial) {
		salvar(obraMaterial);
	}

	public void alterar(ObraMaterial obraMaterial) {
		atualizar(obraMaterial);
	}

	public void excluir(Long id) {
		excluir(getObraMaterial(id));
	}
}
