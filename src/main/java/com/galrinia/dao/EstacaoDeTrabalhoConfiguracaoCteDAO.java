package com.galrinia.dao;

import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;

public class EstacaoDeTrabalhoConfiguracaoCteDAO extends GenericDao<EstacaoDeTrabalhoConfiguracaoCte> {

	public EstacaoDeTrabalhoConfiguracaoCte getEstacaoDeTrabalhoConfiguracaoCte(Long id) {
		return peloId(id);
	}

	public void salvar(EstacaoDeTrabalhoConfiguracaoCte objeto) {
		save(objeto, true);

	}

	/**
	 * alterar merges while salvar persists; calling salvar on an object with an existing row
	 * fails.
	 */
	public void alterar(EstacaoDeTrabalhoConfiguracaoCte objeto) {
		save(objeto, false);

	}

	public void excluir(Long id) {
		excluir(getEstacaoDeTrabalhoConfiguracaoCte(id));

	}

}
