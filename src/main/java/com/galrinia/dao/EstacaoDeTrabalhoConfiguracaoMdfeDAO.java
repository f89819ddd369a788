package com.galrinia.dao;

import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;

public class EstacaoDeTrabalhoConfiguracaoMdfeDAO extends GenericDao<EstacaoDeTrabalhoConfiguracaoMdfe> {

	public EstacaoDeTrabalhoConfiguracaoMdfe getEstacaoDeTrabalhoConfiguracaoMdfe(Long id) {
		return peloId(id);
	}

	public void salvar(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
		save(objeto, true);

	}

	public void alterar(EstacaoDeTrabalhoConfiguracaoMdfe objeto) {
		save(objeto, false);

	}

	/**
	 * A null id throws NullPointerException while unboxing in peloId, before any transaction
	 * starts.
	 */
	public void excluir(Long id) {
		excluir(getEstacaoDeTrabalhoConfiguracaoMdfe(id));

	}

}
