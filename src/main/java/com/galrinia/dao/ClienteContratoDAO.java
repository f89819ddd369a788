/*
 * Specializes GenericDao for ClienteContrato. Saving calls save with true, and deleting by id
 * first loads the entity with peloId before the inherited delete.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ClienteContrato;

public class ClienteContratoDAO extends GenericDao<ClienteContrato> {

    public ClienteContrato getClienteContrato(Long id) {
        return peloId(id);
    }

    public void salvar(ClienteContrato objeto) {
        save(objeto, true);
    }

    public void alterar(ClienteContrato objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getClienteContrato(id));
    }

}
