/*
 * Specializes GenericDao for ContaBancaria. Saving calls save with true, and deleting by id first
 * loads the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ContaBancaria;

public class ContaBancariaDAO extends GenericDao<ContaBancaria> {

    public ContaBancaria getContaBancaria(Long id) {
        return peloId(id);
    }

    public void salvar(ContaBancaria objeto) {
        save(objeto, true);
    }

    public void alterar(ContaBancaria objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getContaBancaria(id));
    }

}
