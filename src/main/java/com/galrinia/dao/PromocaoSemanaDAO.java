/*
 * Wraps GenericDao for PromocaoSemana, with each method making a single inherited call; removing
 * by id means loading the entity with getPromocaoSemana first.
 */
package com.galrinia.dao;

import com.galrinia.modelo.PromocaoSemana;

public class PromocaoSemanaDAO extends GenericDao<PromocaoSemana> {

	public PromocaoSemanaDAO() {

	}

	public PromocaoSemana getPromocaoSemana(Long id) {
		return peloId(id);
	}

	public void salvarPromocaoSemana(PromocaoSemana objeto) {
		salvar(objeto);
	}

	public void alterar(PromocaoSemana objeto) {
		atualizar(objeto);
	}

	public void excluir(Long id) {
		excluir(getPromocaoSemana(id));
	}
}
