/*
 * Persists ReboqueVeiculoTransportadora through the inherited save, where salvar passes true and
 * alterar passes false, and deletes by id after loading the entity with
 * getReboqueVeiculoTransportadora.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ReboqueVeiculoTransportadora;

public class ReboqueVeiculoTransportadoraDAO extends GenericDao<ReboqueVeiculoTransportadora> {

	public ReboqueVeiculoTransportadoraDAO() {

	}

	public ReboqueVeiculoTransportadora getReboqueVeiculoTransportadora(Long id) {
		return peloId(id);
	}

	public void salvar(ReboqueVeiculoTransportadora objeto) {
		save(objeto, true);
	}

	public void alterar(ReboqueVeiculoTransportadora objeto) {
		save(objeto, false);
	}

	public void excluir(Long id) {
		excluir(getReboqueVeiculoTransportadora(id));
	}
}
