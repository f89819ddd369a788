/*
 * Handles VeiculoTransportadora persistence, routing both saving and altering through the
 * inherited save with different flags.
 */
package com.galrinia.dao;

import com.galrinia.modelo.VeiculoTransportadora;

public class VeiculoTransportadoraDAO extends GenericDao<VeiculoTransportadora> {
	
	public VeiculoTransportadora getVeiculoTransportadora(Long id) {
		return peloId(id);
	}
	
	/**
	 * Overrides salvar to call save with true.
	 */
	@Override
	public void salvar(VeiculoTransportadora objeto) {
		save(objeto, true);
	}
	
	/**
	 * Same save call as salvar, but with false.
	 */
	public void alterar(VeiculoTransportadora objeto) {
		save(objeto, false);
	}
	
	public void excluir(Long id) {
		excluir(getVeiculoTransportadora(id));
	}

}
