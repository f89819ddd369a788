package com.galrinia.dao;

import com.galrinia.modelo.FormaPagamentoOrdemServico;

/**
 * The entity type used in queries comes from this type argument, read in GenericDao's constructor.
 */
public class FormaPagamentoOrdemServicoDAO extends GenericDao<FormaPagamentoOrdemServico> {

	public FormaPagamentoOrdemServico getFormaPagamentoOrdemServico(Long id) {
		return peloId(id);
	}

	public void salvar(FormaPagamentoOrdemServico objeto) {
		save(objeto, true);

	}

	public void alterar(FormaPagamentoOrdemServico objeto) {
		save(objeto, false);

	}

	public void excluir(Long id) {
		excluir(getFormaPagamentoOrdemServico(id));

	}

}
