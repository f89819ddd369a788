/*
 * Gives SpedFiscal records load, save, update and delete by delegating to GenericDao.
 */
package com.galrinia.dao;

import com.galrinia.modelo.SpedFiscal;

public class SpedFiscalDAO extends GenericDao<SpedFiscal> {
	
	public SpedFiscal getSpedFiscal(Long id) {
		return peloId(id);
	}
	
	public void salvarSpedFiscal(SpedFiscal spedFiscal) {
		salvar(spedFiscal);
	}	
	
	public void alterar(SpedFiscal spedFiscal) {
		atualizar(spedFiscal);
	}
	
	/**
	 * Fetches the record with getSpedFiscal and deletes the instance it returns.
	 */
	public void excluir(Long id) {
		
		excluir(getSpedFiscal(id));	
	}

}
