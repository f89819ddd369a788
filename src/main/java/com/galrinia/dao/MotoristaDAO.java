/*
 * Wraps GenericDao for Motorista under Certificado-suffixed names; excluir loads the record with
 * getMotoristaCertificado and removes that entity.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Motorista;

public class MotoristaDAO extends GenericDao<Motorista> {

	public Motorista getMotoristaCertificado (Long id) {
		return peloId(id);
	}

	public void salvarMotoristaCertificado (Motorista objeto) {
		salvar(objeto);

	}

	public void alterar (Motorista objeto) {
		atualizar(objeto);

	}

	public void excluir (Long id) {
		excluir(getMotoristaCertificado(id));

	}

}
