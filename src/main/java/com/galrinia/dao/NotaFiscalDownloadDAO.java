/*
 * Gives NotaFiscalDownload its lookup, insert, update and delete by delegating to GenericDao,
 * where inserts and updates share save and differ only in its boolean argument.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalDownload;

public class NotaFiscalDownloadDAO extends GenericDao<NotaFiscalDownload> {

	public NotaFiscalDownloadDAO() {

	}
	
	public NotaFiscalDownload getNotaFiscalDownload(Long id){
		return peloId(id);
	}
	
	public void salvar (NotaFiscalDownload notaFiscalDownload){
		save(notaFiscalDownload, true);
	}
	
	public void alterar (NotaFiscalDownload notaFiscalDownload){
		save(notaFiscalDownload, false);
	}
	
	public void excluir (Long id){
		excluir(getNotaFiscalDownload(id));
	}
}
