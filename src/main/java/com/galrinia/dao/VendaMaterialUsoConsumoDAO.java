/*
 * Persists VendaMaterialUsoConsumo, sending both saving and altering through the inherited save.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaMaterialUsoConsumo;

public class VendaMaterialUsoConsumoDAO extends GenericDao<VendaMaterialUsoConsumo> {
	
	public VendaMaterialUsoConsumo get(Long id) {
		return peloId(id);
	}
	
	/**
	 * Replaces the inherited salvar with a call to save passing true.
	 */
	@Override
	public void salvar(VendaMaterialUsoConsumo objeto) {
		save(objeto, true);
	}

	/**
	 * Reuses save with false.
	 */
	public void alterar(VendaMaterialUsoConsumo objeto) {
		save(objeto, false);
	}
	
	public void excluir(Long id) {
		excluir(get(id));
	}  
	
}
