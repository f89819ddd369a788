/*
 * Forwards each NotaFiscalEnviadaApiDominio call to GenericDao; excluir reuses get to turn the id
 * into the entity that the inherited excluir overload takes.
 */
package com.galrinia.dao;

import com.galrinia.modelo.NotaFiscalEnviadaApiDominio;

public class NotaFiscalEnviadaApiDominioDAO extends GenericDao<NotaFiscalEnviadaApiDominio> {

	public NotaFiscalEnviadaApiDominioDAO() {

	}
	
	public NotaFiscalEnviadaApiDominio get(Long id){
		return peloId(id);
	}
	
	public void salvarNotaFiscalEnviadaApiDominio (NotaFiscalEnviadaApiDominio objeto){
		salvar(objeto);
	}
	
	public void alterar (NotaFiscalEnviadaApiDominio objeto){
		atualizar(objeto);
	}
	
	public void excluir (Long id){
		excluir(get(id));
	}
}
