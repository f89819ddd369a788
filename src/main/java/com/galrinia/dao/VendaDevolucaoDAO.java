/*
 * Saves and alters VendaDevolucao via the inherited save with a flag.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaDevolucao;

public class VendaDevolucaoDAO extends GenericDao<VendaDevolucao> {

	public VendaDevolucao getVendaDevolucao(Long id) {
		return peloId(id);
	}
	
	/**
	 * Saving sends true to save; alterar sends false.
	 */
	@Override
	public void salvar(VendaDevolucao objeto) {
		save(objeto, true);
	}
	
	public void alterar(VendaDevolucao objeto) {
		save(objeto, false);
	}
	
	public void excluir(Long id) {
		excluir(getVendaDevolucao(id));
	}
}
