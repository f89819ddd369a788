/*
 * Forwards NotaFiscalManifestada lookup, insert and update to peloId, salvar and atualizar in
 * GenericDao, and deletes by fetching the entity for the given id before passing it to excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalManifestada;

public class NotaFiscalManifestadaDAO extends GenericDao<NotaFiscalManifestada> {

	public NotaFiscalManifestadaDAO() {

	}
	
	public NotaFiscalManifestada getNotaFiscalManifestada(Long id){
		return peloId(id);
	}
	
	public void salvarNotaFiscalManifestada (NotaFiscalManifestada objeto){
		salvar(objeto);
	}
	
	public void alterar (NotaFiscalManifestada objeto){
		atualizar(objeto);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscalManifestada(id));
	}
}
