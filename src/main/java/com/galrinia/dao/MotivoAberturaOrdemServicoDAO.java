/*
 * Sends MotivoAberturaOrdemServico writes through save, true to persist a new record and false to
 * merge changes; excluir fetches by id via peloId and then removes it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.MotivoAberturaOrdemServico;

public class MotivoAberturaOrdemServicoDAO extends GenericDao<MotivoAberturaOrdemServico> {

	public MotivoAberturaOrdemServico getMotivoAberturaOrdemServico(Long id) {
		return peloId(id);
	}

	public void salvar(MotivoAberturaOrdemServico objeto) {
		save(objeto, true);

	}

	public void alterar(MotivoAberturaOrdemServico objeto) {
		save(objeto, false);

	}

	public void excluir(Long id) {
		excluir(getMotivoAberturaOrdemServico(id));

	}

}
