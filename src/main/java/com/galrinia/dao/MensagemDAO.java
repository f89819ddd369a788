/*
 * Gives Mensagem the GenericDao operations, with excluir resolving the id through getMensagem
 * before calling the inherited entity removal.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Mensagem;

public class MensagemDAO extends GenericDao<Mensagem> {

	public Mensagem getMensagem (Long id) {
		return peloId(id);
	}

	public void salvarMensagem (Mensagem objeto) {
		salvar(objeto);

	}

	public void alterar (Mensagem objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMensagem(id));

	}

}
