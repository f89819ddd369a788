/*
 * Wraps the inherited GenericDao calls for NotaFiscalCartaCorrecao: lookup by id, save with flag
 * true for new records and false for changes, and delete after first loading the entity by id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalCartaCorrecao;

public class NotaFiscalCartaCorrecaoDAO extends GenericDao<NotaFiscalCartaCorrecao> {

	public NotaFiscalCartaCorrecaoDAO() {

	}
	
	public NotaFiscalCartaCorrecao getNotaFiscalCartaCorrecao(Long id){
		return peloId(id);
	}
	
	public void salvar (NotaFiscalCartaCorrecao notaFiscalCartaCorrecao){
		save(notaFiscalCartaCorrecao, true);
	}
	
	public void alterar (NotaFiscalCartaCorrecao notaFiscalCartaCorrecao){
		save(notaFiscalCartaCorrecao, false);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscalCartaCorrecao(id));
	}
}
