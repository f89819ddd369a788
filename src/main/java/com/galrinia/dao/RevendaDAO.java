/*
 * Persists Revenda entries through the inherited save, choosing its boolean flag per operation.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Revenda;

public class RevendaDAO extends GenericDao<Revenda> {
	
	
	public Revenda getRevenda(Long id) {
		return peloId(id);
	}
	
	/**
	 * Replaces the inherited salvar so saving passes true to save.
	 */
	@Override
	public void salvar(Revenda objeto) {
		save(objeto, true);
	}

	/**
	 * Alterations reuse save with the flag set to false.
	 */
	public void alterar(Revenda objeto) {
		save(objeto, false);
	}
	
	public void excluir(Long id) {
		excluir(getRevenda(id));
	}
}
