/*
 * Specializes GenericDao for ClienteGrupo. Saving calls save with true, and deleting by id first
 * fetches the entity through peloId.
 */
package com.galrinia.dao;

import com.galrinia.modelo.ClienteGrupo;

public class ClienteGrupoDAO extends GenericDao<ClienteGrupo> {

    public ClienteGrupo getClienteGrupo(Long id) {
        return peloId(id);
    }

    public void salvar(ClienteGrupo objeto) {
        save(objeto, true);
    }

    public void alterar(ClienteGrupo objeto) {
        atualizar(objeto);
    }

    public void excluir(Long id) {
        excluir(getClienteGrupo(id));
    }

}
