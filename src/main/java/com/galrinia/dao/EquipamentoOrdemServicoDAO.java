package com.galrinia.dao;

import com.galrinia.modelo.EquipamentoOrdemServico;

public class EquipamentoOrdemServicoDAO extends GenericDao<EquipamentoOrdemServico> {

	public EquipamentoOrdemServico getEquipamentoOrdemServico(Long id) {
		return peloId(id);
	}

	/**
	 * Overrides GenericDao.salvar(T); both persist, but this path goes through save(objeto, true).
	 */
	public void salvar(EquipamentoOrdemServico objeto) {
		save(objeto, true);

	}

	public void alterar(EquipamentoOrdemServico objeto) {
		save(objeto, false);

	}

	public void excluir(Long id) {
		excluir(getEquipamentoOrdemServico(id));

	}

}
