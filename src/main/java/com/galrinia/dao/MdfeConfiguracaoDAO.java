/*
 * Handles MdfeConfiguracao through GenericDao; alterar merges, so it accepts detached instances,
 * while salvarMdfeConfiguracaoCertificado persists and is meant for records not yet stored.
 */
package com.galrinia.dao;

import com.galrinia.modelo.MdfeConfiguracao;

public class MdfeConfiguracaoDAO extends GenericDao<MdfeConfiguracao> {

	public MdfeConfiguracao getMdfeConfiguracaoCertificado (Long id) {
		return peloId(id);
	}

	public void salvarMdfeConfiguracaoCertificado (MdfeConfiguracao objeto) {
		salvar(objeto);

	}

	public void alterar (MdfeConfiguracao objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMdfeConfiguracaoCertificado(id));

	}

}
