/*
 * Forwards Cliente save, update and delete calls unchanged to a ClienteDAO that the constructor
 * creates, so each controller holds its own DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.ClienteDAO;
import com.galrinia.modelo.Cliente;

public class ClienteController {

    private ClienteDAO dao = null;

    public ClienteController() {
        dao = new ClienteDAO();
    }

    public void salvar(Cliente objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Cliente objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
