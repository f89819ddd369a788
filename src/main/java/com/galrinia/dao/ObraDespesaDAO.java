/*
 * Routes ObraDespesa persistence through GenericDao: peloId to fetch, salvar to insert, atualizar
 * to update, and excluir after fetching the entity for an id.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObraDespesa;

public class ObraDespesaDAO extends GenericDao<ObraDespesa> {

	public ObraDespesaDAO() {

	}

	public ObraDespesa getObraDespesa(Long id) {
		return peloId(id);
	}

	public void salvarObraDespesa(ObraDespesa obraDespesa) {
		salvar(obraDespesa);
	}

	public void alterar(ObraDespesa obraDespesa) {
		atualizar(obraDespesa);
	}

	public void excluir(Long id) {
		excluir(getObraDespesa(id));
	}
}
