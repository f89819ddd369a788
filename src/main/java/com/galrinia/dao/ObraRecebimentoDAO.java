/*
 * Wraps GenericDao for ObraRecebimento records, offering a typed getter, salvarObraRecebimento for
 * inserts, alterar for updates through atualizar, and an excluir that loads by id before deleting.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObraRecebimento;

public class ObraRecebimentoDAO extends GenericDao<ObraRecebimento> {

	public ObraRecebimentoDAO() {

	}

	public ObraRecebimento getObraRecebimento(Long id) {
		return peloId(id);
	}

	public void salvarObraRecebimento(ObraRecebimento obraRecebimento) {
		salvar(obraRecebimento);
	}

	public void alterar(ObraRecebimento obraRecebimento) {
		atualizar(obraRecebimento);
	}

	public void excluir(Long id) {
		excluir(getObraRecebimento(id));
	}
}
