/*
 * Forwards RegistroDeEntrega save, update and delete-by-id calls to a RegistroDeEntregaDAO that
 * the constructor creates, one per controller.
 */
package com.galrinia.controller;

import com.galrinia.dao.RegistroDeEntregaDAO;
import com.galrinia.modelo.RegistroDeEntrega;

public class RegistroDeEntregaController {

    private RegistroDeEntregaDAO dao = null;

    public RegistroDeEntregaController() {
        dao = new RegistroDeEntregaDAO();
    }

    /**
     * Saving calls salvarRegistro on the DAO.
     */
    public void salvar(RegistroDeEntrega objeto) {
        dao.salvarRegistro(objeto);
    }

    public void alterar(RegistroDeEntrega objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
