/*
 * Gives CteInutilizacao the shared GenericDao lifecycle; excluir looks the record up with getCte
 * and hands that entity to the inherited excluir, which reports failures through MensagemUtil.
 */
package com.galrinia.dao;

import com.galrinia.modelo.CteInutilizacao;

public class CteInutilizacaoDAO extends GenericDao<CteInutilizacao> {

	public CteInutilizacao getCte (Long id) {
		return peloId(id);
	}

	public void salvarCte (CteInutilizacao objeto) {
		salvar(objeto);

	}

	public void alterar (CteInutilizacao objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getCte(id));

	}

}
