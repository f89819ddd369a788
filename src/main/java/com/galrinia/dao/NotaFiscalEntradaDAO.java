/*
 * Delegates NotaFiscalEntrada persistence to GenericDao: peloId for lookup, salvar and atualizar
 * for writes, and in excluir a load-then-delete path keyed by the Long id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalEntrada;

public class NotaFiscalEntradaDAO extends GenericDao<NotaFiscalEntrada> {

	public NotaFiscalEntradaDAO() {

	}
	
	public NotaFiscalEntrada getNotaFiscalEntrada(Long id){
		return peloId(id);
	}
	
	public void salvarNotaFiscalEntrada (NotaFiscalEntrada notaFiscalEntrada){
		salvar(notaFiscalEntrada);
	}
	
	public void alterar (NotaFiscalEntrada notaFiscalEntrada){
		atualizar(notaFiscalEntrada);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscalEntrada(id));
	}
}
