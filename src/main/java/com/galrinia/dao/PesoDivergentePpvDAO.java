/*
 * Persists PesoDivergentePdv entities via GenericDao's save, with salvar passing true and alterar
 * passing false, and deletes by id after a peloId lookup.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PesoDivergentePdv;

public class PesoDivergentePpvDAO extends GenericDao<PesoDivergentePdv> {

	public PesoDivergentePpvDAO() {

	}

	public PesoDivergentePdv getPesoDivergentePdv(Long id) {
		return peloId(id);
	}

	public void salvar(PesoDivergentePdv objeto) {
		save(objeto, true);
	}

	public void alterar(PesoDivergentePdv objeto) {
		save(objeto, false);
	}

	public void excluir(Long id) {
		excluir(getPesoDivergentePdv(id));
	}
}
