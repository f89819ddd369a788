/*
 * Forwards Ponteiro save, update and delete-by-id calls unchanged to a PonteiroDAO that the
 * constructor creates, so each controller instance owns its DAO.
 */
package com.galrinia.controller;

import com.galrinia.dao.PonteiroDAO;
import com.galrinia.modelo.Ponteiro;

public class PonteiroController {

    private PonteiroDAO dao = null;

    public PonteiroController() {
        dao = new PonteiroDAO();
    }

    public void salvar(Ponteiro objeto) {
        dao.salvar(objeto);
    }

    public void alterar(Ponteiro objeto) {
        dao.alterar(objeto);
    }

    public void excluir(Long id) {
        dao.excluir(id);
    }

}
