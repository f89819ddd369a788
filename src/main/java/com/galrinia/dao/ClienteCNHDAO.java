/*
 * Specializes GenericDao for ClienteCNH. Deleting by id loads the entity through peloId before
 * passing it to the inherited excluir.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ClienteCNH;

public class ClienteCNHDAO extends GenericDao<ClienteCNH> {

    public ClienteCNH getClienteCNH(Long id) {
        return peloId(id);
    }

    public void excluir(Long id) {
        excluir(getClienteCNH(id));
    }

    public void salvarClienteCNH(ClienteCNH objeto) {
        salvar(objeto);
    }

    public void alterar(ClienteCNH objeto) {
        atualizar(objeto);
    }

}
