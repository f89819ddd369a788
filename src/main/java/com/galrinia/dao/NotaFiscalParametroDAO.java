/*
 * Delegates NotaFiscalParametro persistence to GenericDao: salvar and alterar call the same
 * inherited save, with true from salvar and false from alterar, and excluir fetches by id first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalParametro;

public class NotaFiscalParametroDAO extends GenericDao<NotaFiscalParametro> {

	public NotaFiscalParametroDAO() {

	}
	
	public NotaFiscalParametro getNotaFiscalParametro(Long id){
		return peloId(id);
	}
	
	public void salvar (NotaFiscalParametro notaFiscalParametro){
		save(notaFiscalParametro, true);
	}
	
	public void alterar (NotaFiscalParametro notaFiscalParametro){
		save(notaFiscalParametro, false);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscalParametro(id));
	}
}
