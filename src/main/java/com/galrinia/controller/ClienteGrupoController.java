/*
 * Forwards ClienteGrupo save, update and delete-by-id calls unchanged to a ClienteGrupoDAO, which
 * the constructor creates so each controller instance holds its own.
 */
package com.galrinia.controller;

import com.galrinia.dao.ClienteGrupoDAO;
import com.galrinia.modelo.ClienteGrupo;

public class ClienteGrupoController {

    private ClienteGrupoDAO dao = null;

    public ClienteGrupoController() {
        dao = new ClienteGrupoDAO();
    }

    public void salvar(ClienteGrupo objeto) {
        dao.salvar(objeto);
    }

    public void alterar(ClienteGrupo objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
