/*
 * Exposes ObraFuncionario persistence as named wrappers around GenericDao. Deletion by id takes
 * two calls: getObraFuncionario loads the record, then the inherited excluir removes it.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ObraFuncionario;

public class ObraFuncionarioDAO extends GenericDao<ObraFuncionario> {

	public ObraFuncionarioDAO() {

	}

	public ObraFuncionario getObraFuncionario(Long id) {
		return peloId(id);
	}

	public void salvarObraFuncionario(ObraFuncionario obraFuncionario) {
		salvar(obraFuncionario);
	}

	public void alterar(ObraFuncionario obraFuncionario) {
		atualizar(obraFuncionario);
	}

	public void excluir(Long id) {
		excluir(getObraFuncionario(id));
	}
}
