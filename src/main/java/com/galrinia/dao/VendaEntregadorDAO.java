/*
 * Delegates VendaEntregador load, save, update and delete to GenericDao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VendaEntregador;

public class VendaEntregadorDAO extends GenericDao<VendaEntregador> {

	public VendaEntregador getVendaEntregador(Long id) {
		return peloId(id);
	}
	
	public void salvarVendaEntregador(VendaEntregador objeto) {
		salvar(objeto);
	}
	
	public void alterar(VendaEntregador objeto) {
		atualizar(objeto);
	}
	
	/**
	 * Loads the entity by id and deletes the returned instance.
	 */
	public void excluir(Long id) {
		excluir(getVendaEntregador(id));
	}
	
}
