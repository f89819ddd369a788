/*
 * Forwards PontoCliente persistence to GenericDao methods one-to-one, with excluir taking an id
 * and resolving it through getPontoCliente before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PontoCliente;

public class PontoClienteDAO extends GenericDao<PontoCliente> {

	public PontoClienteDAO() {

	}

	public PontoCliente getPontoCliente(Long id) {
		return peloId(id);
	}

	public void salvarPontoCliente(PontoCliente objeto) {
		salvar(objeto);
	}

	public void alterar(PontoCliente objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPontoCliente(id));
	}
}
