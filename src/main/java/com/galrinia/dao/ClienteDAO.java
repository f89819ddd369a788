/*
 * Specializes GenericDao for Cliente. Saving calls save with true, and deleting by id first loads
 * the entity with peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.Cliente;

public class ClienteDAO extends GenericDao<Cliente> {

    public Cliente getCliente(Long id) {
        return peloId(id);
    }

    public void salvar(Cliente objeto) {
        save(objeto, true);
    }

    public void alterar(Cliente objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getCliente(id));
    }

}
