/*
 * Persists, merges, loads and removes MesaReservada records through GenericDao, each write running
 * in a transaction on the DAO's own EntityManager.
 */
package com.galrinia.dao;

import com.galrinia.modelo.MesaReservada;

public class MesaReservadaDAO extends GenericDao<MesaReservada> {

	public MesaReservada getMesaReservada (Long id) {
		return peloId(id);
	}

	public void salvarMesaReservada (MesaReservada objeto) {
		salvar(objeto);

	}

	public void alterar (MesaReservada objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMesaReservada(id));

	}

}
