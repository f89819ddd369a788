/*
 * Works as a CRUD wrapper for NotaFiscal over GenericDao. Unlike salvar, which calls save, alterar
 * goes through merger, and excluir loads the entity by id before deleting it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscal;

public class NotaFiscalDAO extends GenericDao<NotaFiscal> {

	public NotaFiscalDAO() {

	}
	
	public NotaFiscal getNotaFiscal(Long id){
		return peloId(id);
	}
	
	public void salvar (NotaFiscal notaFiscal){
		save(notaFiscal, true);
	}
	
	public void alterar (NotaFiscal notaFiscal){
		merger(notaFiscal);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscal(id));
	}
}
